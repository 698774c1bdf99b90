package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import jaggl.OpenGL;

class GlContextTest {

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
		assertEquals(0, MatrixPusher.unit);
		// disabled, the pass only sets the draw mode
		OpenGL.calls.clear();
		GlStateHelper.drawPass((byte) 100, false, pass);
		assertEquals(List.of(), OpenGL.calls);
	}
}
