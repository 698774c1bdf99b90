/*
 * Holds a shared static int id, which starts at zero until assigned.
 */
package unnamed;

final class ScreenMode {
	static int id;
}
