package unnamed;

final class DelayState {

	static int delay;
}
