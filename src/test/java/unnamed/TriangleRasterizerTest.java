/*
 * Exercises TriangleRasterizer on an 8 by 8 colour and depth buffer with 64 spare entries past it.
 * The tests cover flat, Gouraud and perspective-textured fills, clipping, depth testing, alpha and
 * additive blending, texel alpha modes, and wrappers that draw nothing or only depth. eightByEight
 * wires the arrays into a renderers array. Most tests compare every cell against covered, the
 * reference triangle with vertex rows (0, 0, 6) and columns (0, 6, 0). Depth starts at
 * Float.MAX_VALUE, so any drawn depth is nearer.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.function.IntBinaryOperator;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TriangleRasterizerTest {

	private static final float FAR = Float.MAX_VALUE;

	private Object[] renderers;
	private int[] pixels;
	private float[] depth;
	private TriangleRasterizer rasterizer;

	/** An 8 by 8 buffer, 64 entries beyond it; textures that are not low detail are 64 wide. */
	private static TriangleRasterizer eightByEight(Object[] renderers) {
		// The spare 64 entries let the clipping test show that nothing lands below row 7.
		renderers[0] = new float[8 * 8 + 64];
		Arrays.fill((float[]) renderers[0], FAR);
		renderers[1] = new int[20];
		((int[]) renderers[1])[9] = 8 * 1560657911;
		((int[]) renderers[1])[17] = 64 * -1594325303;
		renderers[3] = new int[8 * 8 + 64];
		Object[] flags = new Object[19];
		flags[18] = new boolean[] { true };
		TriangleRasterizer rasterizer = new TriangleRasterizer(renderers, flags);
		// Clipping limits columns to 0..8, and rows are reached through rowOffsets.
		rasterizer.clipEnabled = true;
		rasterizer.clipRight = 8;
		rasterizer.clipBottom = 8;
		// There are nine offsets, 0 to 64, one for each row plus the bottom edge.
		for (int row = 0; row <= 8; row++)
			rasterizer.rowOffsets[row] = 8 * row;
		return rasterizer;
	}

	@BeforeEach
	void eightByEightBuffer() {
		renderers = new Object[11];
		rasterizer = eightByEight(renderers);
		pixels = (int[]) renderers[3];
		depth = (float[]) renderers[0];
	}

	/** The cells of the triangle with rows (0, 0, 6) and columns (0, 6, 0): row r, columns 0 to 5 - r. */
	private static boolean covered(int row, int column) {
		// Row r covers columns 0 to 5 - r, which is 21 cells in all (6 + 5 + 4 + 3 + 2 + 1).
		return column <= 5 - row;
	}

	private void assertCells(IntBinaryOperator pixel, float coveredDepth) {
		for (int row = 0; row < 8; row++)
			for (int column = 0; column < 8; column++) {
				String cell = "row " + row + ", column " + column;
				// Every cell is checked for both colour and depth, and uncovered cells must keep
				// FAR.
				assertEquals(pixel.applyAsInt(row, column), pixels[row * 8 + column], cell);
				assertEquals(covered(row, column) ? coveredDepth : FAR, depth[row * 8 + column], cell);
			}
	}

	@Test
	void fillsAFlatTriangleWithDepth() {
		rasterizer.drawTriangle(0, 0, 6, 0, 6, 0, 1, 1, 1, 0xff0000);
		assertCells((row, column) -> covered(row, column) ? 0xff0000 : 0, 1);
	}

	@Test
	void shadesAGouraudTriangleInStepsOfFourPixels() {
		rasterizer.fillShadedTriangle(0, 0, 6, 0, 6, 0, 2, 2, 2, 0xff0000, 0x00ff00, 0x0000ff);
		// Colour steps only every fourth pixel along a row. Columns 0 to 3 share one value and
		// column 4 starts the next, and shaded pixels carry an opaque top byte.
		int[][] rows = { { 0xd42a00, 0xd42a00, 0xd42a00, 0xd42a00, 0x2ad400, 0x2ad400 },
				{ 0xaa2a2a, 0xaa2a2a, 0xaa2a2a, 0xaa2a2a, 0x00d42a }, { 0x7f2a55, 0x7f2a55, 0x7f2a55, 0x7f2a55 },
				{ 0x552a7f, 0x552a7f, 0x552a7f }, { 0x2a2aaa, 0x2a2aaa }, { 0x002ad4 } };
		assertCells((row, column) -> covered(row, column) ? 0xff000000 | rows[row][column] : 0, 2);
	}

	/** A 64 by 64 checkerboard of 8 by 8 cells, `on` and `off`, low detail, repeating. */
	private static void checkerboard(int id, int on, int off, int alphaMode) {
		int[] texels = new int[64 * 64];
		for (int i = 0; i < texels.length; i++)
			texels[i] = ((i & 63) / 8 + i / 64 / 8) % 2 == 0 ? on : off;
		TextureLoader.textures.put(id, new Object[] { texels, true, alphaMode, true });
	}

	@Test
	void mapsATextureInPerspectiveShadedBy255Of256() {
		checkerboard(7, 0xffffffff, 0xff000000, 0);
		// u and v run 0 to 0.75 of the texture over 6 pixels: one checker cell per pixel
		rasterizer.drawTriangle4(0, 0, 6, 0, 6, 0, 1, 1, 1, 1, 1, 1, 0, 0.75F, 0, 0, 0, 0.75F, -1, -1, -1, 0, 0, 0, 0, 7);
		// White comes out as 0xfefefe because 0xff * 255 >> 8 = 0xfe.
		assertCells((row, column) -> !covered(row, column) ? 0 : (row + column) % 2 == 0 ? 0xfffefefe : 0xff000000, 1);
	}

	@Test
	void clipsAtTheRightEdgeAndTheBottom() {
		// rows 2 to 8, columns 4 to 14: rows 2-5 run past the right edge, rows 8 on are below the buffer
		rasterizer.drawTriangle(2, 2, 8, 4, 14, 4, 1, 1, 1, 0xff0000);
		// The entry for each row is its rightmost filled column. Rows 0 and 1 get -1 because they
		// lie above the triangle, and rows 2 to 5 are cut at column 7.
		int[] lastColumn = { -1, -1, 7, 7, 7, 7, 6, 4 };
		for (int row = 0; row < 8; row++)
			for (int column = 0; column < 8; column++)
				assertEquals(column >= 4 && column <= lastColumn[row] ? 0xff0000 : 0, pixels[row * 8 + column]);
		// The entries past the buffer stay zero, so rows 8 and beyond were dropped.
		assertArrayEquals(new int[64], Arrays.copyOfRange(pixels, 64, 128));
	}

	@Test
	void drawsOnlyWhereNearerThanTheDepthBuffer() {
		rasterizer.drawTriangle(0, 0, 6, 0, 6, 0, 1, 1, 1, 0xff0000);
		// Depth 2 is farther and fails. Equal depth 1 also fails on the next line, so a pixel must
		// be strictly nearer to be drawn.
		rasterizer.fillTriangle3(0, 0, 6, 0, 6, 0, 2, 2, 2, 0x00ff00);
		rasterizer.fillTriangle3(0, 0, 6, 0, 6, 0, 1, 1, 1, 0x00ff00);
		assertCells((row, column) -> covered(row, column) ? 0xff0000 : 0, 1);
		// At 0.5 the pixel is nearer, so both colour and depth are replaced.
		rasterizer.fillTriangle3(0, 0, 6, 0, 6, 0, 0.5F, 0.5F, 0.5F, 0x0000ff);
		assertCells((row, column) -> covered(row, column) ? 0x0000ff : 0, 0.5F);
	}

	@Test
	void wrappersPassOnlyTheirPositionsToANoOpOrADepthOnlyFill() {
		// The noOp wrappers must leave both buffers untouched. The depthOnly wrappers must write
		// depth 1.5 over the triangle but no colour.
		Runnable[] noOp = { () -> rasterizer.drawTriangle(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1, 2, 3),
				() -> rasterizer.fillTriangleSimple(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1, 2, 3),
				() -> rasterizer.drawTriangle2(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1F, 2F, 3F),
				() -> rasterizer.advanceSpanSimple(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1, 2, 3),
				() -> rasterizer.drawQuad(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1, 1, 1, 0, 1, 0, 0, 0, 1, -1, -1, -1, 0, 0, 0, 0, 7),
				() -> rasterizer.drawTriangle3(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1, 1, 1, 0, 1, 0, 0, 0, 1, -1, -1, -1, 0, 0, 0, 0, 7) };
		Runnable[] depthOnly = { () -> rasterizer.fillTriangleGouraud(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1, 2, 3),
				() -> rasterizer.fillTriangleFast(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1, 2, 3),
				() -> rasterizer.drawTriangle(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1F, 2F, 3F),
				() -> rasterizer.fillTriangleFlat(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1, 2, 3),
				() -> rasterizer.drawTriangle2(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1, 1, 1, 0, 1, 0, 0, 0, 1, -1, -1, -1, 0, 0, 0, 0, 7),
				() -> rasterizer.drawTriangleFull(0, 0, 6, 0, 6, 0, 1.5F, 1.5F, 1.5F, 1, 1, 1, 0, 1, 0, 0, 0, 1, -1, -1, -1, 0, 0, 0, 0, 7) };
		for (Runnable wrapper : noOp) {
			// Fresh buffers and a fresh rasterizer for each wrapper keep one run from hiding
			// another.
			eightByEightBuffer();
			wrapper.run();
			assertArrayEquals(new int[8 * 8 + 64], pixels);
			assertCells((row, column) -> 0, FAR);
		}
		for (Runnable wrapper : depthOnly) {
			eightByEightBuffer();
			wrapper.run();
			assertCells((row, column) -> 0, 1.5F);
		}
	}

	@Test
	void blendsByAlphaInBothBuildsAndAddsWhenAdditive() {
		// Blended fills leave depth at FAR, as both checks below show.
		rasterizer.alpha = 64;
		rasterizer.fillTriangle(0, 0, 6, 0, 6, 0, 1, 1, 1, 0xff0000);
		// 0xff * 192 >> 8 = 0xbf; build B puts 256 - alpha into the top byte, build A leaves it 0
		assertCells((row, column) -> covered(row, column) ? 0xc0bf0000 : 0, FAR);
		eightByEightBuffer();
		rasterizer.alpha = 64;
		// fillTriangle5 gives the same blended colour but a zero top byte.
		rasterizer.fillTriangle5(0, 0, 6, 0, 6, 0, 1, 1, 1, 0xff0000);
		assertCells((row, column) -> covered(row, column) ? 0xbf0000 : 0, FAR);

		eightByEightBuffer();
		Arrays.fill(pixels, 0x808080);
		rasterizer.alpha = 64;
		rasterizer.additive = true;
		// The shaded colour is added channel by channel onto 0x808080. Pixel 0 is 0xd42a00, so
		// green becomes 0x80 + 0x2a = 0xaa and blue stays 0x80.
		rasterizer.fillShadedTriangle(0, 0, 6, 0, 6, 0, 2, 2, 2, 0xff0000, 0x00ff00, 0x0000ff);
		// 0x80 + 0xd4 saturates to 0xff
		assertEquals(0xffffaa80, pixels[0]);
		assertEquals(0xffaaff80, pixels[4]);
		assertEquals(0xff80aaff, pixels[5 * 8]);
	}

	@Test
	void takesTexelAlphaAsTheAlphaModeSays() {
		// The two textures differ only in alpha mode: on texels are 0x80ffffff and off texels are
		// 0.
		checkerboard(8, 0x80ffffff, 0, 1);
		checkerboard(9, 0x80ffffff, 0, 2);
		for (int id = 8; id <= 9; id++) {
			eightByEightBuffer();
			Arrays.fill(pixels, 0x404040);
			rasterizer.drawTriangle4(0, 0, 6, 0, 6, 0, 1, 1, 1, 1, 1, 1, 0, 0.75F, 0, 0, 0, 0.75F, -1, -1, -1, 0, 0, 0, 0, id);
			// mode 1: texel 0 is transparent, any other opaque; mode 2: the texel's top byte, 0x80
			int drawn = id == 8 ? 0xfffefefe : 0xff9e9e9e;
			for (int row = 0; row < 8; row++)
				for (int column = 0; column < 8; column++) {
					boolean onTexel = covered(row, column) && (row + column) % 2 == 0;
					assertEquals(onTexel ? drawn : 0x404040, pixels[row * 8 + column]);
					// Only drawn texels write depth; the transparent ones leave FAR.
					assertEquals(onTexel ? 1 : FAR, depth[row * 8 + column]);
				}
		}
	}

	@Test
	void withoutItsTextureATexturedTriangleFallsBackToFoggedGouraud() {
		// fog 128 of 255 towards blue: 0xff0000 becomes 0x7e007f, 0x00ff00 0x007e7f, 0x0000ff 0x0000fd
		Object[] gouraud = new Object[11];
		// The reference picture is shaded with the fogged vertex colours in a separate buffer.
		// Each fallback call below must reproduce it.
		eightByEight(gouraud).shadeTriangle(0, 0, 6, 0, 6, 0, 1, 1, 1, 0x7e007f, 0x007e7f, 0x0000fd);
		assertEquals(0xff69157f, ((int[]) gouraud[3])[0]);
		for (int setUp = 0; setUp < 3; setUp++) {
			eightByEightBuffer();
			if (setUp == 0)
				rasterizer.drawTriangle(0, 0, 6, 0, 6, 0, 1, 1, 1, 1, 1, 1, 0, 1, 0, 0, 0, 1, 0xff0000, 0x00ff00, 0x0000ff, 0x0000ff, 128, 128, 128, 99);
			else if (setUp == 1)
				rasterizer.rasterizeTriangle(0, 0, 6, 0, 6, 0, 1, 1, 1, 1, 1, 1, 0, 1, 0, 0, 0, 1, 0xff0000, 0x00ff00, 0x0000ff, 0x0000ff, 128, 128, 128, 99);
			else
				rasterizer.drawShadedTriangle(0, 0, 6, 0, 6, 0, 1, 1, 1, 1, 1, 1, 0, 1, 0, 0, 0, 1, 0xff0000, 0x00ff00, 0x0000ff, 0x0000ff, 128, 128, 128, 99);
			assertArrayEquals((int[]) gouraud[3], pixels);
			// only the depth-tested fallback writes depth
			assertEquals(setUp == 2 ? 1 : FAR, depth[0]);
		}
	}
}
