package unnamed;

/** The time. */
final class Clock {
	/** The current time in milliseconds. */
	static final long now(byte marker) {
		return System.currentTimeMillis();
	}
}
