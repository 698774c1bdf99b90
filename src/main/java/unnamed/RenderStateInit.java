package unnamed;

final class RenderStateInit {

	/** Creates the GL toolkit, the renderer built around a new GL state. */
	static final Canvas2 create(Object[] gl, ContextConfig config, int marker) {
		// The GL state, config and marker are not read by this factory.
		return new GlToolkit();
	}
}
