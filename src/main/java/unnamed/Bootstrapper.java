package unnamed;

final class Bootstrapper {

	/** The far bound of the camera zoom. */
	static int floor;
}
