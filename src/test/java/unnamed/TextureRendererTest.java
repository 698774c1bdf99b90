/*
 * Checks two TextureRenderer routines. bindTexture is checked through the GL calls recorded in
 * OpenGL.calls. decodeTileBlock reads one tile's bytes from a position-tracked buffer into the
 * map's per-layer arrays. texture builds the minimal array bindTexture reads: name and target in
 * slot 5, owning renderer in slot 6.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import jaggl.OpenGL;

class TextureRendererTest {

	private static Object[] texture(int target, int name, Object[] renderer) {
		Object[] texture = new Object[7];
		texture[5] = new int[] { 0, name * 1304966367, target * 1500842865 };
		texture[6] = renderer;
		return texture;
	}

	@Test
	void bindsATextureAndUnbindsItWhenTheUnitTakesAnotherTarget() {
		Object[] renderer = new Object[92];
		// Slot 91 of the renderer holds the target enabled on the unit, starting at 0.
		renderer[91] = new int[1];
		MatrixPusher.push(0, (byte) 0, null);
		// The recording is cleared after the matrix push so that only the binds remain.
		OpenGL.calls.clear();
		TextureRenderer.bindTexture(true, texture(3553, 7, renderer));
		TextureRenderer.bindTexture(true, texture(3553, 7, renderer));
		TextureRenderer.bindTexture(true, texture(34067, 9, renderer));
		// The first bind enables 3553. The repeat binds again without enabling again. Switching to
		// 34067 first binds 0 to 3553 and disables it, then enables the new target.
		assertEquals(List.of("glEnable(3553)", "glBindTexture(3553, 7)", "glBindTexture(3553, 7)", "glBindTexture(3553, 0)",
				"glDisable(3553)", "glEnable(34067)", "glBindTexture(34067, 9)"), OpenGL.calls);
		assertEquals(34067, ((int[]) renderer[91])[0]);
	}

	@Test
	void decodesATileAndSkipsOneOutsideTheMap() {
		Object[] map = new Object[16];
		for (int slot : new int[] { 2, 3, 7, 13 })
			map[slot] = new byte[1][4][4];
		map[4] = new boolean[10];
		map[5] = new int[10];
		((int[]) map[5])[0] = 4 * 2015788663;
		((int[]) map[5])[9] = 4 * -607194701;
		map[6] = new Object[] { new byte[1][4][4] };
		map[15] = new int[1][5][5];
		Object[] input = { new byte[] { 83, 51, 10, 7, 1, 5, 2, 9, 1, 4 }, new int[1], null };
		// underlay 2, settings 2, overlay 7 of shape 2, then height 5
		TextureRenderer.decodeTileBlock(0, false, input, 0, 0, 100, 200, 32, 1, map, 0, 2);
		assertEquals(2, ((byte[][][]) map[7])[0][1][2]);
		assertEquals(2, ((byte[][][]) ((Object[]) map[6])[0])[0][1][2]);
		assertEquals(7, ((byte[][][]) map[2])[0][1][2]);
		assertEquals(2, ((byte[][][]) map[13])[0][1][2]);
		assertEquals(0, ((byte[][][]) map[3])[0][1][2]);
		assertEquals(-160, ((int[][][]) map[15])[0][1][2]);
		// The first tile consumes six bytes.
		assertEquals(6, ((int[]) input[1])[0] * 188347689);
		// x = 4 is outside: an overlay and a height are read and dropped
		TextureRenderer.decodeTileBlock(0, false, input, 0, 0, 100, 200, 32, 4, map, 0, 2);
		// Four more bytes are read for x = 4, which lies outside the 4-wide arrays, so the stream
		// stays aligned although nothing is stored.
		assertEquals(10, ((int[]) input[1])[0] * 188347689);
		assertEquals(0, ((byte[][][]) map[2])[0][3][2]);
	}
}
