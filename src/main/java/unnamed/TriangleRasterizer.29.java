package unnamed;

/**
 * Draws horizontal pixel spans into int buffers of packed 0xRRGGBB colours. Spans are clipped to
 * [0, clipRight) when clipEnabled is set, and alpha picks between an opaque write, a one-pixel
 * left shift (254) and a blend.
 */
final class TriangleRasterizer {
	/**
	 * Splits rowOffsets[0] by rowStride, so 1930 with a stride of 640 gives 3 here and 10 from
	 * getRemainder. rowStride must be non-zero, or both methods throw ArithmeticException.
	 */
	final int getQuotient() {
		return rowOffsets[0] / rowStride;
	}

	final int getRemainder() {
		return rowOffsets[0] % rowStride;
	}

	/**
	 * Fills a span from Palette.colors, indexed by textureDepth, which advances by
	 * textureDepthStep per pixel.
	 */
	private final void drawTexturedSpan(int[] output, int outputOffset, int baseU, int baseV, int start, int end, float startTextureDepth, float textureDepthStep, float startShadeDepth, float shadeDepthStep) {
		if (clipEnabled) {
			if (end > clipRight) {
				end = clipRight;
			}
			if (start < 0) {
				start = 0;
			}
		}
		// Empty or inverted spans must return here, because the do-while loops below always write
		// at least one pixel.
		if (start >= end) {
			return;
		}

		// Starts one before the first pixel because every write pre-increments p.
		int p = outputOffset + (start - 1);
		// Uses the clipped start, so the first drawn pixel gets the depth of its own column.
		float textureDepth = startTextureDepth + textureDepthStep * start;
		// Element 18 must hold a boolean[], or this cast throws ClassCastException.
		if (((boolean[]) textureColors[18])[0]) {
			if (unrolled) {
				// One palette lookup per group of four pixels
				int spanLength = (end - start) >> 2;
				float depth4Offset = textureDepthStep * 4;
				if (alpha == 0) {
					if (spanLength > 0) {
						do {
							int color;
							// The mask keeps the index in 0..65535 even when the depth is negative
							// (-1 maps to 65535), so Palette.colors needs 65536 entries.
							color = Palette.colors[(int) textureDepth & 0xffff];
							textureDepth += depth4Offset;
							output[++p] = color;
							output[++p] = color;
							output[++p] = color;
							output[++p] = color;
						} while (--spanLength > 0);
					}
					// These are the leftover pixels. A span of 10 gives two groups of four here,
					// then 2 pixels that share one lookup.
					spanLength = (end - start) & 3;
					if (spanLength > 0) {
						int color;
						color = Palette.colors[(int) textureDepth & 0xffff];
						do {
							output[++p] = color;
						} while (--spanLength > 0);
					}
				} else {
					// The new colour is scaled by 256 - alpha and the existing pixel by alpha.
					// With alpha 64, source red 200 and destination red 100, the result is 150 +
					// 25 = 175.
					int weight1 = alpha;
					int weight2 = 256 - alpha;
					if (spanLength > 0) {
						do {
							int color;
							color = Palette.colors[(int) textureDepth & 0xffff];
							textureDepth += depth4Offset;
							// Red and blue are scaled together under 0xff00ff and green alone
							// under 0xff00. Each scaled channel stays within its own byte, and the
							// two parts never sum past 255, so no channel carries into its
							// neighbour.
							color = (((color & 0xff00ff) * weight2) >> 8 & 0xff00ff)
									+ (((color & 0xff00) * weight2) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						} while (--spanLength > 0);
					}
					spanLength = (end - start) & 3;
					if (spanLength > 0) {
						int blendedColor = Palette.colors[(int) textureDepth & 0xffff];
						blendedColor = (((blendedColor & 0xff00ff) * weight2) >> 8 & 0xff00ff)
								+ (((blendedColor & 0xff00) * weight2) >> 8 & 0xff00);
						do {
							++p;
							output[p] = blendedColor + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						} while (--spanLength > 0);
					}
				}
			} else {
				int spanLength = end - start;
				if (alpha == 0) {
					do {
						output[++p] = Palette.colors[(int) textureDepth & 0xffff];
						textureDepth += textureDepthStep;
					} while (--spanLength > 0);
				} else {
					int weight1 = alpha;
					int weight2 = 256 - alpha;
					do {
						int color = Palette.colors[(int) textureDepth & 0xffff];
						color = (((color & 0xff00ff) * weight2) >> 8 & 0xff00ff)
								+ (((color & 0xff00) * weight2) >> 8 & 0xff00);
						++p;
						color += (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						output[p] = color;
						textureDepth += textureDepthStep;
					} while (--spanLength > 0);
				}
			}
		} else {
			if (unrolled) {
				int spanLength = (end - start) >> 2;
				float depth4Offset = textureDepthStep * 4;
				if (alpha == 0) {
					if (spanLength > 0) {
						do {
							int color;
							color = Palette.colors[(int) textureDepth & 0xffff];
							textureDepth += depth4Offset;
							output[++p] = color;
							output[++p] = color;
							output[++p] = color;
							output[++p] = color;
						} while (--spanLength > 0);
					}
					spanLength = (end - start) & 3;
					if (spanLength > 0) {
						int color;
						color = Palette.colors[(int) textureDepth & 0xffff];
						do {
							output[++p] = color;
						} while (--spanLength > 0);
					}
				} else {
					int weight1 = alpha;
					int weight2 = 256 - alpha;
					if (spanLength > 0) {
						do {
							int color;
							color = Palette.colors[(int) textureDepth & 0xffff];
							textureDepth += depth4Offset;
							color = (((color & 0xff00ff) * weight2) >> 8 & 0xff00ff)
									+ (((color & 0xff00) * weight2) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						} while (--spanLength > 0);
					}
					spanLength = (end - start) & 3;
					if (spanLength > 0) {
						int blendedColor = Palette.colors[(int) textureDepth & 0xffff];
						blendedColor = (((blendedColor & 0xff00ff) * weight2) >> 8 & 0xff00ff)
								+ (((blendedColor & 0xff00) * weight2) >> 8 & 0xff00);
						do {
							++p;
							output[p] = blendedColor + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						} while (--spanLength > 0);
					}
				}
			} else {
				int spanLength = end - start;
				if (alpha == 0) {
					do {
						output[++p] = Palette.colors[(int) textureDepth & 0xffff];
						textureDepth += textureDepthStep;
					} while (--spanLength > 0);
				} else {
					int weight1 = alpha;
					int weight2 = 256 - alpha;
					do {
						int color = Palette.colors[(int) textureDepth & 0xffff];
						color = (((color & 0xff00ff) * weight2) >> 8 & 0xff00ff)
								+ (((color & 0xff00) * weight2) >> 8 & 0xff00);
						++p;
						color += (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						output[p] = color;
						textureDepth += textureDepthStep;
					} while (--spanLength > 0);
				}
			}
		}
	}

	/**
	 * Writes one solid colour across a span, shifts it left by one pixel, or blends it, depending
	 * on alpha.
	 */
	private final void fillSpan(int[] output, int outputOffset, int color, int outputTopLeft, int start, int end, float startShadeDepth, float shadeDepthStep) {
		if (clipEnabled) {
			if (end > clipRight) {
				end = clipRight;
			}
			if (start < 0) {
				start = 0;
			}
		}
		if (start >= end) {
			return;
		}

		int p = outputOffset + (start - 1);
		// The while (--n >= 0) loops run zero times for short spans, so no extra guard is needed
		// before them.
		int spanLength = (end - start) >> 2;
		if (((boolean[]) textureColors[18])[0]) {
			if (alpha == 0) {
				while (--spanLength >= 0) {
					output[++p] = color;
					output[++p] = color;
					output[++p] = color;
					output[++p] = color;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					output[++p] = color;
				}
			} else if (alpha == 254) {
				// Shifts the existing pixels one place to the left
				if (start == 0 || end > clipRight - 1) {
					// Spans that start at column 0 or reach clipRight - 1 are left unchanged, so
					// the write to p - 1 never lands before the span's first column.
					return;
				}
				while (--spanLength >= 0) {
					// The left-hand index, including ++p, is evaluated before the right-hand side,
					// so each pixel is copied one place left. Going left to right reads every
					// pixel before it is overwritten.
					output[++p - 1] = output[p];
					output[++p - 1] = output[p];
					output[++p - 1] = output[p];
					output[++p - 1] = output[p];
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					output[++p - 1] = output[p];
				}
			} else {
				int weight1 = alpha;
				int weight2 = 256 - alpha;
				// The scaled new colour is computed once, since it is the same for every pixel in
				// the span.
				int rgb1 = color;
				rgb1 = (((rgb1 & 0xff00ff) * weight2) >> 8 & 0xff00ff)
						+ (((rgb1 & 0xff00) * weight2) >> 8 & 0xff00);
				while (--spanLength >= 0) {
					int rgb = output[++p];
					// The top byte becomes weight2 ORed with the old top byte, and only its low 8
					// bits survive the shift. The + binds tighter than |, so the blended RGB is
					// summed before it is ORed in.
					output[p] = (weight2 | rgb >> 24) << 24
							| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
							+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					rgb = output[++p];
					output[p] = (weight2 | rgb >> 24) << 24
							| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
							+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					rgb = output[++p];
					output[p] = (weight2 | rgb >> 24) << 24
							| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
							+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					rgb = output[++p];
					output[p] = (weight2 | rgb >> 24) << 24
							| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
							+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					int rgb = output[++p];
					output[p] = (weight2 | rgb >> 24) << 24
							| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
							+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
				}
			}
		} else if (alpha == 0) {
			while (--spanLength >= 0) {
				output[++p] = color;
				output[++p] = color;
				output[++p] = color;
				output[++p] = color;
			}
			spanLength = (end - start) & 3;
			while (--spanLength >= 0) {
				output[++p] = color;
			}
		} else if (alpha == 254) {
			if (start == 0 || end > clipRight - 1) {
				return;
			}
			while (--spanLength >= 0) {
				output[++p - 1] = output[p];
				output[++p - 1] = output[p];
				output[++p - 1] = output[p];
				output[++p - 1] = output[p];
			}
			spanLength = (end - start) & 3;
			while (--spanLength >= 0) {
				output[++p - 1] = output[p];
			}
		} else {
			int weight1 = alpha;
			int weight2 = 256 - alpha;
			int rgb1 = color;
			rgb1 = (((rgb1 & 0xff00ff) * weight2) >> 8 & 0xff00ff)
					+ (((rgb1 & 0xff00) * weight2) >> 8 & 0xff00);
			while (--spanLength >= 0) {
				int rgb = output[++p];
				output[p] = (weight2 | rgb >> 24) << 24
						| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
						+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
				rgb = output[++p];
				output[p] = (weight2 | rgb >> 24) << 24
						| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
						+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
				rgb = output[++p];
				output[p] = (weight2 | rgb >> 24) << 24
						| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
						+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
				rgb = output[++p];
				output[p] = (weight2 | rgb >> 24) << 24
						| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
						+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
			}
			spanLength = (end - start) & 3;
			while (--spanLength >= 0) {
				int rgb = output[++p];
				output[p] = (weight2 | rgb >> 24) << 24
						| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
						+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
			}
		}
	}

	/**
	 * Like fillSpan, but each pixel is drawn only where the interpolated depth beats depthBuffer.
	 */
	private final void drawDepthSpan(int[] pixels, int offset, int color, int unused, int start, int end, float startDepth, float dStartDepth_dX) {
		if (clipEnabled) {
			if (end > clipRight) {
				end = clipRight;
			}
			if (start < 0) {
				start = 0;
			}
		}
		if (start >= end) {
			return;
		}
		int p = offset + (start - 1);
		int spanLength = (end - start) >> 2;
		// Computed from the clipped start, so depth stays aligned with the pixel actually being
		// tested.
		float depth = startDepth + dStartDepth_dX * start;
		if (((boolean[]) textureColors[18])[0]) {
			// Depth-tested, with the depth buffer updated on each written pixel
			if (alpha == 0) {
				while (--spanLength >= 0) {
					++p;
					// A strict less-than means a pixel at equal depth keeps its old colour.
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
						depthBuffer[p] = depth;
					}
					// Depth advances whether or not the pixel passed, keeping it in step with p.
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
				}
			} else if (alpha == 254) {
				if (start == 0 || end > clipRight - 1) {
					return;
				}
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						// The left shift is depth-tested but never writes the depth buffer.
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
				}
			} else {
				int weight1 = alpha;
				int weight2 = 256 - alpha;
				int rgb1 = color;
				rgb1 = (((rgb1 & 0xff00ff) * weight2) >> 8 & 0xff00ff)
						+ (((rgb1 & 0xff00) * weight2) >> 8 & 0xff00);
				while (--spanLength >= 0) {
					++p;
					// Translucent pixels still record their depth here, so later spans behind them
					// are rejected.
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
				}
			}
		} else {
			// Depth-tested only; the depth buffer is left unchanged
			if (alpha == 0) {
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
					}
					depth += dStartDepth_dX;
				}
			} else if (alpha == 254) {
				if (start == 0 || end > clipRight - 1) {
					return;
				}
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
				}
			} else {
				int weight1 = alpha;
				int weight2 = 256 - alpha;
				int rgb1 = color;
				rgb1 = (((rgb1 & 0xff00ff) * weight2) >> 8 & 0xff00ff)
						+ (((rgb1 & 0xff00) * weight2) >> 8 & 0xff00);
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					}
					depth += dStartDepth_dX;
				}
			}
		}
	}

	float depthScale;
	int clipRight;
	int[] rowOffsets;
	private float[] depthBuffer;
	private Object[] textureColors;
	boolean unrolled;
	boolean clipEnabled;
	private int rowStride;
	private float ambient;
	private int alphaMode;
	int alpha;
}
