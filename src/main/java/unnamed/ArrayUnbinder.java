package unnamed;

final class ArrayUnbinder {

	/** The active texture unit. */
	static int unit;

	/**
	 * The shared unit comes back whatever renderer is passed.
	 */
	static final int activeIndex(Object[] renderer, byte marker) {
		return unit;
	}
}
