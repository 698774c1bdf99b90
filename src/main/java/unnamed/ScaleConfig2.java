package unnamed;

final class ScaleConfig2 {

	/** Camera z. */
	static int positionZ;
}
