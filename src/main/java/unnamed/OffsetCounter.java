package unnamed;

final class OffsetCounter {

	/** Reads a variable-length quantity: 7 bits a byte, the highest first, bit 7 set while more follow. */
	static final int readVarInt(int marker, Object[] rec) {
		int value = 0;
		int b;
		do {
			b = ParamFlagReader.readValue(false, rec);
			// Example: bytes 0x81 0x00 give 1 << 7 | 0 = 128.
			value = value << 7 | b & 0x7f;
		} while (b > 127);
		return value;
	}
}
