package unnamed;

/** The polar span. */
final class SpanState {
	/**
	 * Starts at 0, like every static int, until something assigns it.
	 */
	static int span;
}
