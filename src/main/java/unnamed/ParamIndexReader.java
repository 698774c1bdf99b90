/*
 * Reads big-endian unsigned 16-bit values from a buffer record, one byte at a time.
 */
package unnamed;

final class ParamIndexReader {

	/** Reads an unsigned big-endian short. */
	static final int readIndex(int marker, Object[] rec) {
		// Java evaluates left to right, so the high byte is read first: bytes 0x01, 0x02 give
		// 0x0102 = 258.
		return ParamFlagReader.readValue(false, rec) << 8 | ParamFlagReader.readValue(false, rec);
	}

	static final int read(int marker, Object[] rec) {
		return readIndex(marker, rec);
	}
}
