package unnamed;

final class ArrayFactoryD {

	/** Writes the string as bytes closed by a 0. */
	static final void put(byte marker, String text, Object[] rec) {
		// The byte cast keeps only the low 8 bits of each char, so chars above 255 change.
		for (int i = 0; i < text.length(); i++)
			ByteEmitter.writeByte(text.charAt(i), (byte) 0, rec);
		// The closing 0 marks where the string ends.
		ByteEmitter.writeByte(0, (byte) 0, rec);
	}
}
