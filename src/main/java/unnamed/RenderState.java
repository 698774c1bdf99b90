package unnamed;

/** State that a model or a terrain tile hands over to the renderer. */
class RenderState {
	/** The program's current renderer. */
	static Renderer renderer;
}
