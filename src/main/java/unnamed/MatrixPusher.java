package unnamed;

final class MatrixPusher {
	/** The texture unit selected last. */
	static int unit;

	/** Selects texture unit {@code unit}. */
	static final void push(int unit, byte marker, Object[] gl) {
		MatrixPusher.unit = unit;
	}
}
