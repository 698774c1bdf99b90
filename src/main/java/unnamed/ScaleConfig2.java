package unnamed;

/** The camera z. */
final class ScaleConfig2 {
	static int positionZ;
}
