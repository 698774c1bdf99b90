package unnamed;

final class ParamByteReader {

	/** Reads a signed byte. */
	static final int read(Object[] rec, byte marker) {
		return ByteReader.readByte(rec, marker);
	}
}
