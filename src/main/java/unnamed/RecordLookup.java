package unnamed;

final class RecordLookup {

	/** The bytes that a packet can hold. */
	static final int CAPACITY = 5000;

	/** A new packet of the type: [0] the type, [1] the pool, [2] its buffer record. */
	static final Object[] lookup(Object[] type, Object[] pool, int marker) {
		// Each packet gets its own new 5000-byte buffer.
		return new Object[] { type, pool, ByteTransform.wrap(new byte[CAPACITY], new Object[3], (byte) 0) };
	}
}
