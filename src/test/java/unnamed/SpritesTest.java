/*
 * Tests the decoding of indexed sprites from hex-encoded files held in an LruCache group, the
 * pixel transforms on them (flips, rotation, padding and added outline or shadow colours), and
 * SoftwareSprite drawing into the static PixelBuffer rows. Before each test an 8 × 8 frame buffer
 * is filled with 9 and the clip is set to all of it, so any pixel still reading 9 was not drawn.
 * The drawing tests share the sprite field that this setup rebuilds.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HexFormat;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpritesTest {

	/** One 2×2 sprite at (1,0) on a 4×3 sheet, palette red and green: pixels, palette, header, count. */
	private static final String SPRITE = "0001020001" + "ff000000ff00" + "00040003020001000000020002" + "0001";

	private static IndexedSprite decode(String hex) {
		// The file bytes go into the cache as a single group under key 0, and decodeSprite then
		// asks for entry 0.
		LruCache groups = new LruCache(1 << 10, 4);
		groups.put(new byte[][] { HexFormat.of().parseHex(hex) }, 0);
		return IndexedSprite.decodeSprite(new Object[] { "test", groups, 1 }, 0);
	}

	private static byte[] bytes(int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			bytes[i] = (byte) values[i];
		return bytes;
	}

	@Test
	void decodesASpriteFileAndItsArgbPixels() {
		IndexedSprite sprite = decode(SPRITE);
		// The 2 × 2 inner area sits at (1,0) on the 4 × 3 sheet, so padRight is 4 - 1 - 2 = 1 and
		// padBottom is 3 - 0 - 2 = 1.
		assertArrayEquals(new int[] { 1, 0, 2, 2, 1, 1 }, new int[] { sprite.offsetX, sprite.offsetY,
				sprite.innerWidth, sprite.innerHeight, sprite.padRight, sprite.padBottom });
		assertArrayEquals(new int[] { 0, 0xFF0000, 0x00FF00 }, sprite.palette);
		assertArrayEquals(bytes(1, 2, 0, 1), sprite.pixels);
		// toArgbPixels spreads the inner pixels over the whole 4 × 3 sheet. Index 1 at inner (0,0)
		// lands at 0 × 4 + 1 = 1 as opaque red, and palette index 0 stays 0.
		assertArrayEquals(new int[] { 0, 0xFFFF0000, 0xFF00FF00, 0, 0, 0, 0xFFFF0000, 0, 0, 0, 0, 0 },
				sprite.toArgbPixels());

		// A first byte of 01 yields the same pixels transposed: rows 1,2 / 0,1 become 1,0 / 2,1.
		assertArrayEquals(bytes(1, 0, 2, 1), decode("01" + SPRITE.substring(2)).pixels);
		int[] withAlpha = decode("0201020001ffff0080" + SPRITE.substring(10)).toArgbPixels();
		// Entry 4 + 2 is row 1, column 2 of the 4-wide sheet, where red carries alpha 0x80. The
		// transparent neighbour at column 1 stays 0.
		assertEquals(0x80FF0000, withAlpha[4 + 2]);
		assertEquals(0, withAlpha[4 + 1]);
	}

	@Test
	void flipsRotatesAndOutlinesASprite() {
		IndexedSprite sprite = decode(SPRITE);
		sprite.flipHorizontal();
		// A horizontal flip reverses each inner row, so 1,2 / 0,1 becomes 2,1 / 1,0.
		assertArrayEquals(bytes(2, 1, 1, 0), sprite.pixels);

		sprite = decode(SPRITE);
		sprite.flipVertical();
		assertArrayEquals(bytes(0, 1, 1, 2), sprite.pixels);
		// A vertical flip also swaps the top and bottom padding, so offsetY goes 0 to 1 and
		// padBottom goes 1 to 0.
		assertEquals(1, sprite.offsetY);
		assertEquals(0, sprite.padBottom);

		sprite = decode(SPRITE);
		sprite.rotate90();
		assertArrayEquals(bytes(0, 1, 1, 2), sprite.pixels);
		// After rotation the offsets and padding change from (1,0,1,1) to (1,1,0,1).
		assertArrayEquals(new int[] { 1, 1, 0, 1 },
				new int[] { sprite.offsetX, sprite.offsetY, sprite.padRight, sprite.padBottom });

		sprite = decode(SPRITE);
		sprite.expandToPadded();
		// expandToPadded copies the inner pixels into a full 4 × 3 array at their offset and fills
		// the padding with index 0.
		assertArrayEquals(bytes(0, 1, 2, 0, 0, 0, 1, 0, 0, 0, 0, 0), sprite.pixels);
		sprite.addPaletteColorEdged(0x0000FF);
		// Blue becomes index 3 in every transparent pixel beside a drawn one. Only side neighbours
		// count: (0,1) touches a drawn pixel only diagonally and stays 0.
		assertArrayEquals(bytes(3, 1, 2, 3, 0, 3, 1, 3, 0, 0, 3, 0), sprite.pixels);

		sprite = decode(SPRITE);
		sprite.expandToPadded();
		sprite.addPaletteColor(0x0000FF);
		// Without edges, index 3 goes only into transparent pixels whose up-left neighbour is
		// drawn, here (3,1) and (3,2).
		assertArrayEquals(bytes(0, 1, 2, 0, 0, 0, 1, 3, 0, 0, 0, 3), sprite.pixels);
	}

	private SoftwareSprite sprite;

	@BeforeEach
	void spriteOverAnEightByEightFrameBuffer() {
		PixelBuffer.rows = new int[8][8];
		for (int[] row : PixelBuffer.rows)
			Arrays.fill(row, 9);
		Object[] state = { null, new int[19] };
		((int[]) state[1])[9] = 8 * 1560657911;
		SurfaceOps.clipTo(state, 0, 0, 8, 8);
		// The fourth pixel is half-transparent red. The opaque ones reach the buffer as their low
		// bits, 1, 2 and 3.
		sprite = new SoftwareSprite(state, new int[] { 0xFF000001, 0xFF000002, 0xFF000003, 0x80FF0000 }, 2, 2);
	}

	@Test
	void drawsASpriteAtAPositionMixingByItsAlpha() {
		// Drawn at (1,2), the sprite covers columns 1 to 2 of rows 2 to 3. Its half-alpha red
		// mixes with the 9 below to give 0x800004.
		sprite.drawAt(1, 2);
		assertArrayEquals(new int[] { 9, 1, 2, 9, 9, 9, 9, 9 }, PixelBuffer.rows[2]);
		assertArrayEquals(new int[] { 9, 3, 0x800004, 9, 9, 9, 9, 9 }, PixelBuffer.rows[3]);
		assertArrayEquals(new int[] { 9, 9, 9, 9, 9, 9, 9, 9 }, PixelBuffer.rows[4]);
	}

	@Test
	void clipsAndScalesASprite() {
		// At (7,-1) only the sprite's bottom-left pixel, 3, falls inside the frame, at (7,0). The
		// rest is clipped and row 1 stays 9.
		sprite.drawAt(7, -1);
		assertArrayEquals(new int[] { 9, 9, 9, 9, 9, 9, 9, 3 }, PixelBuffer.rows[0]);
		assertEquals(9, PixelBuffer.rows[1][7]);

		// Drawn into a 4 × 4 area, each sprite pixel fills a 2 × 2 block of the buffer.
		sprite.drawSprite(0, 4, 4, 4, 1, 0, 1);
		assertArrayEquals(new int[] { 1, 1, 2, 2, 9, 9, 9, 9 }, PixelBuffer.rows[4]);
		assertArrayEquals(new int[] { 1, 1, 2, 2, 9, 9, 9, 9 }, PixelBuffer.rows[5]);
		assertArrayEquals(new int[] { 3, 3, 0x800004, 0x800004, 9, 9, 9, 9 }, PixelBuffer.rows[7]);

		// without a material nothing is drawn
		sprite.bindMaterial(4, 0, null, 0, 1);
		assertArrayEquals(new int[] { 9, 9, 9, 9, 9, 9, 9, 9 }, PixelBuffer.rows[1]);
	}

	@Test
	void tilesWithinTheAreaAndThenRestoresTheClip() {
		// The sprite repeats across the 3 × 2 area and is cut at its edge, so column 2 repeats
		// pixel 1 and row 2 stays 9.
		sprite.fillRect(0, 0, 3, 2);
		assertArrayEquals(new int[] { 1, 2, 1, 9, 9, 9, 9, 9 }, PixelBuffer.rows[0]);
		assertEquals(9, PixelBuffer.rows[2][0]);
		// A draw at (6,6) still reaches row 7, which shows that fillRect put back the full 8 × 8
		// clip.
		sprite.drawAt(6, 6);
		assertEquals(3, PixelBuffer.rows[7][6]);
	}
}
