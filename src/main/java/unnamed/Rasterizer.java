/*
 * Draws a filled rectangle with a solid border into the rows of PixelBuffer, limited by the edges
 * held in LeftBound, RightBound, TopBound and BottomBound. drawRows draws only when marker equals
 * one fixed value. If the rectangle lies wholly inside those edges it hands off to
 * RectDrawer.drawUnclipped; otherwise it passes each edge through MathHelper.clamp and fills row
 * spans with SpanFiller. A runtime failure is rethrown through ErrorWrapper with every argument
 * added to the message.
 */
package unnamed;

final class Rasterizer {

	/**
	 * Built once when the class loads, by running the literal through toXorChars and then
	 * xorDecode.
	 */
	private static final String errorPrefix = xorDecode(toXorChars(""));

	static int callCount;
	static Throttle activeWorker;
	static Object[] handles;
	static int[] masks;
	static int depth;
	static Object[] spareBuffers;
	static int offset;
	static Object[] buffers;

	static {
		masks = new int[] { 2047, 16383, 65535 };
		depth = 0;
		offset = 0;
		handles = ArrayFactory.create(737, (byte) -26, new Object[2]);
		buffers = ArrayFactory.create(612, (byte) -69, new Object[2]);
	}

	static final void drawRows(int fillColour, int y1, int x1, int borderColour, int marker, int y0,
			int x0, int borderWidth) {
		try {
			// Counted on every call, including calls whose marker does not match and so draw
			// nothing.
			callCount += 1;
			if (marker == 1627911009) {
				// fully inside the clip area: draw without clipping
				if (x0 >= LeftBound.x * -1507716339) {
					// ~a <= ~b holds exactly when b <= a, so this tests that x1 is no greater than
					// the right edge; the next test uses the same form for y0 against the top
					// edge.
					if (~(-380804423 * RightBound.x) <= ~x1)
						if (~(1705646647 * TopBound.y) >= ~y0)
							if (y1 <= 1627911009 * BottomBound.y) {
								RectDrawer.drawUnclipped(x1, 21246, borderWidth, fillColour, y1, borderColour, y0, x0);
								return;
							}
				}
				int rMin = MathHelper.clamp(y0, 1627911009 * BottomBound.y, 0, 1705646647 * TopBound.y);
				int rMax = MathHelper.clamp(y1, 1627911009 * BottomBound.y, 0, TopBound.y * 1705646647);
				int xMin = MathHelper.clamp(x0, -380804423 * RightBound.x, 0, -1507716339 * LeftBound.x);
				// Inside this branch, marker ^ 0x6107f361 and marker - 1627911009 are both 0, the
				// same as the literal 0 given to the other clamps.
				int xMax = MathHelper.clamp(x1, RightBound.x * -380804423, marker ^ 0x6107f361, -1507716339 * LeftBound.x);
				int innerTop = MathHelper.clamp(borderWidth + y0, BottomBound.y * 1627911009, marker - 1627911009,
						TopBound.y * 1705646647);
				int innerBottom = MathHelper.clamp(y1 + -borderWidth, 1627911009 * BottomBound.y, 0, 1705646647 * TopBound.y);
				// upper border rows
				try {
					// Fills the top border from the clamped top row up to innerTop, which is
					// excluded.
					for (int i = rMin; i < innerTop; i++)
						SpanFiller.fill(xMax, -118, borderColour, PixelBuffer.rows[i], xMin);
				} catch (RuntimeException ex) {
					throw ex;
				}
				// lower border rows
				try {
					// Walks down from the clamped bottom row, which is included, and stops just
					// above innerBottom.
					for (int i = rMax; innerBottom < i; i--)
						SpanFiller.fill(xMax, -99, borderColour, PixelBuffer.rows[i], xMin);
				} catch (RuntimeException ex) {
					throw ex;
				}
				int innerLeft = MathHelper.clamp(borderWidth + x0, RightBound.x * -380804423, 0, -1507716339 * LeftBound.x);
				int innerRight = MathHelper.clamp(x1 - borderWidth, -380804423 * RightBound.x, 0, -1507716339 * LeftBound.x);

				// middle rows: border, inner fill, border
				for (int i = innerTop; ~innerBottom <= ~i; i++) {
					int[] target = PixelBuffer.rows[i];
					// Each middle row gets three adjacent spans that meet at innerLeft and
					// innerRight: border, then fill, then border.
					SpanFiller.fill(innerLeft, -128, borderColour, target, xMin);
					SpanFiller.fill(innerRight, 115, fillColour, target, innerLeft);
					SpanFiller.fill(xMax, 115, borderColour, target, innerRight);
				}
			}
		} catch (RuntimeException ex) {
			// The message joins the eight arguments in parameter order, with commas between them
			// and a closing parenthesis at the end.
			throw ErrorWrapper.wrap(ex,
					errorPrefix + fillColour + ',' + y1 + ',' + x1 + ',' + borderColour + ',' + marker + ','
							+ y0 + ',' + x0 + ',' + borderWidth + ')');
		}
	}

	/**
	 * Only a one-character string has its character XORed with 6 here; longer strings pass through
	 * unchanged before xorDecode.
	 */
	private static char[] toXorChars(String data) {
		char[] a = data.toCharArray();
		if (a.length == 1)
			a[0] ^= 6;
		return a;
	}

	private static String xorDecode(char[] array) {
		int i = array.length;
		// The key for each character depends on j % 5 and repeats every five positions; for
		// example, index 7 gives 7 % 5 = 2 and is XORed with 123.
		for (int j = 0; i > j; j++) {
			array[j] ^= j % 5 == 0 ? 7
					: j % 5 == 1 ? 40 : j % 5 == 2 ? 123 : j % 5 == 3 ? 29 : 6;
		}
		// intern returns the pooled instance, so equal decoded strings share one object.
		return new String(array).intern();
	}
}
