/*
 * Writes a 32-bit value big-endian as two 16-bit halves.
 */
package unnamed;

final class BitWriter {

	/** Writes a big-endian int. */
	static final void writeInt(int marker, Object[] rec, int value) {
		// The high half goes first; for 0x12345678 the bytes are 12 34 56 78.
		BitWriterUtil.writeShort(rec, false, value >> 16);
		BitWriterUtil.writeShort(rec, false, value);
	}
}
