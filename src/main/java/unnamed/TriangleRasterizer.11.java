package unnamed;

/**
 * Software triangle and span rasterizer writing into int pixel arrays, with a per-pixel depth
 * test.
 */
final class TriangleRasterizer {

	private boolean wireframe;
	private Object[] renderers;
	boolean clipEnabled;
	int clipBottom;
	int clipRight;
	private int texWidth;
	private int[] texels;
	private float ambient;
	private int textureMask;
	private int mapSizeV;
	private int mapSizeU = 0;
	private int[] buffer;
	private float biasLevel;
	private float gradientX;
	private int lightmapMask;
	private int alphaMode;
	private int[] lightTable;
	int[] rowOffsets;
	private int rowStride;
	private int fogColor;
	private int[] pixels;

	/**
	 * Holds a value per pixel that is compared with the interpolated z. Smaller means nearer.
	 */
	private float[] depthBuffer;

	// Flat-coloured, depth-tested triangle; in wireframe mode only its three edges are drawn.
	final void drawTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color) {
		if (wireframe) {
			((Canvas2) (renderers == null ? null : renderers[10])).drawLine((int) x1, (int) x0, color, -82, (int) y1, (int) y0);
			((Canvas2) (renderers == null ? null : renderers[10])).drawLine((int) x2, (int) x1, color, 31, (int) y2, (int) y1);
			((Canvas2) (renderers == null ? null : renderers[10])).drawLine((int) x0, (int) x2, color, 94, (int) y0, (int) y2);
		} else {
			float dx01 = x1 - x0;
			float dy01 = y1 - y0;
			float dx02 = x2 - x0;
			float dy02 = y2 - y0;
			float dz01 = z1 - z0;
			float dz02 = z2 - z0;
			float slope01 = 0.0F;
			if (y1 != y0) {
				slope01 = (x1 - x0) / (y1 - y0);
			}
			float slope12 = 0.0F;
			if (y2 != y1) {
				slope12 = (x2 - x1) / (y2 - y1);
			}
			float slope20 = 0.0F;
			if (y2 != y0) {
				slope20 = (x0 - x2) / (y0 - y2);
			}
			float det = dx01 * dy02 - dx02 * dy01;
			// A zero-area triangle draws nothing, and returning here also avoids dividing by zero.
			if (det == 0.0F) return;
			// The depth plane comes from Cramer's rule on the two edges from vertex 0. Example:
			// vertices (0,0,z 0), (10,0,z 10) and (0,10,z 0) give det 100, dzdx 1 and dzdy 0.
			float dzdx = (dz01 * dy02 - dz02 * dy01) / det;
			float dzdy = (dz02 * dx01 - dz01 * dx02) / det;
			// Each outer branch takes a different vertex as topmost, and each inner branch orders
			// the other two. This lets every case walk its rows top-down from the highest vertex.
			if (y0 <= y1 && y0 <= y2) {
				// A triangle whose top is at or below clipBottom is rejected. Lower vertices are
				// clamped so the row counts stop at clipBottom.
				if (y0 >= clipBottom) return;
				if (y1 > clipBottom) y1 = clipBottom;
				if (y2 > clipBottom) y2 = clipBottom;
				float zBase = z0 - dzdx * x0 + dzdx;
				if (y1 < y2) {
					float xCur = x0;
					// A top above row 0 is advanced along both of its edges by -y0 rows. Example:
					// y0 -4 with slope 0.5 moves x by 2.
					if (y0 < 0.0F) {
						xCur -= slope20 * y0;
						x0 -= slope01 * y0;
						zBase -= dzdy * y0;
						y0 = 0.0F;
					}
					// The middle vertex above row 0 is moved along its own lower edge, so the
					// second run of rows starts on row 0.
					if (y1 < 0.0F) {
						x1 -= slope12 * y1;
						y1 = 0.0F;
					}
					// Slopes are x per y. The edge with the smaller slope lies to the left, so the
					// spans are passed as (left, right). When the top edge is flat (y0 == y1),
					// slope01 is 0 and meaningless, so the two lower edges are compared instead.
					if (y0 != y1 && slope20 < slope01
							|| y0 == y1 && slope20 > slope12) {
						// Rows are rounded to the nearest integer. After the clamp above, y is
						// never negative, so the int cast rounds correctly.
						float yStartRow = (int) (y0 + 0.5F);
						float yMidRow = (int) (y1 + 0.5F);
						float countB = (int) (y2 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						// The row offset is kept as a float. It stays exact only while offsets are
						// below 16,777,216.
						float row = rowOffsets[(int) yStartRow];
						// This runs exactly countA times. A zero or negative count, for example
						// when two vertices round to the same row, draws no rows.
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x0, zBase, dzdx);
							xCur += slope20;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x1, zBase, dzdx);
							xCur += slope20;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y0 + 0.5F);
						float yMidRow = (int) (y1 + 0.5F);
						float countB = (int) (y2 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x0, (int) xCur, zBase, dzdx);
							xCur += slope20;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x1, (int) xCur, zBase, dzdx);
							xCur += slope20;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
					}
				} else {
					float xCur = x0;
					if (y0 < 0.0F) {
						xCur -= slope20 * y0;
						x0 -= slope01 * y0;
						zBase -= dzdy * y0;
						y0 = 0.0F;
					}
					if (y2 < 0.0F) {
						x2 -= slope12 * y2;
						y2 = 0.0F;
					}
					if (y0 != y2 && slope20 < slope01
							|| y0 == y2 && slope12 > slope01) {
						float yStartRow = (int) (y0 + 0.5F);
						float yMidRow = (int) (y2 + 0.5F);
						float countB = (int) (y1 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x0, zBase, dzdx);
							xCur += slope20;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x2, (int) x0, zBase, dzdx);
							x2 += slope12;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y0 + 0.5F);
						float yMidRow = (int) (y2 + 0.5F);
						float countB = (int) (y1 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x0, (int) xCur, zBase, dzdx);
							xCur += slope20;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x0, (int) x2, zBase, dzdx);
							x2 += slope12;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
					}
				}
			} else if (y1 <= y2) {
				if (y1 >= clipBottom) return;
				if (y2 > clipBottom) y2 = clipBottom;
				if (y0 > clipBottom) y0 = clipBottom;
				float zBase = z1 - dzdx * x1 + dzdx;
				if (y2 < y0) {
					float xCur = x1;
					if (y1 < 0.0F) {
						xCur -= slope01 * y1;
						x1 -= slope12 * y1;
						zBase -= dzdy * y1;
						y1 = 0.0F;
					}
					if (y2 < 0.0F) {
						x2 -= slope20 * y2;
						y2 = 0.0F;
					}
					if (y1 != y2 && slope01 < slope12
							|| y1 == y2 && slope01 > slope20) {
						float yStartRow = (int) (y1 + 0.5F);
						float yMidRow = (int) (y2 + 0.5F);
						float countB = (int) (y0 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x1, zBase, dzdx);
							xCur += slope01;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x2, zBase, dzdx);
							xCur += slope01;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y1 + 0.5F);
						float yMidRow = (int) (y2 + 0.5F);
						float countB = (int) (y0 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x1, (int) xCur, zBase, dzdx);
							xCur += slope01;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x2, (int) xCur, zBase, dzdx);
							xCur += slope01;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
					}
				} else {
					float xCur = x1;
					if (y1 < 0.0F) {
						xCur -= slope01 * y1;
						x1 -= slope12 * y1;
						zBase -= dzdy * y1;
						y1 = 0.0F;
					}
					if (y0 < 0.0F) {
						x0 -= slope20 * y0;
						y0 = 0.0F;
					}
					if (slope01 < slope12) {
						float yStartRow = (int) (y1 + 0.5F);
						float yMidRow = (int) (y0 + 0.5F);
						float countB = (int) (y2 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x1, zBase, dzdx);
							xCur += slope01;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x0, (int) x1, zBase, dzdx);
							x0 += slope20;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y1 + 0.5F);
						float yMidRow = (int) (y0 + 0.5F);
						float countB = (int) (y2 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x1, (int) xCur, zBase, dzdx);
							xCur += slope01;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x1, (int) x0, zBase, dzdx);
							x0 += slope20;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
					}
				}
			} else {
				if (y2 >= clipBottom) return;
				if (y0 > clipBottom) y0 = clipBottom;
				if (y1 > clipBottom) y1 = clipBottom;
				float zBase = z2 - dzdx * x2 + dzdx;
				if (y0 < y1) {
					float xCur = x2;
					if (y2 < 0.0F) {
						xCur -= slope12 * y2;
						x2 -= slope20 * y2;
						zBase -= dzdy * y2;
						y2 = 0.0F;
					}
					if (y0 < 0.0F) {
						x0 -= slope01 * y0;
						y0 = 0.0F;
					}
					if (slope12 < slope20) {
						float yStartRow = (int) (y2 + 0.5F);
						float yMidRow = (int) (y0 + 0.5F);
						float countB = (int) (y1 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x2, zBase, dzdx);
							xCur += slope12;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x0, zBase, dzdx);
							xCur += slope12;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y2 + 0.5F);
						float yMidRow = (int) (y0 + 0.5F);
						float countB = (int) (y1 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x2, (int) xCur, zBase, dzdx);
							xCur += slope12;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x0, (int) xCur, zBase, dzdx);
							xCur += slope12;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
					}
				} else {
					float xCur = x2;
					if (y2 < 0.0F) {
						xCur -= slope12 * y2;
						x2 -= slope20 * y2;
						zBase -= dzdy * y2;
						y2 = 0.0F;
					}
					if (y1 < 0.0F) {
						x1 -= slope01 * y1;
						y1 = 0.0F;
					}
					if (slope12 < slope20) {
						float yStartRow = (int) (y2 + 0.5F);
						float yMidRow = (int) (y1 + 0.5F);
						float countB = (int) (y0 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x2, zBase, dzdx);
							xCur += slope12;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x1, (int) x2, zBase, dzdx);
							x1 += slope01;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y2 + 0.5F);
						float yMidRow = (int) (y1 + 0.5F);
						float countB = (int) (y0 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x2, (int) xCur, zBase, dzdx);
							xCur += slope12;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x2, (int) x1, zBase, dzdx);
							x1 += slope01;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
					}
				}
			}
		}
	}

	// One scanline blending three textures by weight, then shading per channel and mixing in fog.
	private final void drawTexturedSpan(int[] target, int offset, int start, int end, float invZ0, float invZ1, float invW0, float invW1, float uOverW0, float uOverW1, float vOverW0, float vOverW1, float fogAmount0, float fogAmount1, float unused0, float unused1, float shadeR0, float shadeR1,
			float shadeG0, float shadeG1, float shadeB0, float shadeB1, float texWeight0, float texWeight1, float lightWeight0, float lightWeight1) {
		// The gradients are taken over the full, unclipped span so clipping does not change them.
		// When end equals start this is infinite, but the start >= end return below comes before
		// any gradient is used.
		float invCount = 1.0F / (end - start);
		float dInvZ = (invZ1 - invZ0) * invCount;
		float dInvW = (invW1 - invW0) * invCount;
		float dU = (uOverW1 - uOverW0) * invCount;
		float dV = (vOverW1 - vOverW0) * invCount;
		float dFog = (fogAmount1 - fogAmount0) * invCount;
		float dR = (shadeR1 - shadeR0) * invCount;
		float dG = (shadeG1 - shadeG0) * invCount;
		float dB = (shadeB1 - shadeB0) * invCount;
		float dTex = (texWeight1 - texWeight0) * invCount;
		float dLight = (lightWeight1 - lightWeight0) * invCount;
		if (clipEnabled) {
			if (end > clipRight) end = clipRight;
			// A negative start moves every interpolant forward by -start pixels, so the first
			// visible pixel gets its own values. Example: start -3 adds 3 * dInvZ to invZ0.
			if (start < 0) {
				invZ0 -= dInvZ * start;
				invW0 -= dInvW * start;
				uOverW0 -= dU * start;
				vOverW0 -= dV * start;
				fogAmount0 -= dFog * start;
				shadeR0 -= dR * start;
				shadeG0 -= dG * start;
				shadeB0 -= dB * start;
				texWeight0 -= dTex * start;
				lightWeight0 -= dLight * start;
				start = 0;
			}
		}
		// After clipping, an empty or inverted span draws nothing.
		if (start >= end) return;
		int remaining = end - start;
		int pixelIndex = offset + start;
		while (remaining-- > 0) {
			float invZ = 1.0F / invZ0;
			float invW = 1.0F / invW0;
			// Smaller stored values are nearer. Only pixels that pass this test write both colour
			// and depth.
			if (invZ < depthBuffer[pixelIndex]) {
				// Dividing u/w and v/w by the interpolated 1/w gives perspective-correct
				// coordinates. These interpolate linearly in screen space, but u and v do not.
				float u = uOverW0 * invW;
				float v = vOverW0 * invW;
				// The mask wraps the scaled coordinate, so u and v may run outside 0..1 without
				// indexing past the texture.
				int texU = (int) (u * texWidth * ambient) & textureMask;
				int texV = (int) (v * texWidth * ambient) & textureMask;
				int texel = texels[texV * texWidth + texU];
				int lightU = (int) (u * mapSizeV * biasLevel) & mapSizeU;
				int lightV = (int) (v * mapSizeV * biasLevel) & mapSizeU;
				int detailTexel = buffer[lightV * mapSizeV + lightU];
				int lmU = (int) (u * alphaMode * gradientX) & lightmapMask;
				int lmV = (int) (v * alphaMode * gradientX) & lightmapMask;
				int lightmapTexel = lightTable[lmV * alphaMode + lmU];
				float ambientWeight = 1.0F - (texWeight0 + lightWeight0);
				// The three weights sum to 1, so no channel can carry into the next while both
				// weights stay in 0..1. Example: texWeight 0.5 and lightWeight 0.25 give
				// ambientWeight 0.25; channel values 200, 100 and 40 give 100 + 25 + 10 = 135.
				int mixed = (0xff000000 | (int) (texWeight0 * (texel >> 16 & 0xff)) << 16 | (int) (texWeight0 * (texel >> 8 & 0xff)) << 8 | (int) (texWeight0 * (texel & 0xff)))
						+ (0xff000000 | (int) (lightWeight0 * (detailTexel >> 16 & 0xff)) << 16 | (int) (lightWeight0 * (detailTexel >> 8 & 0xff)) << 8 | (int) (lightWeight0 * (detailTexel & 0xff)))
						+ (0xff000000 | (int) (ambientWeight * (lightmapTexel >> 16 & 0xff)) << 16 | (int) (ambientWeight * (lightmapTexel >> 8 & 0xff)) << 8 | (int) (ambientWeight * (lightmapTexel & 0xff)));
				// The shade factors are scaled by 256, so 256 keeps a channel unchanged and 128
				// halves it. Example: shadeR0 256 with red 135 gives 34560, and << 8 & 0xff0000
				// leaves red 135.
				int shaded = 0xff000000 | (int) (shadeR0 * (mixed >> 16 & 0xff)) << 8 & 0xff0000 | (int) (shadeG0 * (mixed >> 8 & 0xff)) & 0xff00 | (int) (shadeB0 * (mixed & 0xff)) >> 8;
				if (fogAmount0 != 0.0F) {
					// fogAmount0 is on a 0..255 scale. A value of 0 skips the blend entirely.
					int fogInverse = (int) (255.0F - fogAmount0);
					// Red and blue are blended in one multiply through the 0xff00ff mask, and
					// green separately. The two weights total 255 and the sum is shifted right by
					// 8, so full fog gives about 255/256 of fogColor.
					shaded = (((shaded & 0xff00ff) * fogInverse & ~0xff00ff | (shaded & 0xff00) * fogInverse & 0xff0000) >>> 8)
							+ (((fogColor & 0xff00ff) * (int) fogAmount0 & ~0xff00ff | (fogColor & 0xff00) * (int) fogAmount0 & 0xff0000) >>> 8);
				}
				target[pixelIndex] = shaded;
				depthBuffer[pixelIndex] = invZ;
			}
			pixelIndex++;
			invZ0 += dInvZ;
			invW0 += dInvW;
			uOverW0 += dU;
			vOverW0 += dV;
			fogAmount0 += dFog;
			shadeR0 += dR;
			shadeG0 += dG;
			shadeB0 += dB;
			texWeight0 += dTex;
			lightWeight0 += dLight;
		}
	}

	// Draws only the flat-coloured base triangle; the remaining arguments are ignored.
	final void drawTriangleFull(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, float extra9, float extra10, float extra11, float extra12, float extra13, float extra14, float extra15, float extra16, float extra17, int extraInt0, int extraInt1, int extraInt2, int extraInt3, float extra18, float extra19, float extra20, int extraInt4) {
		drawTriangle2(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
	}
}
