/*
 * Checks hit tests, a key sort that moves values with keys, a wrapping box blur, and texture
 * scrolling, each against small hand-worked inputs.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HitTestsTest {

	@Test
	void aHitRegionHoldsTheCylinderInsideItsBox() {
		HitRegion region = new HitRegion(0, 0, 0, 10, -20, 20, -5, 5, -20, 20);
		// At y 0, (5,0,5) lies about 7.07 from the axis and is inside, while (8,0,8) lies about
		// 11.3 away and is outside; a y of 6 is outside even on the axis.
		assertTrue(region.contains(5, 0, 5));
		assertFalse(region.contains(8, 0, 8));
		assertFalse(region.contains(0, 6, 0));
	}

	@Test
	void aLineHitboxHoldsThePointsNearerThanItsRadius() {
		LineHitbox line = new LineHitbox();
		line.x2 = 100;
		line.radius = 5;
		line.enabled = true;
		// The segment runs from the origin to x 100, and the test is strict: a distance of 4 is
		// inside and a distance of 5 is not.
		assertTrue(line.isNearSegment(50, 4));
		assertFalse(line.isNearSegment(50, 5));
		assertTrue(line.isNearSegment(-4, 0));
		// (104, 3) is exactly 5 from the end point (100, 0), since 4² + 3² = 25, so it is outside.
		assertFalse(line.isNearSegment(104, 3));
	}

	@Test
	void sortsKeysWithTheirValuesAndNullsLast() {
		String[] keys = { "pear", "apple", null, "fig", "apple" };
		int[] values = { 0, 1, 2, 3, 4 };
		// Each value moves with its key, and the null goes last; the two "apple" entries keep
		// values 1 and 4 in that order here.
		ParallelSorter.quickSort(keys, values, (byte) -128, 4, 0);
		assertArrayEquals(new String[] { "apple", "apple", "fig", "pear", null }, keys);
		assertArrayEquals(new int[] { 1, 4, 3, 0, 2 }, values);
	}

	@Test
	void blursWrappingAtTheEdgesAndScrollsAround() {
		int[] pixels = new int[16];
		pixels[0] = 0x09121B24;
		// Pixel 0 has channels 9, 18, 27 and 36, and each blurred channel is a ninth: 1, 2, 3 and
		// 4. Only the 3x3 neighbourhood wrapping around (0,0), rows and columns 3, 0 and 1,
		// receives it, so column 2 and row 2 stay 0.
		int[] blurred = new BoxBlur(4, 4, pixels, true).getPixels();
		for (int i = 0; i < 16; i++)
			assertEquals(i % 4 == 2 || i / 4 == 2 ? 0 : 0x01020304, blurred[i]);

		int[] ramp = new int[16];
		for (int i = 0; i < 16; i++)
			ramp[i] = i;
		BoxBlur texture = new BoxBlur(4, 4, ramp, false);
		// Row 0 becomes 9, 10, 11, 8, which is row 2 rotated left by one; rows wrap by two and
		// columns by one.
		texture.scroll(1, 2);
		assertArrayEquals(new int[] { 9, 10, 11, 8, 13, 14, 15, 12, 1, 2, 3, 0, 5, 6, 7, 4 }, texture.getPixels());
	}
}
