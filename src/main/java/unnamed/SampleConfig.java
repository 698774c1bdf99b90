package unnamed;

final class SampleConfig {

	/** The near bound of the camera zoom. */
	static int ceiling;
}
