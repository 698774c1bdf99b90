package unnamed;

final class StateVerifier {

	/**
	 * Reads what the driver tells of itself into the GL state: its version and renderer strings (none
	 * from this binding) and one texture unit. 0: the context can be used.
	 */
	static final int verify(int marker, Object[] gl) {
		gl[45] = "";
		gl[25] = "";
		((int[]) gl[5])[37] = 1 * 1309767;
		// Always 0: this method never reports a failure.
		return 0;
	}
}
