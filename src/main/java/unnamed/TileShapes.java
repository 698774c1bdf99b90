package unnamed;

final class TileShapes {

	/**
	 * Draws a map cell shared between an overlay and an underlay. Opaque: the masks of the 63 shapes are not
	 * shown, so the whole cell takes the overlay.
	 */
	static final void draw(int shapeRotation, int mapRotation, int y, int shape, int underlayArgb, int transparent,
			int height, int width, int overlayArgb, Renderer renderer, byte[][][] table, int x, int marker) {
		// shape, both rotations, underlayArgb, transparent and table are never read here.
		renderer.r(x, y, width, height, overlayArgb, 0);
	}
}
