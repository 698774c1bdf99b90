package unnamed;

final class FixedPoint {

	/** The rate that {@code rate} becomes through the conversion record (TileDecoder): rate × to / from. */
	static final int read(Object[] r, byte marker, int rate) {
		int[] rates = (int[]) r[0];
		return (int) ((long) rate * rates[1] / rates[0]);
	}
}
