package unnamed;

import java.awt.Canvas;

/** The OpenGL toolkit: a renderer whose context GlRenderSetup creates. */
abstract class Canvas2 extends Renderer {
	/** The toolkit's handle, which the shaders are bound to. */
	Object handle;
	/** The viewport of the GL surface of the canvas registered last. */
	ViewportInfo viewport;

	Canvas2(Owner owner) {
		super(owner);
	}

	/** Registers the ready GL surface of a canvas: the toolkit makes the canvas's surface of it. */
	final void setViewport(ViewportInfo viewport, Canvas canvas, byte marker) {
		this.viewport = viewport;
		// The canvas's size is read at this call, so a later resize needs another call.
		a(canvas.getWidth(), canvas, canvas.getHeight(), marker);
	}
}
