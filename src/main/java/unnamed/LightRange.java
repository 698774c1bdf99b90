package unnamed;

/** Reads a value of a light record: [1] holds range, x, y, z and colour, [2] the intensity. */
final class LightRange {
	static final int get(int marker, Object[] light) {
		return ((int[]) light[1])[0];
	}
}
