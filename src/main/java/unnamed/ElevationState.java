package unnamed;

/** The polar elevation. */
final class ElevationState {
	static int elevation;
}
