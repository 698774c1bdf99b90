package unnamed;

/** The display mode of the client. */
final class ModeState {
	static int mode;
	static int level;
	/** The display mode that the client reports. */
	static int display;

	static final int current(byte marker) {
		// Returns display, not mode or level.
		return display;
	}
}
