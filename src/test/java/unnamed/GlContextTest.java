/*
 * Checks GL setup against OpenGL.calls, an ordered log of GL calls: context creation on a canvas
 * with its fixed-function defaults, failure without a canvas, and a texture-matrix pass. A script
 * that formats an int is also run. The log is shared, so each test that reads it clears it first.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jaggl.OpenGL;

class GlContextTest {

	@Test
	void createsAContextOnACanvasAndSetsTheFixedFunctionDefaults() {
		OpenGL.calls.clear();
		// createContext is declared to return a Canvas2; here the result is a GlToolkit.
		Canvas2 toolkit = GlRenderSetup.createContext(0, new Canvas(), 4, null);
		assertTrue(toolkit instanceof GlToolkit);
		// the canvas's surface is registered and current
		assertNotNull(toolkit.b(0));
		// List equality compares element by element, so both the calls and their order must match.
		List<String> expected = new ArrayList<>(List.of("glTexEnvi(8960, 8704, 34160)", "glEnable(3042)",
				"glBlendFunc(770, 771)", "glEnable(3008)", "glAlphaFunc(516, 0.0)", "glColorMask(true, true, true, true)",
				"setSwapInterval(0)", "glShadeModel(7425)", "glClearDepth(1.0)", "glDepthFunc(515)",
				"glPolygonMode(1028, 6914)", "glEnable(2884)", "glCullFace(1029)", "glMatrixMode(5888)", "glLoadIdentity()",
				"glColorMaterial(1028, 5634)", "glEnable(2903)"));
		// The loop covers the eight lights from GL_LIGHT0, 16384, through 16391; each gets the
		// same three settings.
		for (int light = 16384; light < 16392; light++)
			expected.addAll(List.of("glLightfv(" + light + ", 4608, [0.0, 0.0, 0.0, 1.0], 0)",
					"glLightf(" + light + ", 4615, 0.0)", "glLightf(" + light + ", 4616, 0.0)"));
		// Only the first two lights are then enabled.
		expected.addAll(List.of("glEnable(16384)", "glEnable(16385)", "glFogf(2914, 0.95)", "glFogi(2917, 9729)",
				"glHint(3156, 4353)"));
		assertEquals(expected, OpenGL.calls);
	}

	@Test
	void withoutAContextTheToolkitIsReleased() {
		OpenGL.calls.clear();
		// no canvas: init gives no context; the toolkit is released without a fault of its own
		RuntimeException thrown = assertThrows(RuntimeException.class, () -> GlRenderSetup.createContext(0, null, 4, null));
		// The cause is a plain RuntimeException, and no GL call is logged before the failure.
		assertEquals(RuntimeException.class, thrown.getCause().getClass());
		assertEquals(List.of(), OpenGL.calls);
	}

	@Test
	void theTextureMatrixPassLoadsTheMatrixOnUnitOne() {
		Object[] gl = new Object[61];
		Matrix4 matrix = new Matrix4();
		matrix.setTranslation(1, 2, 3);
		// Slot 33 of the gl state holds the matrix to load, and slot 60 holds a 16-float buffer.
		gl[33] = matrix;
		gl[60] = new float[16];
		Object[] pass = { gl, new boolean[1], new Object[0] };
		StateSnapshot.texture = new Object[7];
		OpenGL.calls.clear();
		GlStateHelper.drawPass((byte) 100, true, pass);
		// The translation 1, 2, 3 appears in elements 12 to 14 of the loaded array, and the matrix
		// mode is switched back afterwards.
		assertEquals(List.of("glMatrixMode(5890)",
				"glLoadMatrixf([1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 1.0, 2.0, 3.0, 1.0], 0)",
				"glMatrixMode(5888)"), OpenGL.calls);
		// The pass sets its flag to true, and the active unit ends at 0.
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
		// The int stack ends empty, and the formatted "-42" is left in the first slot of frame[6].
		assertEquals("-42", ((Object[]) frame[6])[0]);
	}
}
