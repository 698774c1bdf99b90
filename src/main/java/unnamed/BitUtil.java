package unnamed;

final class BitUtil {

	/** {@code masks[n]} keeps the low n bits. */
	static int[] masks = new int[32];

	static {
		// n stops at 31, since 1 << 32 wraps to 1 and would give a mask of 0; masks[3] is 7.
		for (int n = 0; n < 32; n++)
			masks[n] = (1 << n) - 1;
	}

	/** The number of bits that {@code value} needs: 0 for 0, 1 for 1, 2 for 2 and 3, 3 for 4 to 7. */
	static final int bitLength(int value, int marker) {
		// A negative value needs all 32 bits.
		return 32 - Integer.numberOfLeadingZeros(value);
	}
}
