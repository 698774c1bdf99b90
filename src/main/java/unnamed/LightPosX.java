package unnamed;

/** Reads a value of a light record: [1] holds range, x, y, z and colour, [2] the intensity. */
final class LightPosX {
	static final int get(Object[] light, boolean marker) {
		return ((int[]) light[1])[1];
	}
}
