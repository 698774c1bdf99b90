package unnamed;

/** The polar time. */
final class TimeState {
	/**
	 * Starts at 0, like every static int, until something assigns it.
	 */
	static int time;
}
