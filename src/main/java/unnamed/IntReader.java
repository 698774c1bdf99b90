package unnamed;

final class IntReader {

	/** Reads a signed big-endian int. */
	static final int readInt(int marker, Object[] rec) {
		// The left read runs first, so it supplies the high 16 bits.
		return ParamIndexReader.readIndex(marker, rec) << 16 | ParamIndexReader.readIndex(marker, rec);
	}
}
