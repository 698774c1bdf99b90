/*
 * Wraps a native glyph-drawing object. The constructor flattens the glyph sprites into parallel
 * arrays of pixels, sizes and offsets and hands them, with the first glyph's palette, to the
 * native side. Character drawing calls are forwarded to native methods. When nativeid is non-zero,
 * finalization releases the native object through NativeFreer.
 */
package unnamed;

final class NativeShader extends NativeBase implements Paintable {
	long nativeid;

	/**
	 * glyphs must hold at least one element, because its first entry supplies the shared palette.
	 * An empty array throws an index error.
	 */
	NativeShader(NativeRenderer renderer, NativeHandle handle, Object[] args, IndexedSprite[] glyphs, DrawTarget[] targets) {
		super(renderer, args);
		byte[][] pixels = new byte[glyphs.length][];
		int[] widths = new int[glyphs.length];
		int[] heights = new int[glyphs.length];
		int[] offsetsX = new int[glyphs.length];
		int[] offsetsY = new int[glyphs.length];

		for (int glyph = 0; glyph < glyphs.length; ++glyph) {
			pixels[glyph] = glyphs[glyph].pixels;
			widths[glyph] = glyphs[glyph].innerWidth;
			heights[glyph] = glyphs[glyph].innerHeight;
			offsetsX[glyph] = glyphs[glyph].offsetX;
			offsetsY[glyph] = glyphs[glyph].offsetY;
		}

		this.r(renderer, handle, pixels, glyphs[0].palette, widths, heights, offsetsX, offsetsY);
	}

	private final native void OA(char character, int x, int y, int color, boolean flag, Handler handler,
			int offsetX, int offsetY);

	@Override
	final void dispatch(char character, int x, int y, int color, boolean flag, Handler handler, int offsetX, int offsetY) {
		// Forwards the character draw unchanged to the native implementation.
		this.OA(character, x, y, color, flag, handler, offsetX, offsetY);
	}

	@Override
	final native void HA(char character, int x, int y, int color, boolean flag);

	private final native void r(NativeRenderer renderer, NativeHandle handle, byte[][] pixels, int[] palette, int[] widths,
			int[] heights, int[] offsetsX, int[] offsetsY);

	@Override
	public final native void o(boolean enabled);

	@Override
	protected final void finalize() {
		// A nativeid of zero means no native object is held, so there is nothing to free.
		if (this.nativeid != 0L) {
			NativeFreer.free(this, 322);
		}

	}
}
