package unnamed;

/** The surface of a canvas, the render target when no framebuffer is bound: it takes no attachments. */
abstract class Surface extends RenderSurface {
	@Override
	final void setPrimarySource(Releasable depth) {
	}

	@Override
	final void setSecondarySource(int slot, Action colour) {
	}

	@Override
	final boolean isValid() {
		// Always valid and ready, since nothing can be attached to this surface.
		return true;
	}

	@Override
	final boolean isReady() {
		return true;
	}
}
