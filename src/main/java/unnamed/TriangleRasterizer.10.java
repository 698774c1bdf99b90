package unnamed;

/**
 * Scanline triangle filler. It interpolates depth and packed RGB linearly in screen space, using
 * plane gradients from the triangle's signed area.
 */
final class TriangleRasterizer {
	/**
	 * Right clip column for updateDepthSpan when clipEnabled is set. Spans are cut to end at it.
	 */
	int clipRight;
	private int state;
	/** Start index of each row in {@code pixelBuffer}. */
	int[] offsetX;
	private int[] pixelBuffer;
	/** Per-pixel depth values, mirroring {@code pixelBuffer} layout. */
	private float[] depthBuffer;
	boolean clipEnabled;
	private boolean wireframe;
	private Object[] renderers;
	/**
	 * Distance in pixelBuffer between the starts of consecutive rows. fillTriangle uses it to step
	 * from one row to the next.
	 */
	private int rowStride;
	private float factor;
	private Object[] flags;
	/**
	 * Bottom clip line for fillTriangle. A triangle whose top vertex is at or below it is skipped,
	 * and lower vertices are clamped to it.
	 */
	int bottom;
	/** Depth-write mode read by {@link #updateDepthSpan}. */
	int centreXBack;

	/**
	 * Rasterizes a single triangle with interpolated depth and colour, one scanline at a
	 * time. When {@link #wireframe} is on, only its three edges are drawn instead.
	 */
	final void fillTriangle(float y1,
	                        float y2,
	                        float y3,
	                        float x1,
	                        float x2,
	                        float x3,
	                        float z1,
	                        float z2,
	                        float z3,
	                        int colourA,
	                        int colourB,
	                        int colourC) {
		// The outline uses colourA for all three edges, with the top byte forced to 0xff.
		// renderers and its slot 10 must be set whenever wireframe is on, or the call throws.
		if (this.wireframe) {
			((Renderer) (this.renderers == null ? null : this.renderers[10])).drawLine((int) x2,
				(int) x1,
				0xff000000 | colourA,
				38,
				(int) y2,
				(int) y1);
			((Renderer) (this.renderers == null ? null : this.renderers[10])).drawLine((int) x3,
				(int) x2,
				0xff000000 | colourA,
				104,
				(int) y3,
				(int) y2);
			((Renderer) (this.renderers == null ? null : this.renderers[10])).drawLine((int) x1,
				(int) x3,
				0xff000000 | colourA,
				-96,
				(int) y1,
				(int) y3);
			return;
		}

		// The wireframe path returns before the zero-area check, so degenerate triangles still get
		// their outline drawn.
		float dx1 = x2 - x1;
		float dy1 = y2 - y1;
		float dx2 = x3 - x1;
		float dy2 = y3 - y1;

		float dz1 = z2 - z1;
		float dz2 = z3 - z1;

		// Channels are masked but not shifted, so red differences are scaled by 65536 and green by
		// 256, and every colour interpolant carries its channel at its packed bit position. For
		// example, red 0x10 against 0x20 gives dr1 = 0x100000.
		float dr1 = (colourB & 0xFF0000) - (colourA & 0xFF0000);
		float dr2 = (colourC & 0xFF0000) - (colourA & 0xFF0000);
		float dg1 = (colourB & 0xFF00) - (colourA & 0xFF00);
		float dg2 = (colourC & 0xFF00) - (colourA & 0xFF00);
		float db1 = (colourB & 0xFF) - (colourA & 0xFF);
		float db2 = (colourC & 0xFF) - (colourA & 0xFF);

		/**
		 * dxdy1: How much x travels for each unit of Y along edge y2->y3.
		 */
		float dxdy1 = 0.0F;

		/**
		 * dxdy2: How much x travels for each unit of Y along edge y1->y2.
		 */
		float dxdy2 = 0.0F;

		/**
		 * dxdy3: How much x travels for each unit of Y along edge y1->y3.
		 */
		float dxdy3 = 0.0F;

		/**
		 * Compute slopes with zero-checks to avoid division by zero on horizontal or degenerate edges.
		 */
		if (y3 != y2) {
			// A horizontal edge keeps slope 0. Such an edge spans zero rows, so no loop steps
			// along it.
			dxdy1 = (x3 - x2) / (y3 - y2);
		}

		if (y2 != y1) {
			dxdy2 = dx1 / dy1;
		}

		if (y3 != y1) {
			dxdy3 = dx2 / dy2;
		}

		/**
		 * 2D cross product of the two edges from vertex 1: twice the signed area of the triangle. Used to compute per-pixel interpolation.
		 */
		float d = dx1 * dy2 - dx2 * dy1;

		/**
		 * If d == 0 then the triangle is degenerate (zero area) and can be skipped.
		 */
		if (d == 0.0F) {
			return;
		}

		/**
		 * dzdx, dzdy: Depth rate of change along x and y.
		 */
		float dzdx = (dz1 * dy2 - dz2 * dy1) / d;
		float dzdy = (dz2 * dx1 - dz1 * dx2) / d;

		/**
		 * Colour rate of change across x and y for red, green and blue channels.
		 */
		float drdx = (dr1 * dy2 - dr2 * dy1) / d;
		float drdy = (dr2 * dx1 - dr1 * dx2) / d;
		float dgdx = (dg1 * dy2 - dg2 * dy1) / d;
		float dgdy = (dg2 * dx1 - dg1 * dx2) / d;
		float dbdx = (db1 * dy2 - db2 * dy1) / d;
		float dbdy = (db2 * dx1 - db1 * dx2) / d;

		/**
		 * Three cases follow, one for each vertex that can be the top one. Each is split again by which of the other two vertices
		 * comes next. The triangle is filled one scanline at a time, interpolating depth (startZ) and colour (startRed/startGreen/startBlue)
		 * across x.
		 */
		if (y1 <= y2 && y1 <= y3) {
			// The top vertex is at or below the bottom clip line, so no row can be visible. The
			// lower vertices are clamped to bottom, and this caps the row counts.
			if (y1 >= bottom) {
				return;
			}

			if (y2 > bottom) {
				y2 = bottom;
			}

			if (y3 > bottom) {
				y3 = bottom;
			}

			/**
			 * Initialize per-scanline interpolation accumulators adjusted by the starting x.
			 */
			float startZ = z1 - dzdx * x1 + dzdx;

			// Like startZ above, each colour start is the vertex value taken back to x = 0 on that
			// row, plus one x step. For example, blue 40, dbdx 2 and x1 5 give 40 - 10 + 2 = 32.
			float startRed = (colourA & 0xFF0000) - drdx * x1 + drdx;
			float startGreen = (colourA & 0xFF00) - dgdx * x1 + dgdx;
			float startBlue = (colourA & 0xFF) - dbdx * x1 + dbdx;

			if (y2 < y3) {
				float edgeX = x1;

				/**
				 * If the top vertex is above the buffer top, clip it and adjust interpolants accordingly.
				 */
				if (y1 < 0.0F) {
					// y1 is negative here, so subtracting slope * y1 advances every edge and
					// interpolant by |y1| rows to row 0. For example, y1 = -3 and dxdy3 = 2 move
					// edgeX right by 6.
					edgeX -= dxdy3 * y1;
					x1 -= dxdy2 * y1;
					startZ -= dzdy * y1;
					startRed -= drdy * y1;
					startGreen -= dgdy * y1;
					startBlue -= dbdy * y1;
					y1 = 0.0F;
				}

				// The middle vertex is clipped along edge 2->3 (dxdy1), because that is the edge
				// the lower half follows from row 0.
				if (y2 < 0.0F) {
					x2 -= dxdy1 * y2;
					y2 = 0.0F;
				}

				// Chooses which edge is on the left. When the long edge 1->3 turns less to the
				// right than 1->2, it is the left edge and edgeX is passed as the span start. With
				// a flat top (y1 == y2), the long edge is left when it moves right faster than
				// 2->3, because the two edges converge on vertex 3.
				if (y1 != y2 && dxdy3 < dxdy2 || y1 == y2 && dxdy3 > dxdy1) {
					// Rows are rounded by adding 0.5 and truncating. For example, y1 = 2.4 and y2
					// = 5.6 give rows 2 and 6, so 4 upper rows. A zero or negative count runs no
					// iterations of the loops below.
					float startRow = (int) (y1 + 0.5F);
					float middleRow = (int) (y2 + 0.5F);
					float lowerRows = (int) (y3 + 0.5F) - middleRow;
					float upperRows = middleRow - startRow;
					// startRow is at least 0 after top clipping. It must also be a valid row index
					// into offsetX.
					float rowOffset = offsetX[(int) startRow];

					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixelBuffer,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x1,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy3;
						x1 += dxdy2;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						// Rows after the first are reached by adding rowStride, not by reading
						// offsetX again. Both must describe the same row spacing.
						rowOffset += (float) rowStride;
					}

					// The long edge (edgeX) carries on, while the short edge switches from x1 on
					// 1->2 to x2 on 2->3. From here on, x1 is no longer stepped.
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixelBuffer,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x2,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy3;
						x2 += dxdy1;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						rowOffset += (float) rowStride;
					}

					return;
				}

				// The long edge 1->3 is on the right here, so edgeX becomes the span end.
				float startRow = (int) (y1 + 0.5F);
				float middleRow = (int) (y2 + 0.5F);
				float lowerRows = (int) (y3 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = offsetX[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) x1,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy3;
					x1 += dxdy2;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) x2,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy3;
					x2 += dxdy1;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			/**
			 * Same as the (y2 < y3) case, but vertex 3 is the middle one.
			 */
			float edgeX = x1;

			if (y1 < 0.0F) {
				edgeX -= dxdy3 * y1;
				x1 -= dxdy2 * y1;
				startZ -= dzdy * y1;
				startRed -= drdy * y1;
				startGreen -= dgdy * y1;
				startBlue -= dbdy * y1;
				y1 = 0.0F;
			}

			if (y3 < 0.0F) {
				x3 -= dxdy1 * y3;
				y3 = 0.0F;
			}

			// Same choice with vertex 3 as the middle one. The flat-top tie compares 3->2 (dxdy1)
			// against 1->2 (dxdy2).
			if (y1 != y3 && dxdy3 < dxdy2 || y1 == y3 && dxdy1 > dxdy2) {
				float startRow = (int) (y1 + 0.5F);
				float middleRow = (int) (y3 + 0.5F);
				float lowerRows = (int) (y2 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = offsetX[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) edgeX,
						(int) x1,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy3;
					x1 += dxdy2;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) x3,
						(int) x1,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					x3 += dxdy1;
					x1 += dxdy2;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			float startRow = (int) (y1 + 0.5F);
			float middleRow = (int) (y3 + 0.5F);
			float lowerRows = (int) (y2 + 0.5F) - middleRow;
			float upperRows = middleRow - startRow;
			float rowOffset = offsetX[(int) startRow];

			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixelBuffer,
					(int) rowOffset,
					0,
					0,
					(int) x1,
					(int) edgeX,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				edgeX += dxdy3;
				x1 += dxdy2;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}

			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixelBuffer,
					(int) rowOffset,
					0,
					0,
					(int) x1,
					(int) x3,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				x3 += dxdy1;
				x1 += dxdy2;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}

			return;
		} else if (y2 <= y3) {
			if (y2 >= bottom) {
				return;
			}

			if (y3 > bottom) {
				y3 = bottom;
			}

			if (y1 > bottom) {
				y1 = bottom;
			}

			float startZ = z2 - dzdx * x2 + dzdx;

			float startRed = (colourB & 0xFF0000) - drdx * x2 + drdx;
			float startGreen = (colourB & 0xFF00) - dgdx * x2 + dgdx;
			float startBlue = (colourB & 0xFF) - dbdx * x2 + dbdx;

			if (y3 < y1) {
				float edgeX = x2;

				// Top clipping for vertex 2. Edge 2->1 uses dxdy2 and edge 2->3 uses dxdy1.
				if (y2 < 0.0F) {
					edgeX -= dxdy2 * y2;
					x2 -= dxdy1 * y2;
					startZ -= dzdy * y2;
					startRed -= drdy * y2;
					startGreen -= dgdy * y2;
					startBlue -= dbdy * y2;
					y2 = 0.0F;
				}

				if (y3 < 0.0F) {
					x3 -= dxdy3 * y3;
					y3 = 0.0F;
				}

				if (y2 != y3 && dxdy2 < dxdy1 || y2 == y3 && dxdy2 > dxdy3) {
					float startRow = (int) (y2 + 0.5F);
					float middleRow = (int) (y3 + 0.5F);
					float lowerRows = (int) (y1 + 0.5F) - middleRow;
					float upperRows = middleRow - startRow;
					float rowOffset = offsetX[(int) startRow];

					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixelBuffer,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x2,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy2;
						x2 += dxdy1;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						rowOffset += (float) rowStride;
					}

					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixelBuffer,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x3,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy2;
						x3 += dxdy3;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						rowOffset += (float) rowStride;
					}

					return;
				}

				float startRow = (int) (y2 + 0.5F);
				float middleRow = (int) (y3 + 0.5F);
				float lowerRows = (int) (y1 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = offsetX[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) x2,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy2;
					x2 += dxdy1;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) x3,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy2;
					x3 += dxdy3;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			float edgeX = x2;

			if (y2 < 0.0F) {
				edgeX -= dxdy2 * y2;
				x2 -= dxdy1 * y2;
				startZ -= dzdy * y2;
				startRed -= drdy * y2;
				startGreen -= dgdy * y2;
				startBlue -= dbdy * y2;
				y2 = 0.0F;
			}

			// Vertex 1 is the middle here. It is clipped along edge 1->3 (dxdy3), which the lower
			// half follows.
			if (y1 < 0.0F) {
				x1 -= dxdy3 * y1;
				y1 = 0.0F;
			}

			if (dxdy2 < dxdy1) {
				float startRow = (int) (y2 + 0.5F);
				float middleRow = (int) (y1 + 0.5F);
				float lowerRows = (int) (y3 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = offsetX[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) edgeX,
						(int) x2,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy2;
					x2 += dxdy1;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) x1,
						(int) x2,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);
					x1 += dxdy3;
					x2 += dxdy1;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			float startRow = (int) (y2 + 0.5F);
			float middleRow = (int) (y1 + 0.5F);
			float lowerRows = (int) (y3 + 0.5F) - middleRow;
			float upperRows = middleRow - startRow;
			float rowOffset = offsetX[(int) startRow];

			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixelBuffer,
					(int) rowOffset,
					0,
					0,
					(int) x2,
					(int) edgeX,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				edgeX += dxdy2;
				x2 += dxdy1;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}

			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixelBuffer,
					(int) rowOffset,
					0,
					0,
					(int) x2,
					(int) x1,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				x1 += dxdy3;
				x2 += dxdy1;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}

			return;
		} else {
			if (y3 >= bottom) {
				return;
			}

			if (y1 > bottom) {
				y1 = bottom;
			}

			if (y2 > bottom) {
				y2 = bottom;
			}

			float startZ = z3 - dzdx * x3 + dzdx;

			float startRed = (colourC & 0xFF0000) - drdx * x3 + drdx;
			float startGreen = (colourC & 0xFF00) - dgdx * x3 + dgdx;
			float startBlue = (colourC & 0xFF) - dbdx * x3 + dbdx;

			if (y1 < y2) {
				float edgeX = x3;

				// Top clipping for vertex 3. Edge 3->2 uses dxdy1 and edge 3->1 uses dxdy3.
				if (y3 < 0.0F) {
					edgeX -= dxdy1 * y3;
					x3 -= dxdy3 * y3;
					startZ -= dzdy * y3;
					startRed -= drdy * y3;
					startGreen -= dgdy * y3;
					startBlue -= dbdy * y3;
					y3 = 0.0F;
				}

				if (y1 < 0.0F) {
					x1 -= dxdy2 * y1;
					y1 = 0.0F;
				}

				if (dxdy1 < dxdy3) {
					float startRow = (int) (y3 + 0.5F);
					float middleRow = (int) (y1 + 0.5F);
					float lowerRows = (int) (y2 + 0.5F) - middleRow;
					float upperRows = middleRow - startRow;
					float rowOffset = offsetX[(int) startRow];

					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixelBuffer,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x3,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy1;
						x3 += dxdy3;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						rowOffset += (float) rowStride;
					}

					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixelBuffer,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x1,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy1;
						x1 += dxdy2;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						rowOffset += (float) rowStride;
					}

					return;
				}

				float startRow = (int) (y3 + 0.5F);
				float middleRow = (int) (y1 + 0.5F);
				float lowerRows = (int) (y2 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = offsetX[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) x3,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy1;
					x3 += dxdy3;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) x1,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy1;
					x1 += dxdy2;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			float edgeX = x3;

			if (y3 < 0.0F) {
				edgeX -= dxdy1 * y3;
				x3 -= dxdy3 * y3;
				startZ -= dzdy * y3;
				startRed -= drdy * y3;
				startGreen -= dgdy * y3;
				startBlue -= dbdy * y3;
				y3 = 0.0F;
			}

			if (y2 < 0.0F) {
				x2 -= dxdy2 * y2;
				y2 = 0.0F;
			}

			if (dxdy1 < dxdy3) {
				float startRow = (int) (y3 + 0.5F);
				float middleRow = (int) (y2 + 0.5F);
				float lowerRows = (int) (y1 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = offsetX[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) edgeX,
						(int) x3,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy1;
					x3 += dxdy3;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixelBuffer,
						(int) rowOffset,
						0,
						0,
						(int) x2,
						(int) x3,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					x2 += dxdy2;
					x3 += dxdy3;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			float startRow = (int) (y3 + 0.5F);
			float middleRow = (int) (y2 + 0.5F);
			float lowerRows = (int) (y1 + 0.5F) - middleRow;
			float upperRows = middleRow - startRow;
			float rowOffset = offsetX[(int) startRow];

			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixelBuffer,
					(int) rowOffset,
					0,
					0,
					(int) x3,
					(int) edgeX,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				edgeX += dxdy1;
				x3 += dxdy3;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}

			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixelBuffer,
					(int) rowOffset,
					0,
					0,
					(int) x3,
					(int) x2,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				x2 += dxdy2;
				x3 += dxdy3;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}
		}
	}

	/**
	 * Lowers the stored depth of each pixel on a span from startX to endX wherever the
	 * interpolated depth is smaller. Runs only while flag 18 is set:
	 *
	 * <ul>
	 *   <li>{@code centreXBack == 254} — spans touching the left or right edge are skipped,
	 *       and the others write nothing.</li>
	 *   <li>any other value — the depth buffer is updated.</li>
	 * </ul>
	 *
	 * The pixel loop is unrolled four times.
	 */
	private final void updateDepthSpan(int[] pixels, int offset, int pad0, int pad1, int startX, int endX, float depth, float depthStep) {
		// Only the right edge and column 0 are enforced, and only when clipEnabled is set.
		// Otherwise the caller must keep the span inside the row.
		if (clipEnabled) {
			if (endX > clipRight) {
				endX = clipRight;
			}
			if (startX < 0) {
				startX = 0;
			}
		}
		// Empty or reversed spans, including those emptied by clipping, write nothing.
		if (startX >= endX) {
			return;
		}
		// index starts one before the span because each write pre-increments it. The first write
		// lands at offset + startX.
		int index = offset + (startX - 1);
		// Additive operators bind tighter than shift, so this is (endX - startX) >> 2. For
		// example, a 10-pixel span gives 2 blocks of four.
		int blocks = endX - startX >> 2;
		// Depth is computed from startX after clamping, so a span cut at the left edge still
		// starts with the correct depth.
		float z = depth + depthStep * startX;
		// flags[18] must hold a boolean[] with at least one element. When its first entry is
		// false, nothing is written.
		if (((boolean[]) flags[18])[0]) {
			// Mode 0 and every mode other than 254 run the same depth update.
			if (centreXBack == 0) {
				while (--blocks >= 0) {
					index++;
					// The strict < keeps the existing value on ties, so the first span written at
					// a given depth keeps the pixel.
					if (z < depthBuffer[index]) {
						depthBuffer[index] = z;
					}
					float zNext1 = z + depthStep;
					index++;
					if (zNext1 < depthBuffer[index]) {
						depthBuffer[index] = zNext1;
					}
					float zNext2 = zNext1 + depthStep;
					index++;
					if (zNext2 < depthBuffer[index]) {
						depthBuffer[index] = zNext2;
					}
					float zNext3 = zNext2 + depthStep;
					index++;
					if (zNext3 < depthBuffer[index]) {
						depthBuffer[index] = zNext3;
					}
					z = zNext3 + depthStep;
				}
				// & binds looser than -, so this is (endX - startX) & 3. The 10-pixel span leaves
				// 2 pixels here.
				int remaining = endX - startX & 3;
				while (--remaining >= 0) {
					index++;
					if (z < depthBuffer[index]) {
						depthBuffer[index] = z;
					}
					z += depthStep;
				}
			} else if (centreXBack == 254) {
				if (startX == 0 || endX > clipRight - 1) {
					return;
				}
				while (--blocks >= 0) {
					index++;
					if (z < depthBuffer[index]) {}
					float zNext1 = z + depthStep;
					index++;
					if (zNext1 < depthBuffer[index]) {}
					float zNext2 = zNext1 + depthStep;
					index++;
					if (zNext2 < depthBuffer[index]) {}
					float zNext3 = zNext2 + depthStep;
					index++;
					if (zNext3 < depthBuffer[index]) {}
					z = zNext3 + depthStep;
				}
				int remaining = endX - startX & 3;
				while (--remaining >= 0) {
					index++;
					if (z < depthBuffer[index]) {}
					z += depthStep;
				}
			} else {
				while (--blocks >= 0) {
					index++;
					if (z < depthBuffer[index]) {
						depthBuffer[index] = z;
					}
					float zNext1 = z + depthStep;
					index++;
					if (zNext1 < depthBuffer[index]) {
						depthBuffer[index] = zNext1;
					}
					float zNext2 = zNext1 + depthStep;
					index++;
					if (zNext2 < depthBuffer[index]) {
						depthBuffer[index] = zNext2;
					}
					float zNext3 = zNext2 + depthStep;
					index++;
					if (zNext3 < depthBuffer[index]) {
						depthBuffer[index] = zNext3;
					}
					z = zNext3 + depthStep;
				}
				int remaining = endX - startX & 3;
				while (--remaining >= 0) {
					index++;
					if (z < depthBuffer[index]) {
						depthBuffer[index] = z;
					}
					z += depthStep;
				}
			}
		}
	}
}
