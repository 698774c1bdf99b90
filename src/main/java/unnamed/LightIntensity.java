package unnamed;

/** Reads a value of a light record: [1] holds range, x, y, z and colour, [2] the intensity. */
final class LightIntensity {
	static final float get(Object[] light, byte marker) {
		return ((float[]) light[2])[0];
	}
}
