/*
 * Holds a shared y value as one static int, zero until set.
 */
package unnamed;

final class TopBound {
	static int y;
}
