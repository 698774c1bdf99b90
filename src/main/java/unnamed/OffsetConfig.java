package unnamed;

/** The camera y. */
final class OffsetConfig {
	static int positionY;
}
