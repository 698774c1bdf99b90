/*
 * Hands back the record given to create; prepare has an empty body.
 */
package unnamed;

final class ArrayFactory {

	static final Object[] create(int id, byte marker, Object[] rec) {
		// The same record comes back, so the id and marker play no part.
		return rec;
	}

	static final void prepare(int slot, int index, Object[] rec, byte marker) {
	}
}
