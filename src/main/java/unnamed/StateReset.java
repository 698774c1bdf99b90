package unnamed;

final class StateReset {

	static final void reset(boolean a, boolean b) {
	}
}
