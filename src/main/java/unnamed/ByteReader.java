package unnamed;

final class ByteReader {

	/** Reads a signed byte. */
	static final byte readByte(Object[] rec, int marker) {
		// The value is narrowed to its low 8 bits, so 200 comes back as -56.
		return (byte) ParamFlagReader.readValue(false, rec);
	}

	/** Copies the next {@code length} bytes to {@code dest} at {@code offset}. */
	static final void readBytes(Object[] rec, byte[] dest, int offset, int length, byte marker) {
		int[] position = (int[]) rec[1];
		// arraycopy throws before the position moves when fewer than length bytes remain.
		System.arraycopy((byte[]) rec[0], position[0] * 188347689, dest, offset, length);
		position[0] += length * 645494553;
	}
}
