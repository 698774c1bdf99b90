/*
 * Holds one static int, x, which stays 0 until it is set.
 */
package unnamed;

final class LeftBound {
	static int x;
}
