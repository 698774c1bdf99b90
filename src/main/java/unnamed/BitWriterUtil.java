/*
 * Writes one byte or a big-endian short into a byte-buffer record through ByteEmitter.
 */
package unnamed;

final class BitWriterUtil {

	/** Writes one byte. */
	static final void write(Object[] rec, boolean marker, int value) {
		ByteEmitter.writeByte(value, (byte) 0, rec);
	}

	/** Writes a big-endian short. */
	static final void writeShort(Object[] rec, boolean marker, int value) {
		// The high byte first; ByteEmitter's cast to byte drops the bits above 8, so 0x1234 gives
		// 0x12, then 0x34.
		ByteEmitter.writeByte(value >> 8, (byte) 0, rec);
		ByteEmitter.writeByte(value, (byte) 0, rec);
	}
}
