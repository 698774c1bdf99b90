package unnamed;

final class AngleOutput {

	/** Camera yaw. */
	static int yaw;
}
