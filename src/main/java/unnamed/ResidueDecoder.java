package unnamed;

import java.util.Arrays;

/** A Vorbis floor of type 1: its header from the setup, its points from each packet, its curve. */
final class ResidueDecoder {

	/** The ranges of the point values, by multiplier. */
	private static final int[] RANGES = { 256, 128, 86, 64 };
	/** The amplitude of each curve value, 10^(7·(i+1)/256 − 7). */
	private static final float[] inverseDb = new float[256];

	static {
		// Example: i 255 gives 10^0 = 1.0; i 0 gives about 1.07e-7.
		for (int i = 0; i < 256; i++)
			inverseDb[i] = (float) Math.pow(10, 7.0 * (i + 1) / 256 - 7);
	}

	private final int[] partitionClasses;
	private final int[] classDimensions;
	private final int[] classSubclasses;
	private final int[] classMasterbooks;
	private final int[][] subclassBooks;
	private final int multiplier;
	private final int[] xs;
	/** The point values read from the current packet. */
	private final int[] ys;

	ResidueDecoder() {
		// The 16-bit floor type that precedes a floor 1 header is read and dropped.
		AudioBlockDecoder.readBits(16);
		partitionClasses = new int[AudioBlockDecoder.readBits(5)];
		int classes = 0;
		for (int i = 0; i < partitionClasses.length; i++) {
			partitionClasses[i] = AudioBlockDecoder.readBits(4);
			// Classes are 0-based, so the count is the highest class used plus one.
			classes = Math.max(classes, partitionClasses[i] + 1);
		}
		classDimensions = new int[classes];
		classSubclasses = new int[classes];
		classMasterbooks = new int[classes];
		subclassBooks = new int[classes][];
		for (int c = 0; c < classes; c++) {
			// Dimensions are stored less one, giving 1..8.
			classDimensions[c] = AudioBlockDecoder.readBits(3) + 1;
			classSubclasses[c] = AudioBlockDecoder.readBits(2);
			// A masterbook is read only for a class with subclasses; otherwise its entry stays 0
			// and is never used.
			if (classSubclasses[c] != 0)
				classMasterbooks[c] = AudioBlockDecoder.readBits(8);
			// 2^subclasses books per class; a stored 0 becomes -1, meaning no book.
			subclassBooks[c] = new int[1 << classSubclasses[c]];
			for (int j = 0; j < subclassBooks[c].length; j++)
				subclassBooks[c][j] = AudioBlockDecoder.readBits(8) - 1;
		}
		// Multiplier 1..4 picks the range: 256, 128, 86 or 64.
		multiplier = AudioBlockDecoder.readBits(2) + 1;
		int rangeBits = AudioBlockDecoder.readBits(4);
		// Two fixed end points plus each partition's dimensions.
		int points = 2;
		for (int i = 0; i < partitionClasses.length; i++)
			points += classDimensions[partitionClasses[i]];
		xs = new int[points];
		ys = new int[points];
		// Point 0 stays at x 0 and point 1 sits at the range end: rangeBits 7 gives 128.
		xs[1] = 1 << rangeBits;
		for (int i = 2; i < points; i++)
			xs[i] = AudioBlockDecoder.readBits(rangeBits);
	}

	/** Reads the packet's point values; false when the floor is unused in this packet. */
	final boolean decode() {
		// A 0 bit leaves ys holding the last packet's values; the caller must not apply this floor
		// then.
		if (AudioBlockDecoder.readBit() == 0)
			return false;
		int bits = BitUtil.bitLength(RANGES[multiplier - 1] - 1, 4);
		ys[0] = AudioBlockDecoder.readBits(bits);
		ys[1] = AudioBlockDecoder.readBits(bits);
		int point = 2;
		for (int i = 0; i < partitionClasses.length; i++) {
			int c = partitionClasses[i];
			int cbits = classSubclasses[c];
			// Without subclasses every dimension uses subclass book 0.
			int cval = cbits > 0 ? AudioBlockDecoder.codebooks[classMasterbooks[c]].readEntry() : 0;
			for (int j = 0; j < classDimensions[c]; j++) {
				// Each dimension takes the low cbits of cval: with cbits 2, cval 6 picks book 2,
				// then book 1.
				int book = subclassBooks[c][cval & (1 << cbits) - 1];
				cval >>>= cbits;
				// A -1 book gives value 0.
				ys[point++] = book >= 0 ? AudioBlockDecoder.codebooks[book].readEntry() : 0;
			}
		}
		return true;
	}

	/** Multiplies {@code buf[0..n)} by the curve through the packet's points. */
	final void apply(float[] buf, int n) {
		int range = RANGES[multiplier - 1];
		int points = xs.length;
		int[] finalYs = new int[points];
		boolean[] used = new boolean[points];
		finalYs[0] = ys[0];
		finalYs[1] = ys[1];
		used[0] = used[1] = true;
		for (int i = 2; i < points; i++) {
			int low = 0;
			int high = 1;
			// low and high start at the end points, x 0 and the range end, and close in to the
			// nearest earlier neighbours.
			for (int j = 0; j < i; j++) {
				if (xs[j] < xs[i] && xs[j] > xs[low])
					low = j;
				if (xs[j] > xs[i] && xs[j] < xs[high])
					high = j;
			}
			// The prediction uses the neighbours' final values, so points must be resolved in
			// stream order.
			int predicted = point(xs[low], finalYs[low], xs[high], finalYs[high], xs[i]);
			int highRoom = range - predicted;
			int room = 2 * Math.min(highRoom, predicted);
			int y = ys[i];
			// 0 keeps the prediction and marks nothing used, so the point is left out of the drawn
			// curve.
			if (y == 0) {
				finalYs[i] = predicted;
				continue;
			}
			// A nonzero value puts the point and both neighbours into the curve.
			used[low] = used[high] = used[i] = true;
			// Example: predicted 100, range 256 gives room 200; y 210 stays 210, y 5 gives 97, y 4
			// gives 102.
			if (y >= room)
				finalYs[i] = highRoom > predicted ? y : predicted - y + highRoom - 1;
			else
				finalYs[i] = (y & 1) != 0 ? predicted - (y + 1 >> 1) : predicted + (y >> 1);
		}
		Integer[] order = new Integer[points];
		for (int i = 0; i < points; i++)
			order[i] = i;
		// Arrays.sort on objects is stable, so point 0 stays first even if another point shares x
		// 0.
		Arrays.sort(order, (a, b) -> xs[a] - xs[b]);
		int lx = 0;
		// Values times the multiplier index inverseDb: 63 × 4 = 252 for range 64 stays below 256.
		int ly = finalYs[order[0]] * multiplier;
		for (int k = 1; k < points; k++) {
			int i = order[k];
			if (used[i]) {
				int hy = finalYs[i] * multiplier;
				line(buf, n, lx, ly, xs[i], hy);
				lx = xs[i];
				ly = hy;
			}
		}
		// The last value runs on to n; without this the samples past the last point would be left
		// unscaled.
		line(buf, n, lx, ly, n, ly);
	}

	/** The value at {@code x} of the line from (x0, y0) to (x1, y1), in integers. */
	private static int point(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		// The offset is taken on |dy| so integer division truncates toward y0 either way. Example:
		// (0,10) to (8,2) at x 3 gives 7.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/** Multiplies {@code buf[x0..x1)}, below {@code n}, by the line from (x0, y0) to (x1, y1). */
	private static void line(float[] buf, int n, int x0, int y0, int x1, int y1) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		// base is the whole step per x; adx 0 draws nothing and guards the division.
		int base = adx == 0 ? 0 : dy / adx;
		int sy = dy < 0 ? base - 1 : base + 1;
		// ady is the remainder that error carries; each overflow adds one more step. Example:
		// (0,0) to (4,6) scales by y 0, 1, 3, 4.
		int ady = Math.abs(dy) - Math.abs(base) * adx;
		int error = 0;
		int y = y0;
		// Stops at n even when x1 lies beyond it.
		for (int x = x0; x < x1 && x < n; x++) {
			buf[x] *= inverseDb[y];
			error += ady;
			if (error >= adx) {
				error -= adx;
				y += sy;
			} else
				y += base;
		}
	}
}
