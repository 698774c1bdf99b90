/*
 * Stores the given mode in a static field and ignores the marker.
 */
package unnamed;

final class ModeSwitcher {

	static int mode;

	static final void switchTo(int marker, int mode) {
		ModeSwitcher.mode = mode;
	}
}
