package unnamed;

final class IntMath {

	/** The greatest power of two not above value. */
	static final int roundDown(int value, int marker) {
		// An input of 0 gives 0, and any negative value gives Integer.MIN_VALUE.
		return Integer.highestOneBit(value);
	}
}
