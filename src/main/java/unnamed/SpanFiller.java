/*
 * Sets row entries from start up to, not including, end to color.
 */
package unnamed;

final class SpanFiller {

	static final void fill(int end, int marker, int color, int[] row, int start) {
		for (int x = start; x < end; x++)
			row[x] = color;
	}
}
