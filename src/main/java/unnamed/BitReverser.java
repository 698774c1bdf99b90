package unnamed;

final class BitReverser {

	/** The low {@code bits} bits of {@code value} in reverse order. */
	static final int reverse(int value, int bits, int marker) {
		// Bits 0 needs its own case, since a Java shift by 32 is a shift by 0 and would return the
		// whole reversed value. Example: value 0b011 with bits 3 gives 0b110.
		return bits == 0 ? 0 : Integer.reverse(value) >>> 32 - bits;
	}
}
