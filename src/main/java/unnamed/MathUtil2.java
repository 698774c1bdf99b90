package unnamed;

final class MathUtil2 {

	/** {@code base} to the power {@code exponent}. */
	static final int intPow(int base, int exponent, byte marker) {
		int result = 1;
		// The product wraps on overflow. An exponent of 0 or below gives 1.
		for (int i = 0; i < exponent; i++)
			result *= base;
		return result;
	}
}
