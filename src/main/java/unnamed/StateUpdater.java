/*
 * Takes a marker and a record; the record stays as it was.
 */
package unnamed;

final class StateUpdater {

	static final void update(byte marker, Object[] rec) {
	}
}
