package unnamed;

/** An object drawn by the native renderer library. */
interface Paintable {
	/**
	 * Implementers that need the flag override this default, which ignores it.
	 */
	default void o(boolean enabled) {
	}
}
