/*
 * Holds a shared x coordinate as a static int, initially zero.
 */
package unnamed;

final class RightBound {
	static int x;
}
