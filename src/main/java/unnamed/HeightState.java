package unnamed;

/** The polar height. */
final class HeightState {
	static int height;
}
