package unnamed;

final class ModelLoader {

	/** Releases a shader. */
	static final void destroy(int marker, Object[] context, long shader) {
	}
}
