package unnamed;

final class DeltaReader {

	/** The sample position that {@code position} becomes through the conversion record (TileDecoder). */
	static final int read(int position, Object[] r, byte marker) {
		int[] rates = (int[]) r[0];
		// Computed in long so the product cannot overflow int: position 44100 at rates 44100 and
		// 22050 gives 22050. rates[0] of 0 throws ArithmeticException.
		return (int) ((long) position * rates[1] / rates[0]);
	}
}
