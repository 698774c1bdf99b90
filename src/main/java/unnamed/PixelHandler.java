package unnamed;

/** The software mask: {@code buffers[0]} and {@code buffers[2]} are the pixel arrays that a masked draw copies between. */
class PixelHandler extends Handler {
	Object[] buffers;
}
