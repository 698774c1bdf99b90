package unnamed;

import java.awt.Canvas;

/** The surface of a canvas that the native renderer draws on. */
final class NativeSurface extends Surface {
	long nativeid;
	private final NativeRenderer renderer;
	private int width;
	private int height;

	NativeSurface(NativeRenderer renderer, Canvas canvas, int width, int height) {
		this.renderer = renderer;
		this.width = width;
		this.height = height;
	}

	/** Resizes the surface. */
	final void a(int width, int height) throws RenderException {
		// Only the stored size changes; the declared RenderException is never thrown here.
		this.width = width;
		this.height = height;
	}

	/** Binds the surface: the renderer draws on it from now on. */
	@Override
	final boolean release() {
		// Always returns true once the renderer has been told about the surface.
		renderer.n(this);
		return true;
	}

	@Override
	final void detach() {
	}

	@Override
	final int getWidth() {
		return width;
	}

	@Override
	final int getHeight() {
		return height;
	}
}
