package unnamed;

import java.awt.Canvas;

/** Creates a renderer on a canvas. */
final class Rasterizer2 {
	static final Renderer create(int toolkit, Owner owner, int a, int b, Object c, Canvas canvas) {
		// The renderer takes the canvas's size as it is at this call.
		return new NativeRenderer(canvas, owner, canvas.getWidth(), canvas.getHeight());
	}
}
