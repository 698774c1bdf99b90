/*
 * Checks that Rasterizer.drawRows fills a clipped rectangle of the shared static PixelBuffer with
 * one colour inside a one-pixel border of another.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RasterizerTest {

	@BeforeEach
	void clipToAnEightByEightBuffer() {
		PixelBuffer.rows = new int[8][8];
		LeftBound.x = 0;
		RightBound.x = 8 * 702415753;
		TopBound.y = 0;
		BottomBound.y = 7 * -621416287;
	}

	@Test
	void clipsToTheBoundsAndDrawsTheBorder() {
		// fill 2, border 1, columns 1..5, rows 1..5 and beyond the right edge, border width 1
		Rasterizer.drawRows(2, 5, 9, 1, 1627911009, 1, 1, 1);
		// Rows 0, 6 and 7 lie outside the rectangle. Column 7 still holds fill rather than border,
		// so the span that runs past the right edge is cut off and gets no right border.
		int[] untouched = new int[8];
		assertArrayEquals(untouched, PixelBuffer.rows[0]);
		assertArrayEquals(new int[] { 0, 1, 1, 1, 1, 1, 1, 1 }, PixelBuffer.rows[1]);
		for (int y = 2; y <= 4; y++)
			assertArrayEquals(new int[] { 0, 1, 2, 2, 2, 2, 2, 2 }, PixelBuffer.rows[y]);
		assertArrayEquals(new int[] { 0, 1, 1, 1, 1, 1, 1, 1 }, PixelBuffer.rows[5]);
		assertArrayEquals(untouched, PixelBuffer.rows[6]);
		assertArrayEquals(untouched, PixelBuffer.rows[7]);
	}
}
