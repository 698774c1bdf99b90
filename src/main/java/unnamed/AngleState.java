package unnamed;

/** The camera pitch. */
final class AngleState {
	static int pitch;
}
