package unnamed;

final class Factory {

	static Object defaultValue;

	/** An empty tile record. */
	static final Object[] create(int marker, int level, Object[] rec) {
		// Slot 7 gets a fresh one-byte array. The record is filled in place and the same record is
		// returned.
		rec[7] = new byte[1];
		return rec;
	}
}
