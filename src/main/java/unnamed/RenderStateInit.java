package unnamed;

final class RenderStateInit {
	/** The GL toolkit, which is not in this client: the renderer built around a new GL state. */
	static Canvas2 toolkit;

	static final Canvas2 create(Object[] gl, ContextConfig config, int marker) {
		return toolkit;
	}
}
