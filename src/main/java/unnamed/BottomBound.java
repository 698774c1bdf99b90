/*
 * Holds the bottom clip bound that the pixel writers read.
 */
package unnamed;

final class BottomBound {
	/**
	 * Client.init sets this to (height - 1) * -621416287, not the plain last row.
	 */
	static int y;
}
