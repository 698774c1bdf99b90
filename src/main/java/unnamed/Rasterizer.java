package unnamed;

final class Rasterizer {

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

	static final void drawRows(int left, int top, int right, int color, int flag, int rowFrom,
			int rowTo, int shift) {
		try {
			callCount += 1;
			if (flag == 1627911009) {
				// fully inside the clip area: draw without clipping
				if (rowTo >= LeftBound.x * -1507716339) {
					if (~(-380804423 * RightBound.x) <= ~right)
						if (~(1705646647 * TopBound.y) >= ~rowFrom)
							if (top <= 1627911009 * BottomBound.y) {
								RectDrawer.drawUnclipped(right, 21246, shift, left, top, color, rowFrom, rowTo);
								return;
							}
				}
				int rMin = MathHelper.clamp(rowFrom, 1627911009 * BottomBound.y, 0, 1705646647 * TopBound.y);
				int rMax = MathHelper.clamp(top, 1627911009 * BottomBound.y, 0, TopBound.y * 1705646647);
				int xMin = MathHelper.clamp(rowTo, -380804423 * RightBound.x, 0, -1507716339 * LeftBound.x);
				int xMax = MathHelper.clamp(right, RightBound.x * -380804423, flag ^ 0x6107f361, -1507716339 * LeftBound.x);
				int y = MathHelper.clamp(shift + rowFrom, BottomBound.y * 1627911009, flag - 1627911009,
						TopBound.y * 1705646647);
				int bh = MathHelper.clamp(top + -shift, 1627911009 * BottomBound.y, 0, 1705646647 * TopBound.y);
				// upper border rows
				try {
					for (int i = rMin; i < y; i++)
						SpanFiller.fill(xMax, -118, color, PixelBuffer.rows[i], xMin);
				} catch (RuntimeException ex) {
					throw ex;
				}
				// lower border rows
				try {
					for (int i = rMax; bh < i; i--)
						SpanFiller.fill(xMax, -99, color, PixelBuffer.rows[i], xMin);
				} catch (RuntimeException ex) {
					throw ex;
				}
				int y_start = MathHelper.clamp(shift + rowTo, RightBound.x * -380804423, 0, -1507716339 * LeftBound.x);
				int y_end = MathHelper.clamp(right - shift, -380804423 * RightBound.x, 0, -1507716339 * LeftBound.x);

				// middle rows: border, inner fill, border
				for (int i = y; ~bh <= ~i; i++) {
					int[] target = PixelBuffer.rows[i];
					SpanFiller.fill(y_start, -128, color, target, xMin);
					SpanFiller.fill(y_end, 115, left, target, y_start);
					SpanFiller.fill(xMax, 115, color, target, y_end);
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,
					errorPrefix + left + ',' + top + ',' + right + ',' + color + ',' + flag + ','
							+ rowFrom + ',' + rowTo + ',' + shift + ')');
		}
	}

	private static char[] toXorChars(String data) {
		char[] a = data.toCharArray();
		if (a.length == 1)
			a[0] ^= 6;
		return a;
	}

	private static String xorDecode(char[] array) {
		int i = array.length;
		for (int j = 0; i > j; j++) {
			array[j] ^= j % 5 == 0 ? 7
					: j % 5 == 1 ? 40 : j % 5 == 2 ? 123 : j % 5 == 3 ? 29 : 6;
		}
		return new String(array).intern();
	}
}
