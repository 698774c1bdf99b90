package unnamed;

final class ModelLoader {

	/** Releases a shader. */
	static final void destroy(int marker, Object[] context, long shader) {
	}

	/** The hit box of a scenery object on a tile, held in its slot 0; null when it has none. */
	static final HitRegion load(Object[] object, boolean flag, Renderer renderer) {
		// An empty slot 0 gives null. Any value that is not a HitRegion throws ClassCastException.
		return (HitRegion) object[0];
	}
}
