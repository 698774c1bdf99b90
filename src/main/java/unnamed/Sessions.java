/*
 * Holds the shared active record, a static reference that starts null.
 */
package unnamed;

final class Sessions {

	static Object[] active;
}
