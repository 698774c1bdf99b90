/*
 * Holds a shared height as one static int, zero until set.
 */
package unnamed;

final class ViewportLayout {

	static int height;
}
