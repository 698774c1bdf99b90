/*
 * Software sprite drawing: the draw entry points pass the sprite's top-left, top-right and
 * bottom-left corners to the inherited drawQuad or drawMaterialQuad. blitSolid reads the span and
 * texture-step fields held by PolygonRasterizer and writes blended texels straight into
 * PixelBuffer.rows. The row-level hooks are empty here, so blitSolid is this class's only path
 * that writes pixels.
 */
package unnamed;

/**
 * The software sprite: an ARGB image drawn into the client's frame buffer {@link PixelBuffer#rows},
 * within the clip of its render record. Modes: 0 tints by the colour and fades by its alpha, 1 draws
 * the image as it is, 2 mixes the colour in by 256 - its alpha, 3 fades by the colour's alpha.
 * Blends: 0 replaces the frame buffer's pixel, 1 mixes by the pixel's alpha, 2 adds.
 */
final class SoftwareSprite extends PolygonRasterizer {
	/**
	 * ARGB texels, row-major; blitSolid treats rightWidth as the row length and middleHeight as
	 * the row count.
	 */
	int[] pixels;

	SoftwareSprite(Object[] state, int[] pixels, int width, int height) {
		super(state, width, height);
		this.pixels = pixels;
	}

	@Override
	final void blitSolid(int mode, int blend) {
		// pixelStart is a flat offset into the frame; with rowStride 640, pixelStart 1285 gives
		// row 2, column 5.
		int y0 = pixelStart / rowStride;
		int x0 = pixelStart - y0 * rowStride;
		// negHeight and negWidth hold the span sizes negated, so the loops run -negHeight rows and
		// -negWidth columns.
		for (int row = 0; row < -negHeight; row++) {
			int[] line = PixelBuffer.rows[y0 + row];
			// Texture coordinates are fixed point with 12 fractional bits; each row starts from
			// the first row's value plus the first-column offset plus row times the per-row step.
			int u = firstRowU + firstColumnDu + row * dudyStep;
			int v = firstRowV + firstColumnDv + row * dvdyStep;
			for (int x = x0; x < x0 - negWidth; x++, u += dudxStep, v += dvdxStep) {
				int tu = u >> 12;
				int tv = v >> 12;
				// Texels outside the image are skipped, leaving the frame pixel as it was.
				if (tu < 0 || tu >= rightWidth || tv < 0 || tv >= middleHeight)
					continue;
				int texel = pixels[tv * rightWidth + tu];
				int alpha = texel >>> 24;
				// Modes 0 and 3 scale the texel alpha by the colour's alpha: 255 with colorAlpha
				// 128 gives 128.
				if (mode == 0 || mode == 3)
					alpha = alpha * colorAlpha / 255;
				// Maps 255 to 256 so that the >> 8 in the blends gives full weight; 127 stays 127.
				alpha += alpha >>> 7;
				int out = 0;
				// Covers blue, green and red in turn; the top byte of out stays 0, so written
				// pixels carry no alpha.
				for (int shift = 0; shift < 24; shift += 8) {
					int source = texel >> shift & 255;
					// Mode 0 scales each channel by its tint: source 200 with redTint 128 gives
					// 100.
					if (mode == 0)
						source = source * (shift == 16 ? redTint : shift == 8 ? greenTint : blueTint) / 255;
					else if (mode == 2)
						source = (source * colorAlpha >> 8) + (mixedColor >> shift & 255);
					// Takes the same channel of the frame pixel being drawn over.
					int dest = line[x] >> shift & 255;
					if (blend == 0)
						dest = source;
					else if (blend == 1)
						dest = source * alpha + dest * (256 - alpha) >> 8;
					else
						dest = Math.min(255, dest + (source * alpha >> 8));
					// Each result channel is at most 255 under blend 2, which caps with Math.min;
					// under blend 0 it is the 0 to 255 source channel.
					out |= dest << shift;
				}
				// The pixel is replaced whole, after all three channels are built.
				line[x] = out;
			}
		}
	}

	@Override
	final void drawStrip(int x, int y, int mode, int color, int blend) {
		// Sizes the quad from the sprite's own getWidth and getHeight, passing 1 as the last
		// argument.
		drawQuad(x, y, x + getWidth(), y, x, y + getHeight(), mode, color, blend, 1);
	}

	@Override
	final void drawBatch(int x, int y, int width, int height, int mode, int color, int blend, int alpha) {
		drawQuad(x, y, x + width, y, x, y + height, mode, color, blend, alpha);
	}

	@Override
	final void drawGrid(int x, int y, int width, int height, int color, int blend) {
		// Always draws in mode 0, tinting by the colour.
		drawQuad(x, y, x + width, y, x, y + height, 0, color, blend, 1);
	}

	@Override
	final void bindMaterial(int x, int y, Handler handler, int color, int blend) {
		drawMaterialQuad(x, y, x + getWidth(), y, x, y + getHeight(), 1, handler, color, blend);
	}

	@Override
	final Action getTransform() {
		// Always returns null.
		return null;
	}

	@Override
	final void setColor(int red, int green, int blue) {
	}

	/**
	 * This and the row methods below have empty bodies in this class.
	 */
	@Override
	final void copyRow(int[] source, int[] dest, int srcOff, int destOff) {
	}

	@Override
	final void drawRowSmoothUnused(int x, int y, float depth, int u, int v, int count, int stride, int width,
			int height, boolean opaque) {
	}

	@Override
	final void drawRowSmooth(int x, int y, float depth, int u, int v, int count, int stride, int width, int height,
			boolean opaque) {
	}

	@Override
	final void drawRowAlpha(int x, int y, float depth, int u, int v, int count, int stride, int width, int height,
			boolean opaque) {
	}

	@Override
	final void fillRowAlpha(int x, int y, float depth, int u, int v, int count, int stride, int width, int height,
			boolean opaque) {
	}

	@Override
	final void fillRowSmooth(int x, int y, float depth, int u, int v, int count, int stride, int width, int height,
			boolean opaque) {
	}

	@Override
	final void drawRow(int x, int y, float depth, int u, int v, int count, int stride, int width, int height,
			boolean opaque) {
	}

	@Override
	final void blitRow(int x, int y, float depth, int u, int v, int count, int stride, int width, int height,
			boolean opaque) {
	}

	@Override
	final void fillRow(int x, int y, float depth, int u, int v, int count, int stride, int width, int height,
			boolean opaque) {
	}
}
