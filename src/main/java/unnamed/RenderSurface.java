package unnamed;

/** A render target: a canvas surface or a framebuffer with its attachments. */
abstract class RenderSurface {
	/** Binds the target: its attachments become the renderer's current ones. */
	abstract boolean release();

	abstract void detach();

	abstract void setPrimarySource(Releasable depth);

	abstract void setSecondarySource(int slot, Action colour);

	abstract boolean isValid();

	abstract boolean isReady();

	abstract int getWidth();

	abstract int getHeight();
}
