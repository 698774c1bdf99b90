package unnamed;

final class MatrixLoader {

	/** Binds a texture on the selected unit; null binds none. */
	static final void load(Object[] gl, byte marker, Object[] texture) {
	}
}
