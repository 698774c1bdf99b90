/*
 * Takes a marker and a record; the record stays as it was.
 */
package unnamed;

final class StateSync {

	static final void sync(int marker, Object[] rec) {
	}
}
