package unnamed;

/** Reads a value of a light record: [1] holds range, x, y, z and colour, [2] the intensity. */
final class LightPosY {
	static final int get(Object[] light, int marker) {
		return ((int[]) light[1])[2];
	}
}
