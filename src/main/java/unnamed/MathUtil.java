package unnamed;

final class MathUtil {

	/** The least power of two not below value. */
	static final int roundUp(int marker, int value) {
		int power = Integer.highestOneBit(value);
		// For example, 5 gives 8 and 0 gives 0. Values above 2^30 that are not powers of two
		// overflow to Integer.MIN_VALUE.
		return power == value ? power : power << 1;
	}
}
