/*
 * Abstract drawing target that maps a rectangular image onto a screen parallelogram given by three
 * corners, the fourth derived from them. The image has a content area of rightWidth by
 * middleHeight, set at construction, surrounded by padding leftWidth, topHeight, middleWidth and
 * bottomHeight set through setClip. computeSpan clips the parallelogram's bounding box and writes
 * the pixel start, size and fixed-point texture steps into static fields; drawQuad then sets
 * colour statics and calls blitSolid, while drawMaterialQuad calls copyRow. Because these results
 * are static, all instances share them between computeSpan and the call that follows.
 */
package unnamed;

abstract class PolygonRasterizer extends DrawTarget {

	static int firstRowU;
	static int dvdyStep;
	static int dvdxStep;
	static int dudxStep;
	static int dudyStep;
	static int firstColumnDu;
	static int firstColumnDv;
	static int mixedColor;
	static int blueTint;
	static int redTint;
	static int greenTint;
	static int pixelStart;
	static int negWidth;
	static int firstRowV;
	static int argbColor;
	static int colorAlpha;

	abstract void drawRowSmoothUnused(
			int x, int y, float depth,
			int u, int v, int count,
			int stride, int width, int height, boolean opaque);

	abstract void drawRowSmooth(
			int x, int y, float depth,
			int u, int v, int count,
			int stride, int width, int height, boolean opaque);

	/**
	 * alphaBase and alphaComplement only build mixedColor; biasLeft and sixteenTop are the box's
	 * offsets from the centroid in sixteenths of a pixel; minX and topY are the clipped box's
	 * integer corner.
	 */
	private static int alphaBase;
	private static int alphaComplement;
	private static int sixteenTop;
	private static int biasLeft;
	private static int minX;
	static int rowStride;
	static int invAlpha;
	private static int topY;
	static int negHeight;
	/**
	 * Allocated on the first drawIndexed and reused to save and restore the clip around tiling.
	 */
	private int[] savedClip;

	/**
	 * Padding on each side of the content area, in image pixels; rightWidth and middleHeight below
	 * are the content size, not padding.
	 */
	int leftWidth;
	int topHeight;
	int middleWidth;
	int rightWidth;
	int middleHeight;
	int bottomHeight;

	/**
	 * Surface descriptor checked by SurfaceOps.isInvalid; state[1] is an int array of clip bounds
	 * and row stride whose entries are multiplied by fixed constants when read.
	 */
	Object[] state;

	static {
		colorAlpha = 0;
		alphaBase = 0;
		alphaComplement = 0;
		mixedColor = 0;
		invAlpha = 0;
		greenTint = 0;
		blueTint = 0;
		redTint = 0;
	}

	@Override
	final void drawQuad(
			float x0, float y0, float x1, float y1, float x2, float y2,
			int mode, int color, int blend, int alpha) {
		// Validity is checked before computeSpan, so a rejected call leaves the shared statics
		// untouched.
		if (SurfaceOps.isInvalid(state)) throw new IllegalStateException();
		// An empty clipped box returns before any colour static changes.
		if (!computeSpan(x0, y0, x1, y1, x2, y2)) return;

		argbColor = color;
		// Mode 1 needs no colour split; every other mode, including 3, gets the alpha and its
		// complement out of 256.
		if (mode != 1) {
			colorAlpha = color >>> 24;
			invAlpha = 256 - colorAlpha;

			if (mode == 0) {
				redTint = (color & 0xFF0000) >> 16;
				greenTint = (color & 0xFF00) >> 8;
				blueTint = color & 0xFF;
			} else if (mode == 2) {
				alphaBase = color >>> 24;
				alphaComplement = 256 - alphaBase;

				// Premultiplies by 256 minus alpha, red and blue in one masked product and green
				// in another: 0x80FF0000 gives complement 128, 0xFF0000 * 128 = 0x7F800000, masked
				// to 0x7F000000, shifted to 0x7F0000.
				mixedColor = ((((color & 0xFF00FF) * alphaComplement
						& -16711936) | ((color & 0xFF00) * alphaComplement
								& 16711680)) >>> 8);
			}
		}

		// Only modes 0 to 3 with blends 0 to 2 reach blitSolid; other pairs draw nothing, though
		// span and colour statics are already set.
		if (mode == 1) {
			if (blend == 0) blitSolid(1, 0);
			else if (blend == 1) blitSolid(1, 1);
			else if (blend == 2) blitSolid(1, 2);
		} else if (mode == 0) {
			if (blend == 0) blitSolid(0, 0);
			else if (blend == 1) blitSolid(0, 1);
			else if (blend == 2) blitSolid(0, 2);
		} else if (mode == 3) {
			if (blend == 0) blitSolid(3, 0);
			else if (blend == 1) blitSolid(3, 1);
			else if (blend == 2) blitSolid(3, 2);
		} else if (mode == 2) {
			if (blend == 0) blitSolid(2, 0);
			else if (blend == 1) blitSolid(2, 1);
			else if (blend == 2) blitSolid(2, 2);
		}
	}

	abstract void drawRowAlpha(
			int x, int y, float depth,
			int u, int v, int count,
			int stride, int width, int height, boolean opaque);

	abstract void fillRowAlpha(
			int x, int y, float depth,
			int u, int v, int count,
			int stride, int width, int height, boolean opaque);

	@Override
	final void drawIndexed(int x, int y, int areaWidth, int areaHeight,
			int mode, int color, int blend) {
		if (SurfaceOps.isInvalid(state)) throw new IllegalStateException();

		if (savedClip == null) savedClip = new int[4];

		SurfaceOps.saveClip(state, savedClip);
		// Passes the same state[1] minimum bounds that computeSpan clamps against, with the area's
		// far corner.
		SurfaceOps.clipTo(state, ((int[]) state[1])[0] * 2135116515,
				((int[]) state[1])[3] * -381843199, areaWidth + x,
						areaHeight + y);

		int width = getWidth();
		int height = getHeight();
		// Ceiling division counts tiles: an area 100 wide with a 30-wide image gives (100 + 29) /
		// 30 = 4 columns, the last cut by the clip.
		int xIterCount = (areaWidth + width - 1) / width;
		int yIterCount = (areaHeight + height - 1) / height;

		// tile the area with copies, then restore the saved clip
		for (int yIter = 0; yIter < yIterCount; yIter++) {

			int startY = yIter * height;

			for (int xIter = 0; xIter < xIterCount; xIter += 1) {

				int startX = xIter * width;
				drawStrip(x + startX, y + startY, mode, color,
						blend);
			}
		}

		// Restores the clip saved before tiling, so callers see it unchanged.
		SurfaceOps.clipTo(state, savedClip[0], savedClip[1], savedClip[2],
				savedClip[3]);

	}

	@Override
	abstract void drawBatch(
			int x, int y, int width, int height,
			int mode, int color,
			int blend, int alpha);

	@Override
	final void drawMaterialQuad(float x0, float y0, float x1, float y1,
			float x2, float y2, int mode, Handler material,
			int uOffset, int vOffset) {
		if (SurfaceOps.isInvalid(state)) throw new IllegalStateException();

		if (!computeSpan(x0, y0, x1, y1, x2, y2)) return;
		// This local shadows the state field, so both copyRow arrays come from the material's
		// buffers; a null material or buffers ends the call after computeSpan has already updated
		// the statics.
		Object[] state = material == null ? null : ((PixelHandler) material).buffers;
		if (state == null) return;
		// The source offset is the clipped left edge minus uOffset; the destination offset
		// combines vOffset with the span's negative height and top row.
		copyRow(
				(int[]) state[2], (int[]) state[0],
				minX - uOffset, -vOffset - (negHeight - topY));
	}

	@Override
	abstract void drawStrip(
			int x, int y,
			int mode, int color, int blend);

	abstract void fillRowSmooth(
			int x, int y, float depth,
			int u, int v, int count,
			int stride, int width, int height, boolean opaque);

	@Override
	final int getWidth() {
		return leftWidth + middleWidth + rightWidth;
	}

	private final boolean computeSpan(float x0,
			float y0, float x1, float y1, float x2, float y2) {
		// Totals include padding; when they equal the content size alone the corners are used as
		// given.
		int _width = middleWidth + leftWidth + rightWidth;
		int _height = topHeight + bottomHeight + middleHeight;

		// move the corners inward past the padding around the image
		if (_width != rightWidth || _height != middleHeight) {
			// Per-image-pixel steps along edges 0→1 (full width) and 0→2 (full height). Example:
			// width 15 with leftWidth 2, middleWidth 3, x0 = 0, x1 = 30 gives 2 per pixel, moving
			// x0 to 4 and x1 to 24, leaving 20 units for the 10 content pixels.
			float dxU = (x1 - x0) / _width;
			float dxV = (x2 - x0) / _height;
			float dyU = (y1 - y0) / _width;
			float dyV = (y2 - y0) / _height;

			float insetTopX = dxV * topHeight;
			float insetTopY = dyV * topHeight;
			float insetLeftX = dxU * leftWidth;
			float insetLeftY = dyU * leftWidth;

			float insetBottomX = -dxU * middleWidth;
			float insetBottomY = -dyU * middleWidth;
			float insetRightX = -dxV * bottomHeight;
			float insetRightY = -dyV * bottomHeight;

			x0 += insetLeftX + insetTopX;
			y0 += insetLeftY + insetTopY;
			x1 += insetBottomX + insetTopX;
			y1 += insetBottomY + insetTopY;

			x2 += insetLeftX + insetRightX;
			y2 += insetLeftY + insetRightY;
		}

		float xMin;
		float xMax;

		// Fourth corner, opposite corner 0.
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);

		if (x0 < x1) {
			xMin = x0;
			xMax = x1;
		} else {
			xMin = x1;
			xMax = x0;
		}

		if (x2 < xMin) xMin = x2;
		if (x3 < xMin) xMin = x3;
		if (x2 > xMax) xMax = x2;
		if (x3 > xMax) xMax = x3;

		float yMin;
		float yMax;
		if (y0 < y1) {
			yMin = y0;
			yMax = y1;
		} else {
			yMin = y1;
			yMax = y0;
		}

		if (y2 < yMin) yMin = y2;
		if (y3 < yMin) yMin = y3;
		if (y2 > yMax) yMax = y2;
		if (y3 > yMax) yMax = y3;

		// clamp the bounding box to the clip bounds held in state[1]
		if (xMin < ((int[]) state[1])[0] * 2135116515) {
			xMin = ((int[]) state[1])[0] * 2135116515;
		}

		if (xMax > ((int[]) state[1])[18] * 1918486847) {
			xMax = ((int[]) state[1])[18] * 1918486847;
		}

		if (yMin < ((int[]) state[1])[3] * -381843199) {
			yMin = ((int[]) state[1])[3] * -381843199;
		}

		if (yMax > ((int[]) state[1])[16] * -964377013) {
			yMax = ((int[]) state[1])[16] * -964377013;
		}

		// dx and dy stay negative for a visible box and are kept that way in negWidth and
		// negHeight.
		float dx = xMin - xMax;
		if (dx >= 0f) return false;

		float dy = yMin - yMax;
		if (dy >= 0f) return false;

		rowStride = ((int[]) state[1])[9] * -2010992185;
		// Index of the box's top-left pixel in the row-major target, using the stride from
		// state[1].
		pixelStart = (int) ((int) yMin * rowStride + xMin);

		// den1 is the negation of den0, the edge cross product; the steps are texture coordinates
		// per screen pixel with 12 fraction bits, scaled to the content size.
		float den0 = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
		float den1 = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
		dudxStep = (int) ((y2 - y0) * 4096f * rightWidth / den0);
		dvdxStep = (int) ((y1 - y0) * 4096f * middleHeight / den1);
		dudyStep = (int) ((x2 - x0) * 4096f * rightWidth / den1);
		dvdyStep = (int) ((x1 - x0) * 4096f * middleHeight / den0);
		// Offset of the box's top-left pixel centre from the parallelogram's centroid in
		// sixteenths of a pixel; the 8 is half a pixel.
		biasLeft = (int) (xMin * 16f + 8f - (x0 + x1 + x2 + x3) / 4f * 16f);
		sixteenTop = (int) (yMin * 16f + 8f - (y0 + y1 + y2 + y3) / 4f * 16f);

		// Starts at the content's middle, e.g. rightWidth 10 gives 5 << 12 = 20480, plus the
		// offset times the step, shifted right 4 to drop the sixteenths.
		firstRowU = (rightWidth >> 1 << 12) + (sixteenTop * dudyStep >> 4);
		firstRowV = (middleHeight >> 1 << 12) + (sixteenTop * dvdyStep >> 4);
		firstColumnDu = biasLeft * dudxStep >> 4;
		firstColumnDv = biasLeft * dvdxStep >> 4;

		// topY and negHeight later feed drawMaterialQuad's destination offset.
		minX = (int) xMin;
		negWidth = (int) dx;
		topY = (int) yMin;
		negHeight = (int) dy;

		return true;
	}

	/**
	 * Sets only the four padding values, leaving the content size from the constructor; setIndices
	 * writes them back in this order.
	 */
	@Override
	final void setClip(int left, int top, int width, int height) {
		leftWidth = left;
		topHeight = top;
		middleWidth = width;
		bottomHeight = height;
	}

	abstract void copyRow(
			int[] source, int[] dest,
			int srcOff, int destOff);

	abstract void drawRow(
			int x, int y, float depth,
			int u, int v, int count,
			int stride, int width, int height, boolean opaque);

	@Override
	final int getHeight() {
		return topHeight + middleHeight + bottomHeight;
	}

	@Override
	final int getOffset() {
		// Returns the content width.
		return rightWidth;
	}

	@Override
	final int getStride() {
		// Returns the content height.
		return middleHeight;
	}

	@Override
	final void setIndices(int[] indices) {
		indices[0] = leftWidth;
		indices[1] = topHeight;
		indices[2] = middleWidth;
		indices[3] = bottomHeight;
	}

	/**
	 * Padding starts at zero until setClip is called.
	 */
	PolygonRasterizer(Object[] state, int rightWidth, int middleHeight) {
		this.state = state;
		this.rightWidth = rightWidth;
		this.middleHeight = middleHeight;
	}

	/**
	 * Called only from drawQuad after computeSpan and colour setup have filled the statics, with
	 * mode 0 to 3 and blend 0 to 2.
	 */
	abstract void blitSolid(int mode, int blend);

	abstract void blitRow(
			int x, int y, float depth, int u, int v,
			int count, int stride, int width, int height, boolean opaque);

	abstract void fillRow(
			int x, int y, float depth, int u, int v,
			int count, int stride, int width, int height, boolean opaque);

	@Override
	abstract void bindMaterial(int x, int y,
			Handler material, int color, int blend);
}
