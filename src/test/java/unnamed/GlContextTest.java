package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jaggl.OpenGL;

class GlContextTest {

	/** The GL toolkit, which is not in the client: its canvas surface is made current, its release seen. */
	static final class Toolkit extends Canvas2 {
		boolean released;
		boolean current;
		final Surface surface = new Surface() {
			@Override
			boolean release() {
				return current = true;
			}

			@Override
			void detach() {
			}

			@Override
			int getWidth() {
				return 0;
			}

			@Override
			int getHeight() {
				return 0;
			}
		};

		Toolkit() {
			super(null);
		}

		void FA(int rgb, float f, float f1, float dx, float dy, float dz) { }
		void HA(int x, int y, int length, int argb, int mode) { }
		void JA(int left, int top, int right, int bottom) { }
		int b(int have, int want) { return 0; }
		int d(int a, int b) { return 0; }
		void j(int value) { }
		void oa(int i, int j, int k, int l, int i1, int j1, byte[] bytes, int k1, int l1) { }
		void t() { }
		void v() { }
		void r(int x, int y, int width, int height, int argb, int mode) { }
		void ka(float value) { }
		void TA(int[] clip) { }
		void V(int i, int j, int k, int l) { }
		void T(int x, int y, int length, int argb, int mode) { }
		void UA(float f, float f1) { }
		void EA(int i, Handler mask, int j, int k) { }
		void ra() { }
		void S(int i, int j, int k, int l, int i1) { }
		void a() { }
		boolean x() { return false; }
		void p() { }
		void a(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int c0, int c1, int c2, int mode) { }
		void d(int capacity) { }
		Object[] c(int i, int j, int k, int l, int i1, int j1) { return null; }
		boolean e() { return false; }
		boolean d() { return false; }
		boolean A() { return false; }
		void a(float x, float y, float z, float[] out) { }
		void a(float f, float f1, float f2, float f3, float f4, float f5) { }
		void c(int width, int height) throws RenderException { }
		void a(int x, int y, int width, int height) { }
		void e(int x, int y, int width, int height, int argb, int mode) { }
		void a(int i, int j, int k, int l, int i1, int j1, int k1) { }
		void a(int i, int j, int k, int l, int i1, int j1, Handler mask, int k1, int l1) { }
		void a(int i, int j, int k, int l, int i1, int j1, Handler mask, int k1, int l1, int i2, int j2, int k2) { }
		void a(int i, int j, int k, int l, int i1, int j1, int k1, int l1, int i2) { }
		ModelRenderer a(ModelData data, int i, int j, int k, int l) { return null; }
		DrawTarget a(int width, int height, boolean flag, boolean antialias) { return null; }
		DrawTarget a(int x, int y, int width, int height, boolean flag) { return null; }
		DrawTarget a(int[] argb, int i, int j, int k, int l, boolean flag) { return null; }
		DrawTarget a(IndexedSprite sprite, boolean flag) { return null; }
		Handler a(int width, int height, int[] rowStart, int[] rowWidth) { return null; }
		HeightMap a(int sizeX, int sizeZ, int[][] heights, int[][] values, int scale, int k, int l) { return null; }
		Surface a(Canvas canvas, int width, int height) { return surface; }
		NativeBase a(Object[] metrics, IndexedSprite[] glyphs, boolean palette) { return null; }
		Releasable a(int width, int height) { return null; }
		void a(RenderResource heap) { }
		void a(Matrix4 transform) { }
		void a(Camera camera) { }
		void a(Object[] args) { }
		Object[] a(Object[] args, Object[] args1, float f, Object[] args2) { return null; }
		void a(boolean flag) { }
		void a(int count, Object[][] lights) { }
		int b(int x0, int y0, int z0, int x1, int y1, int z1) { return 0; }
		void b() { }
		void b(float x, float y, float z, float[] out) { }
		void b(int i, int j, int k, int l) { }
		void b(int i, Object[] settings) { }
		void c(int i, Object[] settings) { }
		void b(Object[] particles) { }
		void b(boolean flag) { }
		void d(int i, int j, int k, int l, int i1, int j1) { }
		RenderResource f(int size) { return null; }
		Matrix4 c() { return null; }
		Matrix4 s() { return null; }
		Camera f() { return null; }
		void g(int value) { }
		void n() { released = true; }
		Camera h() { return null; }
		void i() { }
		boolean j() { return false; }
		boolean k() { return false; }
		boolean m() { return false; }
		boolean g() { return false; }
		int o() { return 0; }
		Object[] q() { return null; }
		RenderSurface r() { return null; }
		boolean u() { return false; }
		boolean y() { return false; }
		boolean z() { return false; }
		boolean w() { return false; }
		int XA() { return 0; }
		void Z(int i, int j) { }
		void c(boolean flag) { }
		void p(int i, int j, int k) { }
		int[] Y(int i, int j, int k, int l) { return null; }
	}

	@Test
	void createsAContextOnACanvasAndSetsTheFixedFunctionDefaults() {
		Toolkit toolkit = new Toolkit();
		RenderStateInit.toolkit = toolkit;
		OpenGL.calls.clear();
		assertSame(toolkit, GlRenderSetup.createContext(0, new Canvas(), 4, null));
		assertTrue(toolkit.current);
		List<String> expected = new ArrayList<>(List.of("glTexEnvi(8960, 8704, 34160)", "glEnable(3042)",
				"glBlendFunc(770, 771)", "glEnable(3008)", "glAlphaFunc(516, 0.0)", "glColorMask(true, true, true, true)",
				"setSwapInterval(0)", "glShadeModel(7425)", "glClearDepth(1.0)", "glDepthFunc(515)",
				"glPolygonMode(1028, 6914)", "glEnable(2884)", "glCullFace(1029)", "glMatrixMode(5888)", "glLoadIdentity()",
				"glColorMaterial(1028, 5634)", "glEnable(2903)"));
		for (int light = 16384; light < 16392; light++)
			expected.addAll(List.of("glLightfv(" + light + ", 4608, [0.0, 0.0, 0.0, 1.0], 0)",
					"glLightf(" + light + ", 4615, 0.0)", "glLightf(" + light + ", 4616, 0.0)"));
		expected.addAll(List.of("glEnable(16384)", "glEnable(16385)", "glFogf(2914, 0.95)", "glFogi(2917, 9729)",
				"glHint(3156, 4353)"));
		assertEquals(expected, OpenGL.calls);
	}

	@Test
	void withoutAContextTheToolkitIsReleased() {
		Toolkit toolkit = new Toolkit();
		RenderStateInit.toolkit = toolkit;
		OpenGL.calls.clear();
		// no canvas: init gives no context
		assertThrows(RuntimeException.class, () -> GlRenderSetup.createContext(0, null, 4, null));
		assertTrue(toolkit.released);
		assertEquals(List.of(), OpenGL.calls);
	}

	@Test
	void theTextureMatrixPassLoadsTheMatrixOnUnitOne() {
		Object[] gl = new Object[61];
		Matrix4 matrix = new Matrix4();
		matrix.setTranslation(1, 2, 3);
		gl[33] = matrix;
		gl[60] = new float[16];
		Object[] pass = { gl, new boolean[1], new Object[0] };
		StateSnapshot.texture = new Object[7];
		OpenGL.calls.clear();
		GlStateHelper.drawPass((byte) 100, true, pass);
		assertEquals(List.of("glMatrixMode(5890)",
				"glLoadMatrixf([1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 1.0, 2.0, 3.0, 1.0], 0)",
				"glMatrixMode(5888)"), OpenGL.calls);
		assertTrue(((boolean[]) pass[1])[0]);
		assertEquals(0, ArrayUnbinder.unit);
		// disabled, the pass only sets the draw mode
		OpenGL.calls.clear();
		GlStateHelper.drawPass((byte) 100, false, pass);
		assertEquals(List.of(), OpenGL.calls);
	}

	@Test
	void aScriptTurnsAnIntIntoItsDecimalString() {
		Object[] frame = ScriptLoader.frame();
		int[] stack = ScriptTest.run(ScriptTest.script(FrameStepper.PUSH_INT, -42, FrameStepper.INT_TO_STRING, 0,
				FrameStepper.RETURN, 0), frame);
		assertEquals(0, stack.length);
		assertEquals("-42", ((Object[]) frame[6])[0]);
	}
}
