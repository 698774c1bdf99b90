package unnamed;

final class OffsetConfig {

	/** Camera y. */
	static int positionY;
}
