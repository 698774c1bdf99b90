package unnamed;

/** The loop state. */
final class LoopState {
	static int state;
}
