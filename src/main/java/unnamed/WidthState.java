package unnamed;

/** The polar width. */
final class WidthState {
	/**
	 * A shared static that is 0 until something assigns it.
	 */
	static int width;
}
