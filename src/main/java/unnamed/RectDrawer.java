/*
 * Draws a filled rectangle with a border straight into PixelBuffer rows, with no bounds checks on
 * x or y.
 */
package unnamed;

final class RectDrawer {

	static final void drawUnclipped(int x1, int marker, int borderWidth, int fillColour, int y1,
			int borderColour, int y0, int x0) {
		for (int y = y0; y <= y1; y++) {
			int[] row = PixelBuffer.rows[y];
			// Rows within borderWidth of the top or bottom edge are a single border-coloured span.
			if (y < y0 + borderWidth || y > y1 - borderWidth) {
				SpanFiller.fill(x1, marker, borderColour, row, x0);
			} else {
				// Middle rows get three spans: left border, fill, then right border.
				SpanFiller.fill(x0 + borderWidth, marker, borderColour, row, x0);
				SpanFiller.fill(x1 - borderWidth, marker, fillColour, row, x0 + borderWidth);
				SpanFiller.fill(x1, marker, borderColour, row, x1 - borderWidth);
			}
		}
	}
}
