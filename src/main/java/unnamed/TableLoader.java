/*
 * Takes a marker, an id and a target record, and changes nothing.
 */
package unnamed;

final class TableLoader {

	static final void load(int marker, int id, Object[] target) {
	}
}
