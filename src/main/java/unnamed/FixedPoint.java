package unnamed;

final class FixedPoint {

	/** Radians of an angle in 1/16384 turns. */
	static final float fromFixed(int angle, byte marker) {
		// A full turn is 16384 units, so 4096 gives π/2, about 1.5708.
		return (float) (angle * 2 * Math.PI / 16384);
	}

	/** The rate that {@code rate} becomes through the conversion record (TileDecoder): rate × to / from. */
	static final int read(Object[] r, byte marker, int rate) {
		int[] rates = (int[]) r[0];
		// Widening to long keeps rate × to from overflowing before the divide. For example, 22050
		// with from 22050 and to 44100 gives 44100. A zero from throws ArithmeticException.
		return (int) ((long) rate * rates[1] / rates[0]);
	}
}
