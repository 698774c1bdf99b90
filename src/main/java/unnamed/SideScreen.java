/*
 * Holds a shared selection as a static int, initially zero.
 */
package unnamed;

final class SideScreen {
	static int selection;
}
