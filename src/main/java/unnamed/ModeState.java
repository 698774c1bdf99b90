package unnamed;

/** The display mode of the client. */
final class ModeState {
	static int mode;
}
