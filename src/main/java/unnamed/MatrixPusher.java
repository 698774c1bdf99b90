package unnamed;

final class MatrixPusher {

	/** Selects texture unit {@code unit}. */
	static final void push(int unit, byte marker, Object[] gl) {
		// Only the unit is recorded here.
		ArrayUnbinder.unit = unit;
	}
}
