package unnamed;

/**
 * The samples side of a sample-rate conversion. A conversion record holds {@code int[] { from, to }} in
 * slot 0: the source and the target sample rate.
 */
final class TileDecoder {

	/** Converts signed 8-bit samples from the record's source rate to its target rate, interpolating linearly. */
	static final byte[] decode(Object[] r, int marker, byte[] data) {
		int[] rates = (int[]) r[0];
		byte[] converted = new byte[(int) ((long) data.length * rates[1] / rates[0])];
		for (int i = 0; i < converted.length; i++) {
			long at = (long) i * rates[0];
			int n = (int) (at / rates[1]);
			int next = n + 1 < data.length ? data[n + 1] : data[n];
			converted[i] = (byte) (data[n] + (next - data[n]) * (at % rates[1]) / rates[1]);
		}
		return converted;
	}
}
