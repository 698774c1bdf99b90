package unnamed;

final class FrameEmitter {
	/** The camera x. */
	static int positionX;

	/** Writes {@code length} as a big-endian int in the 4 bytes before the last {@code length} bytes. */
	static final void writeLength(int marker, int length, Object[] rec) {
		int[] position = (int[]) rec[1];
		int end = position[0];
		// Moves back over the payload and 4 more bytes so the int lands just before the payload.
		// The position is kept scaled by 645494553.
		position[0] = end - (length + 4) * 645494553;
		BitWriter.writeInt(marker, rec, length);
		position[0] = end;
	}
}
