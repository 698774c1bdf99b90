package unnamed;

final class ArrayUnbinder {

	/** The texture unit that is selected. */
	static final int activeIndex(Object[] renderer, byte marker) {
		return MatrixPusher.unit;
	}
}
