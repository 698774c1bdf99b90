/*
 * Holds one static int, selection, which stays 0 until it is set.
 */
package unnamed;

final class MainScreen {
	static int selection;
}
