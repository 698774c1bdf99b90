package unnamed;

/**
 * Fills horizontal spans of packed RGB pixels with linearly stepped color. Three modes are
 * available: opaque overwrite, alpha blend, or saturating additive blend.
 */
final class TriangleRasterizer {

	private boolean dirty;

	/**
	 * Exclusive right bound of a span, applied only when clipEnabled is set.
	 */
	int clipRight;

	boolean clipEnabled;

	boolean additive = false;
	
	boolean unrolled;

	private Object[] flags;

	float opacity;

	/**
	 * 0 means opaque overwrite. Otherwise it is the weight, out of 256, kept from the existing
	 * pixel. The blend stays within each channel only for values 1 to 255.
	 */
	int alpha;

	/**
	 * Writes pixels x to endX - 1 of the row starting at targetOff. No index checks are made
	 * beyond the clip, so that range must lie inside target. r, g and b are channel values already
	 * in their bit positions (red in 0xff0000 units, green in 0xff00, blue in the low byte), taken
	 * at column 0. dr, dg and db are per-pixel steps. Values are masked, not clamped, so
	 * out-of-range values wrap within their channel.
	 */
	private final void drawSpan2(int[] target, int targetOff, int height, int width, int x, int endX,
			float depth, float depth2, float r, float dr,
			float g, float dg, float b, float db) {

		if (clipEnabled) {
			if (endX > clipRight) {
				endX = clipRight;
			}
			if (x < 0) {
				x = 0;
			}
		}

		// Covers empty or inverted spans. This check is also required because every loop below is
		// a do-while that would otherwise write at least one pixel.
		if (x >= endX) {
			return;
		}

		int cnt;
		int off = targetOff + x;
		int argb;

		if (dirty) {
			off = targetOff + x;
			// The color is advanced after clipping, so a clamped start still gets the color of its
			// own column.
			r += dr * x;
			g += dg * x;
			b += db * x;

			if (unrolled) {
				// Groups of four pixels. For a span of 10 this gives 2 groups and, below, a tail
				// of 10 & 3 = 2 pixels.
				cnt = endX - x >> 2;

				float drr = dr * 4f;
				float dgg = dg * 4f;
				float dbb = db * 4f;

				// draw the span:
				if (alpha == 0) {
					// not transparent
					// basic unrolled loop
					if (cnt > 0) {
						do {
							// All four pixels of a group share the color at the group's first
							// column. The color then steps by four pixels at once.
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							r += drr;
							g += dgg;
							b += dbb;
							target[off++] = argb;
							target[off++] = argb;
							target[off++] = argb;
							target[off++] = argb;
						} while (--cnt > 0);
					}

					cnt = endX - x & 3;
					if (cnt > 0) {
						// The tail uses one color for all its pixels: the one reached after the
						// last group.
						argb = 0xff000000 | ((int) r & 0xff0000)
								| ((int) g & 0xff00) | ((int) b & 0xff);
						do {
							target[off++] = argb;
						} while (--cnt > 0);
					}
				} else if (!additive) {
					// alpha blending
					int a2 = alpha;
					// The source weight is a and the existing pixel keeps a2. Because a + a2 =
					// 256, each channel sum is at most 255, so old2 + colorRelated never carries
					// into the next channel.
					int a = 256 - alpha;

					if (cnt > 0) {
						do {
							// blend the color...
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							r += drr;
							g += dgg;
							b += dbb;

							// Red and blue are scaled with one multiply, green with a second. For
							// a = 255 the red/blue product exceeds 2^31. The mask after >> 8 then
							// removes the sign bits the arithmetic shift brings in. Example:
							// 0xFF00FF * 255 = 0xFE01FE01, which becomes 0x00FE00FE.
							int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

							int argbOld = target[off];

							int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							// The new alpha byte is the old alpha byte OR'd with a. Bits shifted
							// above 31 are dropped.
							target[off++] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							argbOld = target[off];

							old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off++] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							argbOld = target[off];

							old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off++] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							argbOld = target[off];

							old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off++] = (argbOld >> 24 | a) << 24
									| (old2 + colorRelated);

						} while (--cnt > 0);
					}

					cnt = endX - x & 3;
					if (cnt > 0) {
						// blend the color...
						argb = 0xff000000 | ((int) r & 0xff0000)
								| ((int) g & 0xff00) | ((int) b & 0xff);

						// The tail pixels share one source color, so its weighted part is computed
						// once for all of them.
						int old = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

						do {
							int argbOld = target[off];

							int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off++] = (argbOld >> 24 | a) << 24
									| (old2 + old);
						} while (--cnt > 0);
					}

				} else {
					// Additive blending

					if (cnt > 0) {
						do {

							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							r += drr;
							g += dgg;
							b += dbb;

							int sb = argb;

							int dd = target[off];

							// This is a saturating per-channel add. Carries out of blue, green and
							// red land at bits 8, 16 and 24. Those bits are collected in dbs, then
							// removed, and each one is turned into 0xff for its channel. Example:
							// blue 0xC0 + 0x80 = 0x140 gives carry 0x100, and 0x100 - 0x1 = 0xFF,
							// so blue becomes 0xFF.
							int ds = sb + dd;

							int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							int mx = (ds - dbs) | (dbs - (dbs >>> 8));

							// The top byte of ds is meaningless and is replaced here. For that
							// reason it makes no difference whether the source color carries
							// 0xff000000.
							target[off++] = mx | 0xff000000;

							sb = argb;

							dd = target[off];

							ds = sb + dd;

							rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							mx = (ds - dbs) | (dbs - (dbs >>> 8));

							// write back
							target[off++] = mx | 0xff000000;

							sb = argb;

							dd = target[off];

							ds = sb + dd;

							rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							mx = (ds - dbs) | (dbs - (dbs >>> 8));

							target[off++] = mx | 0xff000000;

							sb = argb;

							dd = target[off];

							ds = sb + dd;

							rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							mx = (ds - dbs) | (dbs - (dbs >>> 8));

							target[off++] = mx | 0xff000000;

						} while (--cnt > 0);
					}

					cnt = endX - x & 3;
					if (cnt > 0) {

						// This color has no alpha byte, unlike the group loop above. The result is
						// the same, because the write forces the top byte.
						argb = ((int) r & 0xff0000) | ((int) g & 0xff00)
								| ((int) b & 0xff);
						do {
							int sb = argb;

							int dd = target[off];

							int ds = sb + dd;

							int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							int mx = (ds - dbs) | (dbs - (dbs >>> 8));

							target[off++] = mx | 0xff000000;

						} while (--cnt > 0);
					}

				}
			} else {
				// non unrolled loop
				cnt = endX - x;

				if (alpha == 0) {

					do {
						// The color is taken before stepping, so the first pixel gets exactly the
						// color at column x.
						argb = 0xff000000 | ((int) r & 0xff0000)
								| ((int) g & 0xff00) | ((int) b & 0xff);
						r += dr;
						g += dg;
						b += db;
						target[off++] = argb;
					} while (--cnt > 0);
				} else if (!additive) {
					// alpha blending
					int a2 = alpha;
					int a = 256 - alpha;

					do {
						// blend the color...
						argb = 0xff000000 | ((int) r & 0xff0000)
								| ((int) g & 0xff00) | ((int) b & 0xff);
						r += dr;
						g += dg;
						b += db;

						int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

						int argbOld = target[off];

						int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

						target[off++] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

					} while (--cnt > 0);
				} else {

					do {
						int sb = ((int) r & 0xff0000) | ((int) g & 0xff00)
								| ((int) b & 0xff);

						int dd = target[off];

						int ds = sb + dd;

						int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

						// calc carry:
						int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

						// calc carried result:
						int mx = (ds - dbs) | (dbs - (dbs >>> 8));

						target[off++] = mx | 0xff000000;

						r += dr;
						g += dg;
						b += db;
					} while (--cnt > 0);

				}
			}

		} else {
			// Starts one before the first pixel because this branch pre-increments before every
			// access. It writes the same pixels as the other branch.
			off = targetOff + x - 1;
			// With dirty false, flags must hold a boolean array with at least one entry at index
			// 18.
			boolean zbuf = ((boolean[]) flags[18])[0];

			r += dr * x;
			g += dg * x;
			b += db * x;

			if (zbuf) {
				if (unrolled) {
					// Same grouping as the other branch: endX - x >> 2 groups of four, then a tail
					// of up to three.
					cnt = endX - x >> 2;

					float drr = dr * 4f, dgg = dg * 4f, dbb = db * 4f;

					if (alpha == 0) // not transparent
					{
						if (cnt > 0) {
							do {
								argb = 0xff000000 | ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;
								target[++off] = argb;
								target[++off] = argb;
								target[++off] = argb;
								target[++off] = argb;
							} while (--cnt > 0);
						}
						cnt = (endX - x) & 3;
						if (cnt > 0) {
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							do {
								target[++off] = argb;
							} while (--cnt > 0);
						}
					} else if (!additive) {
						// alpha blending
						int a2 = alpha;
						int a = 256 - alpha;

						if (cnt > 0) {
							do {
								// blend the color...
								argb = 0xff000000 | ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;

								int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

								int argbOld = target[++off];

								int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								// Pre-increment means off already points at the pixel just read.
								// The write therefore goes to the same index without advancing
								// again.
								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							} while (--cnt > 0);

						}

						cnt = (endX - x) & 3;
						if (cnt > 0) {
							// blend the color...
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int old = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

							do {
								int argbOld = target[++off];

								int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24
										| (old2 + old);
							} while (--cnt > 0);
						}

					} else {
						// Additive blending

						if (cnt > 0) {
							do {
								argb = ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;
								// The index is advanced before each pixel, matching the off =
								// targetOff + x - 1 start.
								++off;

								int sb = argb;

								int dd = target[off];

								int ds = sb + dd;

								int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								int mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

							} while (--cnt > 0);
						}

						cnt = (endX - x) & 3;
						if (cnt > 0) {

							argb = ((int) r & 0xff0000) | ((int) g & 0xff00)
									| ((int) b & 0xff);
							do {
								++off;

								int sb = argb;

								int dd = target[off];

								int ds = sb + dd;

								int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								int mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

							} while (--cnt > 0);
						}

					}
				} else {
					// non unrolled loop
					cnt = endX - x;

					if (alpha == 0) {
						do {
							++off;
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							r += dr;
							g += dg;
							b += db;
							target[off] = argb;
						} while (--cnt > 0);
					} else if (!additive) {
						// alpha blending
						int a2 = alpha;
						int a = 256 - alpha;
						do {
							// The index advances before the color is used. The color steps after
							// the write, so the first pixel still gets column x's color.
							++off;
							// blend the color...
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

							int argbOld = target[off];

							int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							r += dr;
							g += dg;
							b += db;
						} while (--cnt > 0);
					} else {

						do {
							++off;

							int sb = ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int dd = target[off];

							int ds = sb + dd;

							int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							int mx = (ds - dbs) | (dbs - (dbs >>> 8));

							target[off] = mx | 0xff000000;

							r += dr;
							g += dg;
							b += db;
						} while (--cnt > 0);

					}
				}
			} else {
				if (unrolled) {
					cnt = endX - x >> 2;

					// The group step is four pixel steps, so float rounding can drift slightly
					// from stepping one pixel at a time.
					float drr = dr * 4f, dgg = dg * 4f, dbb = db * 4f;

					if (alpha == 0) // not transparent
					{
						if (cnt > 0) {
							do {
								argb = 0xff000000 | ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;
								target[++off] = argb;
								target[++off] = argb;
								target[++off] = argb;
								target[++off] = argb;
							} while (--cnt > 0);
						}
						cnt = (endX - x) & 3;
						if (cnt > 0) {
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							do {
								target[++off] = argb;
							} while (--cnt > 0);
						}
					} else if (!additive) {
						// alpha blending
						int a2 = alpha;
						int a = 256 - alpha;

						if (cnt > 0) {
							do {
								// blend the color...
								argb = 0xff000000 | ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;

								int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

								int argbOld = target[++off];

								int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							} while (--cnt > 0);

						}

						cnt = (endX - x) & 3;
						if (cnt > 0) {
							// blend the color...
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int old = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

							do {
								int argbOld = target[++off];

								int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24
										| (old2 + old);
							} while (--cnt > 0);
						}

					} else {
						// Additive blending

						if (cnt > 0) {
							do {
								argb = ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;
								++off;

								int sb = argb;

								int dd = target[off];

								int ds = sb + dd;

								int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								int mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

							} while (--cnt > 0);
						}

						cnt = (endX - x) & 3;
						if (cnt > 0) {

							argb = ((int) r & 0xff0000) | ((int) g & 0xff00)
									| ((int) b & 0xff);
							do {
								++off;

								int sb = argb;

								int dd = target[off];

								int ds = sb + dd;

								int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								int mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

							} while (--cnt > 0);
						}

					}
				} else {
					// non unrolled loop
					cnt = endX - x;

					if (alpha == 0) {
						do {
							++off;
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							r += dr;
							g += dg;
							b += db;
							target[off] = argb;
						} while (--cnt > 0);
					} else if (!additive) {
						// alpha blending
						int a2 = alpha;
						int a = 256 - alpha;
						do {
							++off;
							// blend the color...
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

							int argbOld = target[off];

							int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							r += dr;
							g += dg;
							b += db;
						} while (--cnt > 0);
					} else {

						do {
							++off;

							int sb = ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int dd = target[off];

							int ds = sb + dd;

							int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							int mx = (ds - dbs) | (dbs - (dbs >>> 8));

							target[off] = mx | 0xff000000;

							r += dr;
							g += dg;
							b += db;
						} while (--cnt > 0);

					}
				}
			}
		}
	}
}
