package unnamed;

final class ByteTransform {

	/** Makes a buffer record over {@code data}: slot 0 the bytes, slot 1 the position, at 0. */
	static final Object[] wrap(byte[] data, Object[] rec, byte marker) {
		rec[0] = data;
		// A fresh position cell makes a reused record start again at byte 0; rec needs at least
		// two slots.
		rec[1] = new int[1];
		return rec;
	}
}
