package unnamed;

final class ObjectReader {

	/** Reads a string of bytes closed by a 0. */
	static final Object readObject(Object[] rec, byte marker) {
		StringBuilder text = new StringBuilder();
		// The 0 ends the text and is consumed, not appended; each byte becomes the char of the
		// same code.
		for (int c; (c = ParamFlagReader.readValue(false, rec)) != 0;)
			text.append((char) c);
		return text.toString();
	}
}
