package unnamed;

final class Constants {
	/** Log2 of the world units per tile beyond the 12 fraction bits. */
	static int sizeShift;

	/** The sprite of a map-sprite definition, held in its slot 2; null when it has none. */
	static final DrawTarget loadSprite(Object[] definition, boolean flag, Renderer renderer, int marker, int rotation) {
		// The flag, renderer and rotation do not change which sprite comes back.
		return (DrawTarget) definition[2];
	}
}
