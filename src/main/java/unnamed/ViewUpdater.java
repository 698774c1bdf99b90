/*
 * Takes a flag and a state record and leaves the record as it is.
 */
package unnamed;

final class ViewUpdater {

	static final void update(boolean flag, Object[] state) {
	}
}
