/*
 * Holds the pixel rows that RectDrawer writes into, indexed by y.
 */
package unnamed;

final class PixelBuffer {
	static int[][] rows;
}
