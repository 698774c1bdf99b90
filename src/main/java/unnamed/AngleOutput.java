package unnamed;

/** The camera yaw. */
final class AngleOutput {
	static int yaw;
}
