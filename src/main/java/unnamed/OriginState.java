package unnamed;

/** The polar origin. */
final class OriginState {
	static int origin;
}
