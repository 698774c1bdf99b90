package unnamed;

/** Reads a value of a light record: [1] holds range, x, y, z and colour, [2] the intensity. */
final class BitReader {
	static final int readValue(boolean marker, Object[] light) {
		// Index 3 of slot 1 is the fourth of range, x, y, z and colour: z.
		return ((int[]) light[1])[3];
	}
}
