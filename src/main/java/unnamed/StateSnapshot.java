package unnamed;

final class StateSnapshot {
	/** The texture of the pass in hand; null when there is none. */
	static Object[] texture;

	static final Object[] take(boolean marker, Object[] gl) {
		// Returns the shared static texture, null when no pass holds one; gl is never read.
		return texture;
	}
}
