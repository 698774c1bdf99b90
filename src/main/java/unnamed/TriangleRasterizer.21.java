package unnamed;

final class TriangleRasterizer {
	private int fogColor;
	private int texWidth;
	int[] rowOffsets;
	private int[] pixels;
	private Object[] renderers;
	private int rowStride;
	private int cachedKey;
	private int textureMask;
	private int alphaMode2;
	private boolean wrapTexture;
	float opacity;
	private int[] texels;
	int clipBottom;

	final void rasterizeTriangle(
			float y0, float y1, float y2,
			float z0, float z1, float z2,
			float w0, float w1, float w2,
			float q0, float q1, float q2,
			float u0, float u1, float u2,
			float v0, float v1, float v2,
			int color0, int color1, int color2,
			int flags,
			float s0, float s1, float s2,
			int key
	) {
		// Texture state is recomputed only when key differs from cachedKey.
		if (key != this.cachedKey) {
			this.texels = TextureLookup.getTexturePixels(this.renderers, key);
			if (this.texels == null) {
				// No texels for this key: draw the triangle without a texture.
				this.fillTriangle2(y0, y1, y2, z0, z1, z2, w0, w1, w2, ColorUtil.applyFog(flags, color0, 35, s0), ColorUtil.applyFog(flags, color1, 35, s1), ColorUtil.applyFog(flags, color2, 35, s2));
				return;
			}

			this.texWidth = TextureLookup.isFixedSize(this.renderers, key) ? 64 : ((int[]) this.renderers[1])[17] * 1209824121;
			// The mask works only for power-of-two widths. For example, 64 gives 63.
			this.textureMask = this.texWidth - 1;
			this.alphaMode2 = TextureLookup.getAlphaMode(this.renderers, key);
			this.wrapTexture = TextureLookup.isWrapped(this.renderers, key);
		}

		this.fogColor = flags;
		// Reorder the vertices so that vertex 0 has the smallest y.
		if (!(y0 <= y1) || !(y0 <= y2)) {
			if (y1 <= y2) {
				float tz = z0;
				z0 = z1;
				z1 = tz;
				float ty = y0;
				y0 = y1;
				y1 = ty;
				float tw = w0;
				w0 = w1;
				w1 = tw;
				float tu = u0;
				u0 = u1;
				u1 = tu;
				float tv = v0;
				v0 = v1;
				v1 = tv;
				float tq = q0;
				q0 = q1;
				q1 = tq;
				float ts = s0;
				s0 = s1;
				s1 = ts;
				int ti = color0;
				color0 = color1;
				color1 = ti;
			} else {
				float tz = z0;
				z0 = z2;
				z2 = tz;
				float ty = y0;
				y0 = y2;
				y2 = ty;
				float tw = w0;
				w0 = w2;
				w2 = tw;
				float tu = u0;
				u0 = u2;
				u2 = tu;
				float tv = v0;
				v0 = v2;
				v2 = tv;
				float tq = q0;
				q0 = q2;
				q2 = tq;
				float ts = s0;
				s0 = s2;
				s2 = ts;
				int ti = color0;
				color0 = color2;
				color2 = ti;
			}
		}

		// The quotients u/q, v/q and the reciprocals 1/w, 1/q are interpolated instead of u, v, w
		// and q. A q or w of 0 gives Infinity or NaN, because float division does not throw.
		float uq0 = u0 / q0;
		float uq1 = u1 / q1;
		float uq2 = u2 / q2;
		float vq0 = v0 / q0;
		float vq1 = v1 / q1;
		float vq2 = v2 / q2;
		float rw0 = 1.0F / w0;
		float rw1 = 1.0F / w1;
		float rw2 = 1.0F / w2;
		float rq0 = 1.0F / q0;
		float rq1 = 1.0F / q1;
		float rq2 = 1.0F / q2;
		// The mask after the shift gives alpha in 0..255 even when the color int is negative. For
		// example, 0x80FF0000 gives alpha 128 and red 255.
		float alpha0 = color0 >> 24 & 255;
		float alpha1 = color1 >> 24 & 255;
		float alpha2 = color2 >> 24 & 255;
		float red0 = color0 >> 16 & 255;
		float red1 = color1 >> 16 & 255;
		float red2 = color2 >> 16 & 255;
		float green0 = color0 >> 8 & 255;
		float green1 = color1 >> 8 & 255;
		float green2 = color2 >> 8 & 255;
		float blue0 = color0 & 255;
		float blue1 = color1 & 255;
		float blue2 = color2 & 255;
		// Per-row gradients along the edges 0-1, 1-2 and 2-0.
		float dz01 = 0.0F;
		float drw01 = 0.0F;
		float drq01 = 0.0F;
		float duq01 = 0.0F;
		float dvq01 = 0.0F;
		float ds01 = 0.0F;
		float dalpha01 = 0.0F;
		float dred01 = 0.0F;
		float dgreen01 = 0.0F;
		float dblue01 = 0.0F;
		// A zero-height edge keeps all its gradients at 0 rather than dividing by zero and
		// producing Infinity or NaN.
		if (y1 != y0) {
			float dy01 = y1 - y0;
			dz01 = (z1 - z0) / dy01;
			drw01 = (rw1 - rw0) / dy01;
			drq01 = (rq1 - rq0) / dy01;
			duq01 = (uq1 - uq0) / dy01;
			dvq01 = (vq1 - vq0) / dy01;
			ds01 = (s1 - s0) / dy01;
			dalpha01 = (alpha1 - alpha0) / dy01;
			dred01 = (red1 - red0) / dy01;
			dgreen01 = (green1 - green0) / dy01;
			dblue01 = (blue1 - blue0) / dy01;
		}

		float dz12 = 0.0F;
		float drw12 = 0.0F;
		float drq12 = 0.0F;
		float duq12 = 0.0F;
		float dvq12 = 0.0F;
		float ds12 = 0.0F;
		float dalpha12 = 0.0F;
		float dred12 = 0.0F;
		float dgreen12 = 0.0F;
		float dblue12 = 0.0F;
		if (y2 != y1) {
			float dy12 = y2 - y1;
			dz12 = (z2 - z1) / dy12;
			drw12 = (rw2 - rw1) / dy12;
			drq12 = (rq2 - rq1) / dy12;
			duq12 = (uq2 - uq1) / dy12;
			dvq12 = (vq2 - vq1) / dy12;
			ds12 = (s2 - s1) / dy12;
			dalpha12 = (alpha2 - alpha1) / dy12;
			dred12 = (red2 - red1) / dy12;
			dgreen12 = (green2 - green1) / dy12;
			dblue12 = (blue2 - blue1) / dy12;
		}

		float dz20 = 0.0F;
		float drw20 = 0.0F;
		float drq20 = 0.0F;
		float duq20 = 0.0F;
		float dvq20 = 0.0F;
		float ds20 = 0.0F;
		float dalpha20 = 0.0F;
		float dred20 = 0.0F;
		float dgreen20 = 0.0F;
		float dblue20 = 0.0F;
		if (y0 != y2) {
			// Both the numerator and the denominator run from vertex 2 to vertex 0, so each value
			// is the same per-row slope as stepping from vertex 0 toward vertex 2.
			float dy20 = y0 - y2;
			dz20 = (z0 - z2) / dy20;
			drw20 = (rw0 - rw2) / dy20;
			drq20 = (rq0 - rq2) / dy20;
			duq20 = (uq0 - uq2) / dy20;
			dvq20 = (vq0 - vq2) / dy20;
			ds20 = (s0 - s2) / dy20;
			dalpha20 = (alpha0 - alpha2) / dy20;
			dred20 = (red0 - red2) / dy20;
			dgreen20 = (green0 - green2) / dy20;
			dblue20 = (blue0 - blue2) / dy20;
		}

		// A triangle whose top is at or below clipBottom draws nothing. Clamping y1 and y2 happens
		// after the gradients are computed, so the slopes stay those of the unclipped triangle.
		if (!(y0 >= this.clipBottom)) {
			if (y1 > this.clipBottom) {
				y1 = this.clipBottom;
			}

			if (y2 > this.clipBottom) {
				y2 = this.clipBottom;
			}

			// Values stepped along the 0-2 edge, starting at vertex 0.
			float startWw2;
			float halfwayWw2;
			float startWq2;
			float halfwayWq2;
			float startW2Q2;
			float halfwayW2Q2;
			float startT2;
			float halfwayT2;
			float startA2;
			float halfwayA2;
			// The vertex with the middle y splits the triangle. Here it is vertex 1, and edge 0-2
			// is the long edge.
			if (y1 < y2) {
				startWw2 = z0;
				halfwayWw2 = rw0;
				startWq2 = rq0;
				halfwayWq2 = uq0;
				startW2Q2 = vq0;
				halfwayW2Q2 = s0;
				startT2 = alpha0;
				halfwayT2 = red0;
				startA2 = green0;
				halfwayA2 = blue0;
				// Top clipping: the start values are moved down by -y0 rows along their edges
				// before y0 becomes 0. For example, y0 = -3 adds 3 * dz01 to z0 and 3 * dz20 to
				// the 0-2 edge value.
				if (y0 < 0.0F) {
					z0 -= dz01 * y0;
					startWw2 -= dz20 * y0;
					rw0 -= drw01 * y0;
					halfwayWw2 -= drw20 * y0;
					rq0 -= drq01 * y0;
					startWq2 -= drq20 * y0;
					uq0 -= duq01 * y0;
					halfwayWq2 -= duq20 * y0;
					vq0 -= dvq01 * y0;
					startW2Q2 -= dvq20 * y0;
					s0 -= ds01 * y0;
					halfwayW2Q2 -= ds20 * y0;
					alpha0 -= dalpha01 * y0;
					startT2 -= dalpha20 * y0;
					red0 -= dred01 * y0;
					halfwayT2 -= dred20 * y0;
					green0 -= dgreen01 * y0;
					startA2 -= dgreen20 * y0;
					blue0 -= dblue01 * y0;
					halfwayA2 -= dblue20 * y0;
					y0 = 0.0F;
				}

				// A negative y1 means the upper part lies wholly above row 0, so vertex 1 is moved
				// down its own edge 1-2 to row 0. The upper loop then runs zero times.
				if (y1 < 0.0F) {
					z1 -= dz12 * y1;
					rw1 -= drw12 * y1;
					rq1 -= drq12 * y1;
					uq1 -= duq12 * y1;
					vq1 -= dvq12 * y1;
					s1 -= ds12 * y1;
					alpha1 -= dalpha12 * y1;
					red1 -= dred12 * y1;
					green1 -= dgreen12 * y1;
					blue1 -= dblue12 * y1;
					y1 = 0.0F;
				}

				// The edge whose horizontal position grows more slowly per row lies on the left,
				// so edge 0-2 supplies the first span bound here. With a flat top (y0 == y1), dz01
				// stays 0, so the comparison uses edge 1-2, which meets edge 0-2 at vertex 2.
				if (y0 != y1 && dz20 < dz01 || y0 == y1 && dz20 > dz12) {
					// Rounding to the nearest row is valid because clipping has made every y
					// non-negative. For example, y0 = 2.4 and y1 = 7.6 give rows 2 and 8, so the
					// upper part draws 6 rows.
					float startLine = (int)(y0 + 0.5F);
					float halfwayLine = (int)(y1 + 0.5F);
					float halfwayLineOffset = (int)(y2 + 0.5F) - halfwayLine;
					float startLineOffset = halfwayLine - startLine;
					// rowOffsets needs an entry for every start row from 0 up to just below
					// clipBottom.
					float rowOffset = this.rowOffsets[(int)startLine];

					// The loop decrements before testing, so it draws exactly startLineOffset
					// rows. A count of zero or less draws nothing.
					while ((startLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan3(this.pixels, this.texels, (int)rowOffset, (int)startWw2, (int)z0, halfwayWw2, rw0, startWq2, rq0, halfwayWq2, uq0, startW2Q2, vq0, halfwayW2Q2, s0, startT2, alpha0, halfwayT2, red0, startA2, green0, halfwayA2, blue0);
						z0 += dz01;
						startWw2 += dz20;
						rw0 += drw01;
						halfwayWw2 += drw20;
						rq0 += drq01;
						startWq2 += drq20;
						uq0 += duq01;
						halfwayWq2 += duq20;
						vq0 += dvq01;
						startW2Q2 += dvq20;
						s0 += ds01;
						halfwayW2Q2 += ds20;
						alpha0 += dalpha01;
						startT2 += dalpha20;
						red0 += dred01;
						halfwayT2 += dred20;
						green0 += dgreen01;
						startA2 += dgreen20;
						blue0 += dblue01;
						halfwayA2 += dblue20;
						// Rows are stepped by a fixed stride instead of being read from rowOffsets
						// again, so rows are assumed to be evenly spaced.
						rowOffset += this.rowStride;
					}

					// The lower part keeps the 0-2 edge values and the row offset, and it switches
					// to vertex 1 values that already sit at y1.
					while ((halfwayLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan3(this.pixels, this.texels, (int)rowOffset, (int)startWw2, (int)z1, halfwayWw2, rw1, startWq2, rq1, halfwayWq2, uq1, startW2Q2, vq1, halfwayW2Q2, s1, startT2, alpha1, halfwayT2, red1, startA2, green1, halfwayA2, blue1);
						z1 += dz12;
						startWw2 += dz20;
						rw1 += drw12;
						halfwayWw2 += drw20;
						rq1 += drq12;
						startWq2 += drq20;
						uq1 += duq12;
						halfwayWq2 += duq20;
						vq1 += dvq12;
						startW2Q2 += dvq20;
						s1 += ds12;
						halfwayW2Q2 += ds20;
						alpha1 += dalpha12;
						startT2 += dalpha20;
						red1 += dred12;
						halfwayT2 += dred20;
						green1 += dgreen12;
						startA2 += dgreen20;
						blue1 += dblue12;
						halfwayA2 += dblue20;
						rowOffset += this.rowStride;
					}
				} else {
					float startLine = (int)(y0 + 0.5F);
					float halfwayLine = (int)(y1 + 0.5F);
					float halfwayLineOffset = (int)(y2 + 0.5F) - halfwayLine;
					float startLineOffset = halfwayLine - startLine;
					float rowOffset = this.rowOffsets[(int)startLine];

					while ((startLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan3(this.pixels, this.texels, (int)rowOffset, (int)z0, (int)startWw2, rw0, halfwayWw2, rq0, startWq2, uq0, halfwayWq2, vq0, startW2Q2, s0, halfwayW2Q2, alpha0, startT2, red0, halfwayT2, green0, startA2, blue0, halfwayA2);
						z0 += dz01;
						startWw2 += dz20;
						rw0 += drw01;
						halfwayWw2 += drw20;
						rq0 += drq01;
						startWq2 += drq20;
						uq0 += duq01;
						halfwayWq2 += duq20;
						vq0 += dvq01;
						startW2Q2 += dvq20;
						s0 += ds01;
						halfwayW2Q2 += ds20;
						alpha0 += dalpha01;
						startT2 += dalpha20;
						red0 += dred01;
						halfwayT2 += dred20;
						green0 += dgreen01;
						startA2 += dgreen20;
						blue0 += dblue01;
						halfwayA2 += dblue20;
						rowOffset += this.rowStride;
					}

					while ((halfwayLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan3(this.pixels, this.texels, (int)rowOffset, (int)z1, (int)startWw2, rw1, halfwayWw2, rq1, startWq2, uq1, halfwayWq2, vq1, startW2Q2, s1, halfwayW2Q2, alpha1, startT2, red1, halfwayT2, green1, startA2, blue1, halfwayA2);
						z1 += dz12;
						startWw2 += dz20;
						rw1 += drw12;
						halfwayWw2 += drw20;
						rq1 += drq12;
						startWq2 += drq20;
						uq1 += duq12;
						halfwayWq2 += duq20;
						vq1 += dvq12;
						startW2Q2 += dvq20;
						s1 += ds12;
						halfwayW2Q2 += ds20;
						alpha1 += dalpha12;
						startT2 += dalpha20;
						red1 += dred12;
						halfwayT2 += dred20;
						green1 += dgreen12;
						startA2 += dgreen20;
						blue1 += dblue12;
						halfwayA2 += dblue20;
						rowOffset += this.rowStride;
					}
				}
			} else {
				// Here vertex 2 is the middle vertex and edge 0-1 is the long edge, so the lower
				// part steps vertex 2 along edge 1-2.
				startWw2 = z0;
				halfwayWw2 = rw0;
				startWq2 = rq0;
				halfwayWq2 = uq0;
				startW2Q2 = vq0;
				halfwayW2Q2 = s0;
				startT2 = alpha0;
				halfwayT2 = red0;
				startA2 = green0;
				halfwayA2 = blue0;
				if (y0 < 0.0F) {
					z0 -= dz01 * y0;
					startWw2 -= dz20 * y0;
					rw0 -= drw01 * y0;
					halfwayWw2 -= drw20 * y0;
					rq0 -= drq01 * y0;
					startWq2 -= drq20 * y0;
					uq0 -= duq01 * y0;
					halfwayWq2 -= duq20 * y0;
					vq0 -= dvq01 * y0;
					startW2Q2 -= dvq20 * y0;
					s0 -= ds01 * y0;
					halfwayW2Q2 -= ds20 * y0;
					alpha0 -= dalpha01 * y0;
					startT2 -= dalpha20 * y0;
					red0 -= dred01 * y0;
					halfwayT2 -= dred20 * y0;
					green0 -= dgreen01 * y0;
					startA2 -= dgreen20 * y0;
					blue0 -= dblue01 * y0;
					halfwayA2 -= dblue20 * y0;
					y0 = 0.0F;
				}

				if (y2 < 0.0F) {
					z2 -= dz12 * y2;
					rw2 -= drw12 * y2;
					rq2 -= drq12 * y2;
					uq2 -= duq12 * y2;
					vq2 -= dvq12 * y2;
					s2 -= ds12 * y2;
					alpha2 -= dalpha12 * y2;
					red2 -= dred12 * y2;
					green2 -= dgreen12 * y2;
					blue2 -= dblue12 * y2;
					y2 = 0.0F;
				}

				// For a flat top (y0 == y2), dz20 is 0, so edge 1-2 is compared with the long edge
				// 0-1 instead.
				if (y0 != y2 && dz20 < dz01 || y0 == y2 && dz12 > dz01) {
					float startLine = (int)(y0 + 0.5F);
					float halfwayLine = (int)(y2 + 0.5F);
					float halfwayLineOffset = (int)(y1 + 0.5F) - halfwayLine;
					float startLineOffset = halfwayLine - startLine;
					float rowOffset = this.rowOffsets[(int)startLine];

					while ((startLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan3(this.pixels, this.texels, (int)rowOffset, (int)startWw2, (int)z0, halfwayWw2, rw0, startWq2, rq0, halfwayWq2, uq0, startW2Q2, vq0, halfwayW2Q2, s0, startT2, alpha0, halfwayT2, red0, startA2, green0, halfwayA2, blue0);
						z0 += dz01;
						startWw2 += dz20;
						rw0 += drw01;
						halfwayWw2 += drw20;
						rq0 += drq01;
						startWq2 += drq20;
						uq0 += duq01;
						halfwayWq2 += duq20;
						vq0 += dvq01;
						startW2Q2 += dvq20;
						s0 += ds01;
						halfwayW2Q2 += ds20;
						alpha0 += dalpha01;
						startT2 += dalpha20;
						red0 += dred01;
						halfwayT2 += dred20;
						green0 += dgreen01;
						startA2 += dgreen20;
						blue0 += dblue01;
						halfwayA2 += dblue20;
						rowOffset += this.rowStride;
					}

					while ((halfwayLineOffset -= 1.0F) >= 0.0F) {
						// Vertex 0 keeps following the long edge 0-1 below vertex 2.
						this.drawTexturedSpan3(this.pixels, this.texels, (int)rowOffset, (int)z2, (int)z0, rw2, rw0, rq2, rq0, uq2, uq0, vq2, vq0, s2, s0, alpha2, alpha0, red2, red0, green2, green0, blue2, blue0);
						z2 += dz12;
						z0 += dz01;
						rw2 += drw12;
						rw0 += drw01;
						rq2 += drq12;
						rq0 += drq01;
						uq2 += duq12;
						uq0 += duq01;
						vq2 += dvq12;
						vq0 += dvq01;
						s2 += ds12;
						s0 += ds01;
						alpha2 += dalpha12;
						alpha0 += dalpha01;
						red2 += dred12;
						red0 += dred01;
						green2 += dgreen12;
						green0 += dgreen01;
						blue2 += dblue12;
						blue0 += dblue01;
						rowOffset += this.rowStride;
					}
				} else {
					float startLine = (int)(y0 + 0.5F);
					float halfwayLine = (int)(y2 + 0.5F);
					float halfwayLineOffset = (int)(y1 + 0.5F) - halfwayLine;
					float startLineOffset = halfwayLine - startLine;
					float rowOffset = this.rowOffsets[(int)startLine];

					while ((startLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan3(this.pixels, this.texels, (int)rowOffset, (int)z0, (int)startWw2, rw0, halfwayWw2, rq0, startWq2, uq0, halfwayWq2, vq0, startW2Q2, s0, halfwayW2Q2, alpha0, startT2, red0, halfwayT2, green0, startA2, blue0, halfwayA2);
						startWw2 += dz20;
						z0 += dz01;
						halfwayWw2 += drw20;
						rw0 += drw01;
						startWq2 += drq20;
						rq0 += drq01;
						halfwayWq2 += duq20;
						uq0 += duq01;
						startW2Q2 += dvq20;
						vq0 += dvq01;
						halfwayW2Q2 += ds20;
						s0 += ds01;
						startT2 += dalpha20;
						alpha0 += dalpha01;
						halfwayT2 += dred20;
						red0 += dred01;
						startA2 += dgreen20;
						green0 += dgreen01;
						halfwayA2 += dblue20;
						blue0 += dblue01;
						rowOffset += this.rowStride;
					}

					while ((halfwayLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan3(this.pixels, this.texels, (int)rowOffset, (int)z0, (int)z2, rw0, rw2, rq0, rq2, uq0, uq2, vq0, vq2, s0, s2, alpha0, alpha2, red0, red2, green0, green2, blue0, blue2);
						z0 += dz01;
						z2 += dz12;
						rw0 += drw01;
						rw2 += drw12;
						rq0 += drq01;
						rq2 += drq12;
						uq0 += duq01;
						uq2 += duq12;
						vq0 += dvq01;
						vq2 += dvq12;
						s0 += ds01;
						s2 += ds12;
						alpha0 += dalpha01;
						alpha2 += dalpha12;
						red0 += dred01;
						red2 += dred12;
						green0 += dgreen01;
						green2 += dgreen12;
						blue0 += dblue01;
						blue2 += dblue12;
						rowOffset += this.rowStride;
					}
				}
			}

		}
	}

	final void drawTriangle3(
			float y0, float y1, float y2,
			float z0, float z1, float z2,
			float w0, float w1, float w2,
			float q0, float q1, float q2,
			float u0, float u1, float u2,
			float v0, float v1, float v2,
			int color0, int color1, int color2,
			int flags,
			float s0, float s1, float s2,
			int tex2Index
	) {
		this.drawFlatTriangle(
				y0, y1, y2,
				z0, z1, z2,
				w0, w1, w2,
				0
		);
	}
}
