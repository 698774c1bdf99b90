package unnamed;

final class ParamValueReader {

	/** Reads an unsigned big-endian 24-bit value. */
	static final int readValue(int marker, Object[] rec) {
		// First byte high, then a short: 0x01 0x02 0x03 gives 66051.
		return ParamFlagReader.readValue(false, rec) << 16 | ParamIndexReader.readIndex(marker, rec);
	}
}
