/*
 * Returns a shallow copy of the record, so its elements stay shared.
 */
package unnamed;

final class Snapshot {

	static final Object[] capture(int marker, Object[] rec) {
		return rec.clone();
	}
}
