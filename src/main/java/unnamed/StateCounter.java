package unnamed;

/** The state count. */
final class StateCounter {
	/**
	 * Starts at 0, like every static int, until something assigns it.
	 */
	static int count;
}
