/*
 * Takes a marker and a record; the record stays as it was.
 */
package unnamed;

final class StateWriter {

	static final void write(int marker, Object[] rec) {
	}
}
