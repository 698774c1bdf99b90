/*
 * Stand-in for the GL toolkit, the concrete Canvas2 that GlRenderSetup.createContext builds around its
 * GL state: a renderer that is not in this sample. Its canvas surface is a plain Surface of the canvas's
 * size, which createContext registers and makes current; every other member draws nothing and gives 0,
 * false or null.
 */
package unnamed;

import java.awt.Canvas;

class GlToolkit extends Canvas2 {
	GlToolkit() {
		super(null);
	}

	void r(int a, int b, int c, int d, int e, int f) {}
	void HA(int a, int b, int c, int d, int e) {}
	void T(int a, int b, int c, int d, int e) {}
	void TA(int[] a) {}
	void FA(int a, float b, float c, float d, float e, float f) {}
	void JA(int a, int b, int c, int d) {}
	int b(int a, int b) { return 0; }
	int d(int a, int b) { return 0; }
	void j(int a) {}
	void oa(int a, int b, int c, int d, int e, int f, byte[] g, int h, int i) {}
	void t() {}
	void v() {}
	void ka(float a) {}
	void V(int a, int b, int c, int d) {}
	void UA(float a, float b) {}
	void EA(int a, Handler b, int c, int d) {}
	void ra() {}
	void S(int a, int b, int c, int d, int e) {}
	void a() {}
	boolean x() { return false; }
	void p() {}
	void a(int a, int b, float c, int d, int e, float f, int g, int h, float i, int j, int k, int l, int m) {}
	void d(int a) {}
	Object[] c(int a, int b, int c, int d, int e, int f) { return null; }
	boolean e() { return false; }
	boolean d() { return false; }
	boolean A() { return false; }
	void a(float a, float b, float c, float[] d) {}
	void a(float a, float b, float c, float d, float e, float f) {}
	void c(int a, int b) throws RenderException {}
	void a(int a, int b, int c, int d) {}
	void e(int a, int b, int c, int d, int e, int f) {}
	void a(int a, int b, int c, int d, int e, int f, int g) {}
	void a(int a, int b, int c, int d, int e, int f, Handler g, int h, int i) {}
	void a(int a, int b, int c, int d, int e, int f, Handler g, int h, int i, int j, int k, int l) {}
	void a(int a, int b, int c, int d, int e, int f, int g, int h, int i) {}
	ModelRenderer a(ModelData a, int b, int c, int d, int e) { return null; }
	DrawTarget a(int a, int b, boolean c, boolean d) { return null; }
	DrawTarget a(int a, int b, int c, int d, boolean e) { return null; }
	DrawTarget a(int[] a, int b, int c, int d, int e, boolean f) { return null; }
	DrawTarget a(IndexedSprite a, boolean b) { return null; }
	Handler a(int a, int b, int[] c, int[] d) { return null; }
	HeightMap a(int a, int b, int[][] c, int[][] d, int e, int f, int g) { return null; }
	Surface a(Canvas canvas, int width, int height) {
		return new Surface() {
			boolean release() { return true; }
			void detach() {}
			int getWidth() { return width; }
			int getHeight() { return height; }
		};
	}
	NativeBase a(Object[] a, IndexedSprite[] b, boolean c) { return null; }
	Releasable a(int a, int b) { return null; }
	void a(RenderResource a) {}
	void a(Matrix4 a) {}
	void a(Camera a) {}
	void a(Object[] a) {}
	Object[] a(Object[] a, Object[] b, float c, Object[] d) { return null; }
	void a(boolean a) {}
	void a(int a, Object[][] b) {}
	int b(int a, int b, int c, int d, int e, int f) { return 0; }
	void b() {}
	void b(float a, float b, float c, float[] d) {}
	void b(int a, int b, int c, int d) {}
	void b(int a, Object[] b) {}
	void c(int a, Object[] b) {}
	void b(Object[] a) {}
	void b(boolean a) {}
	void d(int a, int b, int c, int d, int e, int f) {}
	RenderResource f(int a) { return null; }
	Matrix4 c() { return null; }
	Matrix4 s() { return null; }
	Camera f() { return null; }
	void g(int a) {}
	void n() {}
	Camera h() { return null; }
	void i() {}
	boolean j() { return false; }
	boolean k() { return false; }
	boolean m() { return false; }
	boolean g() { return false; }
	int o() { return 0; }
	Object[] q() { return null; }
	boolean u() { return false; }
	boolean y() { return false; }
	boolean z() { return false; }
	boolean w() { return false; }
	RenderSurface r() { return null; }
	int XA() { return 0; }
	void Z(int a, int b) {}
	void c(boolean a) {}
	void p(int a, int b, int c) {}
	int[] Y(int a, int b, int c, int d) { return null; }
}
