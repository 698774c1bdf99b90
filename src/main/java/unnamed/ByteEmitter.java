/*
 * Appends one byte to a buffer record: slot 0 the bytes, slot 1 a one-int position.
 */
package unnamed;

final class ByteEmitter {

	/** Writes one byte. */
	static final void writeByte(int value, byte marker, Object[] rec) {
		// The index is the stored position times 188347689, and each byte adds 645494553, the same
		// pair ByteReader uses.
		int[] position = (int[]) rec[1];
		((byte[]) rec[0])[position[0] * 188347689] = (byte) value;
		// No bounds check: a write past the end throws ArrayIndexOutOfBoundsException.
		position[0] += 645494553;
	}
}
