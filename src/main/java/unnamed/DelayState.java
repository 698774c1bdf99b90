package unnamed;

/** The camera delay. */
final class DelayState {
	static int delay;
}
