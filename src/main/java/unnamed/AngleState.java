package unnamed;

final class AngleState {

	/** Camera pitch. */
	static int pitch;
}
