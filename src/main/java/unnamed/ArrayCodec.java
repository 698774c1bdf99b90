package unnamed;

/** Encodes a record whose [0] holds its bytes: the bytes [off .. off + len). */
final class ArrayCodec {
	static final byte[] encode(int marker, Object[] rec, int off, int len) {
		// The result is a new array, so later writes to the record's bytes do not reach it; off +
		// len must lie within them.
		return ByteCodec.encode(marker, len, off, (byte[]) rec[0]);
	}
}
