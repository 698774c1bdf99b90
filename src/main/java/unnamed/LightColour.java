package unnamed;

/** Reads a value of a light record: [1] holds range, x, y, z and colour, [2] the intensity. */
final class LightColour {
	static final int get(Object[] light, byte marker) {
		return ((int[]) light[1])[4];
	}
}
