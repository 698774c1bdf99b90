package unnamed;

/** The display mode of the client. */
final class ModeState {
	static int level;
	static int mode;
	/** The display mode. */
	static int display;

	static final int current(byte marker) {
		return display;
	}
}
