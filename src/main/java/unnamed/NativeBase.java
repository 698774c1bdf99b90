package unnamed;

/** A font of a renderer, its glyphs drawn by the toolkit. */
abstract class NativeBase {
	/**
	 * The renderer and metrics are not kept by this base class.
	 */
	NativeBase(Renderer renderer, Object[] metrics) {
	}

	abstract void HA(char character, int x, int y, int colour, boolean shadow);

	abstract void dispatch(char character, int x, int y, int colour, boolean shadow, Handler mask, int offsetX, int offsetY);
}
