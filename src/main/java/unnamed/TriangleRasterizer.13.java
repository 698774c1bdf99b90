package unnamed;

/**
 * This is a software rasteriser into pixels with a per-pixel depthBuffer indexed the same way.
 * rowOffsets maps a row to its first pixel index, and each row is rowStride apart.
 */
final class TriangleRasterizer {
	boolean clipEnabled;
	int clipRight;
	int clipBottom;
	int[] rowOffsets;

	private int[] pixels;
	private int rowStride;
	private int fogColor;
	private float[] depthBuffer;
	float opacity;
	private int[] texels;
	private int texWidth;
	private int textureMask;
	private int alphaMode2;
	private boolean wireframe;
	private Object[] renderers;
	private float ambient;
	private boolean wrapTexture;
	private int[] lightTable;

	// Fills a flat-coloured triangle row by row, interpolating the a-values across it;
	// in wireframe mode only the three edges are drawn.
	final void fillTriangle6(float x0, float x1, float x2, float y0, float y1, float y2, float a0, float a1, float a2, int color) {
		if (wireframe) {
			((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) y1, (int) y0, color, -95, (int) x1, (int) x0);
			((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) y2, (int) y1, color, -103, (int) x2, (int) x1);
			((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) y0, (int) y2, color, 97, (int) x0, (int) x2);
		} else {
			float dy1 = y1 - y0;
			float dx1 = x1 - x0;
			float dy2 = y2 - y0;
			float dx2 = x2 - x0;
			float da1 = a1 - a0;
			float da2 = a2 - a0;
			float s01 = 0.0F;
			// The edge slopes are columns per row. An edge lying within one row keeps slope 0 so
			// it never divides by zero.
			if (x1 != x0) {
				s01 = (y1 - y0) / (x1 - x0);
			}
			float s12 = 0.0F;
			if (x2 != x1) {
				s12 = (y2 - y1) / (x2 - x1);
			}
			float s20 = 0.0F;
			if (x2 != x0) {
				s20 = (y0 - y2) / (x0 - x2);
			}
			// det is twice the signed area. A zero means a degenerate triangle and nothing is
			// drawn.
			float det = dy1 * dx2 - dy2 * dx1;
			if (det == 0.0F) {
				return;
			}
			// These are the a gradients per column (dadx) and per row (dady), solved from the two
			// edge vectors.
			float dadx = (da1 * dx2 - da2 * dx1) / det;
			float dady = (da2 * dy1 - da1 * dy2) / det;
			// Start from the topmost vertex and walk down to the middle one, then on to the last one
			if (x0 <= x1 && x0 <= x2) {
				// A triangle that starts at or below clipBottom is skipped, and the lower vertices
				// are clamped to it so no rows past it are drawn.
				if (x0 >= clipBottom)
					return;
				if (x1 > clipBottom)
					x1 = clipBottom;
				if (x2 > clipBottom)
					x2 = clipBottom;
				// a is moved from the top vertex's column back to column 0 on that row, plus one
				// column step, so the span routine can offset it by column.
				float a = a0 - dadx * y0 + dadx;
				if (x1 < x2) {
					float xEdge = y0;
					// When the top vertex lies above row 0, every edge and a are advanced by the
					// skipped rows, so the first drawn row is row 0.
					if (x0 < 0.0F) {
						xEdge -= s20 * x0;
						y0 -= s01 * x0;
						a -= dady * x0;
						x0 = 0.0F;
					}
					if (x1 < 0.0F) {
						y1 -= s12 * x1;
						x1 = 0.0F;
					}
					// This picks which edge bounds the left of each row, so spans are passed in
					// left-to-right order. When the top two vertices share a row the short edge
					// has no slope, so the other short edge is compared instead.
					if (x0 != x1 && s20 < s01 || x0 == x1 && s20 > s12) {
						// Vertex rows are rounded to the nearest whole row. The top half covers
						// round(x0) up to round(x1), and the rest covers up to round(x2).
						float rowStart = (int) (x0 + 0.5F);
						float rowMid = (int) (x1 + 0.5F);
						float lowerRows = (int) (x2 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						// The loop runs exactly upperRows times and runs none when the halves are
						// empty after clamping.
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y0, a, dadx);
							xEdge += s20;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y1, a, dadx);
							xEdge += s20;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x0 + 0.5F);
						float rowMid = (int) (x1 + 0.5F);
						float lowerRows = (int) (x2 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y0, (int) xEdge, a, dadx);
							xEdge += s20;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y1, (int) xEdge, a, dadx);
							xEdge += s20;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
					}
				} else {
					float xEdge = y0;
					if (x0 < 0.0F) {
						xEdge -= s20 * x0;
						y0 -= s01 * x0;
						a -= dady * x0;
						x0 = 0.0F;
					}
					if (x2 < 0.0F) {
						y2 -= s12 * x2;
						x2 = 0.0F;
					}
					if (x0 != x2 && s20 < s01 || x0 == x2 && s12 > s01) {
						float rowStart = (int) (x0 + 0.5F);
						float rowMid = (int) (x2 + 0.5F);
						float lowerRows = (int) (x1 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y0, a, dadx);
							xEdge += s20;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y2, (int) y0, a, dadx);
							y2 += s12;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x0 + 0.5F);
						float rowMid = (int) (x2 + 0.5F);
						float lowerRows = (int) (x1 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y0, (int) xEdge, a, dadx);
							xEdge += s20;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y0, (int) y2, a, dadx);
							y2 += s12;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
					}
				}
			} else if (x1 <= x2) {
				if (x1 >= clipBottom)
					return;
				if (x2 > clipBottom)
					x2 = clipBottom;
				if (x0 > clipBottom)
					x0 = clipBottom;
				float a = a1 - dadx * y1 + dadx;
				if (x2 < x0) {
					float xEdge = y1;
					if (x1 < 0.0F) {
						xEdge -= s01 * x1;
						y1 -= s12 * x1;
						a -= dady * x1;
						x1 = 0.0F;
					}
					if (x2 < 0.0F) {
						y2 -= s20 * x2;
						x2 = 0.0F;
					}
					if (x1 != x2 && s01 < s12 || x1 == x2 && s01 > s20) {
						float rowStart = (int) (x1 + 0.5F);
						float rowMid = (int) (x2 + 0.5F);
						float lowerRows = (int) (x0 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y1, a, dadx);
							xEdge += s01;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y2, a, dadx);
							xEdge += s01;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x1 + 0.5F);
						float rowMid = (int) (x2 + 0.5F);
						float lowerRows = (int) (x0 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y1, (int) xEdge, a, dadx);
							xEdge += s01;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y2, (int) xEdge, a, dadx);
							xEdge += s01;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
					}
				} else {
					float xEdge = y1;
					if (x1 < 0.0F) {
						xEdge -= s01 * x1;
						y1 -= s12 * x1;
						a -= dady * x1;
						x1 = 0.0F;
					}
					if (x0 < 0.0F) {
						y0 -= s20 * x0;
						x0 = 0.0F;
					}
					if (s01 < s12) {
						float rowStart = (int) (x1 + 0.5F);
						float rowMid = (int) (x0 + 0.5F);
						float lowerRows = (int) (x2 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y1, a, dadx);
							xEdge += s01;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y0, (int) y1, a, dadx);
							y0 += s20;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x1 + 0.5F);
						float rowMid = (int) (x0 + 0.5F);
						float lowerRows = (int) (x2 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y1, (int) xEdge, a, dadx);
							xEdge += s01;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y1, (int) y0, a, dadx);
							y0 += s20;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
					}
				}
			} else {
				if (x2 >= clipBottom)
					return;
				if (x0 > clipBottom)
					x0 = clipBottom;
				if (x1 > clipBottom)
					x1 = clipBottom;
				float a = a2 - dadx * y2 + dadx;
				if (x0 < x1) {
					float xEdge = y2;
					if (x2 < 0.0F) {
						xEdge -= s12 * x2;
						y2 -= s20 * x2;
						a -= dady * x2;
						x2 = 0.0F;
					}
					if (x0 < 0.0F) {
						y0 -= s01 * x0;
						x0 = 0.0F;
					}
					if (s12 < s20) {
						float rowStart = (int) (x2 + 0.5F);
						float rowMid = (int) (x0 + 0.5F);
						float lowerRows = (int) (x1 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y2, a, dadx);
							xEdge += s12;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y0, a, dadx);
							xEdge += s12;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x2 + 0.5F);
						float rowMid = (int) (x0 + 0.5F);
						float lowerRows = (int) (x1 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y2, (int) xEdge, a, dadx);
							xEdge += s12;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y0, (int) xEdge, a, dadx);
							xEdge += s12;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
					}
				} else {
					float xEdge = y2;
					if (x2 < 0.0F) {
						xEdge -= s12 * x2;
						y2 -= s20 * x2;
						a -= dady * x2;
						x2 = 0.0F;
					}
					if (x1 < 0.0F) {
						y1 -= s01 * x1;
						x1 = 0.0F;
					}
					if (s12 < s20) {
						float rowStart = (int) (x2 + 0.5F);
						float rowMid = (int) (x1 + 0.5F);
						float lowerRows = (int) (x0 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y2, a, dadx);
							xEdge += s12;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y1, (int) y2, a, dadx);
							y1 += s01;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x2 + 0.5F);
						float rowMid = (int) (x1 + 0.5F);
						float lowerRows = (int) (x0 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y2, (int) xEdge, a, dadx);
							xEdge += s12;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y2, (int) y1, a, dadx);
							y1 += s01;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
					}
				}
			}
		}
	}

	final void drawTriangle2(float x0, float x1, float x2, float y0, float y1, float y2, float a0, float a1, float a2, float extra0,
			float extra1, float extra2, float extra3, float extra4, float extra5, float extra6, float extra7, float extra8, int unused1,
			int unused2, int unused3, int unused4, float unused5, float unused6, float unused7, int color) {
		fillTriangle6(x0, x1, x2, y0, y1, y2, a0, a1, a2, 0);
	}

	// Draws one perspective-correct, depth-tested textured span with fog, alpha and per-channel shading.
	private final void drawTexturedSpan2(int[] dst, int[] src, int rowOffset, int xStart, int xEnd, float z, float dz, float w, float dw,
			float u, float du, float v, float dv, float fog, float dfog, float alpha, float dalpha, float red, float redEnd, float green,
			float greenEnd, float blue, float blueEnd) {
		// The steps are taken over the full unclipped span, so clipping below shifts the start
		// values without changing the gradient. An empty span gives an infinite inv, but it
		// returns before any step is used.
		float inv = 1.0F / (xEnd - xStart);
		float dzStep = (dz - z) * inv;
		float dwStep = (dw - w) * inv;
		float duStep = (du - u) * inv;
		float dvStep = (dv - v) * inv;
		float dfogStep = (dfog - fog) * inv;
		float dalphaStep = (dalpha - alpha) * inv;
		float dredStep = (redEnd - red) * inv;
		float dgreenStep = (greenEnd - green) * inv;
		float dblueStep = (blueEnd - blue) * inv;
		if (clipEnabled) {
			if (xEnd > clipRight)
				xEnd = clipRight;
			// A span starting left of column 0 has every attribute advanced by the skipped columns
			// before drawing from 0.
			if (xStart < 0) {
				z -= dzStep * xStart;
				w -= dwStep * xStart;
				u -= duStep * xStart;
				v -= dvStep * xStart;
				fog -= dfogStep * xStart;
				alpha -= dalphaStep * xStart;
				red -= dredStep * xStart;
				green -= dgreenStep * xStart;
				blue -= dblueStep * xStart;
				xStart = 0;
			}
		}
		if (xStart >= xEnd)
			return;
		int count = xEnd - xStart;
		int pixel = rowOffset + xStart;
		while (count-- > 0) {
			// z and w are interpolated as reciprocals, which keeps depth and texture coordinates
			// perspective-correct. A smaller depth is nearer, and only a strictly nearer pixel is
			// drawn.
			float depth = 1.0F / z;
			float invW = 1.0F / w;
			if (depth < depthBuffer[pixel]) {
				int ui = (int) (u * invW * texWidth);
				// With wrapping, the coordinate is masked into range. Without it, the coordinate
				// is clamped to 0..textureMask. Texel rows are texWidth apart.
				if (wrapTexture) {
					ui &= textureMask;
				} else if (ui < 0) {
					ui = 0;
				} else if (ui > textureMask) {
					ui = textureMask;
				}
				int vi = (int) (v * invW * texWidth);
				if (wrapTexture) {
					vi &= textureMask;
				} else if (vi < 0) {
					vi = 0;
				} else if (vi > textureMask) {
					vi = textureMask;
				}
				int texel = texels[vi * texWidth + ui];
				int maxAlpha = 255;
				int alpha8;
				// Mode 2 takes the texel's own alpha byte, mode 1 treats a zero texel as a hole,
				// and any other mode uses the interpolated alpha.
				if (alphaMode2 == 2) {
					alpha8 = texel >> 24 & 0xff;
				} else if (alphaMode2 == 1) {
					alpha8 = texel == 0 ? 0 : 255;
				} else {
					alpha8 = (int) alpha;
				}
				// A fully transparent texel writes neither colour nor depth, so later geometry
				// behind it can still be drawn.
				if (alpha8 != 0) {
					if (alpha8 != 255) {
						// Shade factors are fixed point with 256 meaning unchanged. For example,
						// red 256 on channel 200 gives 51200, which is 0xC800; shifted left by 8
						// and masked, that is 0xC80000, so red stays 200.
						int shaded = 0xff000000 | (int) (red * (texel >> 16 & 0xff)) << 8 & 0xff0000
								| (int) (green * (texel >> 8 & 0xff)) & 0xff00 | (int) (blue * (texel & 0xff)) >> 8;
						if (fog != 0.0F) {
							int fogWeight = (int) (255.0F - fog);
							// Red and blue are weighted together in one multiply and green in
							// another. The fog and scene weights sum to 255 and the result is
							// shifted by 8, so fully fogged pixels come out at 255/256 of
							// fogColor.
							shaded = (((shaded & 0xff00ff) * fogWeight & ~0xff00ff | (shaded & 0xff00) * fogWeight & 0xff0000) >>> 8)
									+ (((fogColor & 0xff00ff) * (int) fog & ~0xff00ff | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
						}
						int dstColor = dst[pixel];
						int invAlpha = 255 - alpha8;
						// The new alpha byte is the bitwise OR of the incoming and existing alpha.
						// The colour channels are a 0..255 weighted mix of the old pixel and the
						// shaded texel, divided by 256.
						dst[pixel] = (alpha8 | dst[pixel] >> 24) << 24
								| ((dstColor & 0xff00ff) * invAlpha + (shaded & 0xff00ff) * alpha8 & ~0xff00ff)
										+ ((dstColor & 0xff00) * invAlpha + (shaded & 0xff00) * alpha8 & 0xff0000) >> 8;
						// Translucent pixels still write depth, so anything later behind them is
						// rejected.
						depthBuffer[pixel] = depth;
					} else {
						int shaded = 0xff000000 | (int) (red * (texel >> 16 & 0xff)) << 8 & 0xff0000
								| (int) (green * (texel >> 8 & 0xff)) & 0xff00 | (int) (blue * (texel & 0xff)) >> 8;
						if (fog != 0.0F) {
							int fogWeight = (int) (255.0F - fog);
							shaded = (((shaded & 0xff00ff) * fogWeight & ~0xff00ff | (shaded & 0xff00) * fogWeight & 0xff0000) >>> 8)
									+ (((fogColor & 0xff00ff) * (int) fog & ~0xff00ff | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
						}
						dst[pixel] = alpha8 << 24 | shaded;
						depthBuffer[pixel] = depth;
					}
				}
			}
			// All attributes advance even for rejected pixels, so every pixel keeps its own
			// interpolated values.
			pixel++;
			z += dzStep;
			w += dwStep;
			u += duStep;
			v += dvStep;
			fog += dfogStep;
			alpha += dalphaStep;
			red += dredStep;
			green += dgreenStep;
			blue += dblueStep;
		}
	}

}
