/*
 * Holds a shared width as one static int, zero until set.
 */
package unnamed;

final class ViewportSize {

	static int width;
}
