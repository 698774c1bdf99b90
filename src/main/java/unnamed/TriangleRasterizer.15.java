/*
 * Draws one triangle per call, either as three edge lines or as filled horizontal spans with a
 * depth value that varies linearly across the triangle. fillTriangle finds the topmost vertex,
 * clips rows against 0 and clipBottom, and splits the triangle at the middle vertex. It then walks
 * two edges row by row, handing each row's column range and starting depth to fillSpan. In fill
 * mode it reads the target buffer from pixels and the row layout from rowOffsets, rowStride and
 * clipBottom, so these must be set before a call.
 */
package unnamed;

// Holds the triangle fill routine that splits a triangle into spans by row and hands each span to the
// span filler, fillSpan(int[], int, int, int, int, int, float, float).
final class TriangleRasterizer {

	// --- package-private fields ---

	float depthScale;
	/**
	 * Start offset of each row in pixels. Only a triangle's first row is looked up here; later
	 * rows are reached by adding rowStride.
	 */
	int  rowOffsets[];
	/**
	 * Exclusive row limit. A triangle whose top row is at or past it is skipped, and its lower
	 * vertex rows are clamped to it.
	 */
	int  clipBottom;


	// --- private fields ---

	private int     pixels[];
	
	/**
	 * Added to the running offset once per row, so it must equal the distance between consecutive
	 * rowOffsets entries.
	 */
	private int     rowStride;
	/**
	 * When set, fillTriangle draws only the three edges and returns before any span work.
	 */
	private boolean wireframe;
	/**
	 * In wireframe mode this must be non-null and hold a LineDrawer at index 10.
	 */
	private Object   renderers[];
	private int     alphaMode;


	// --- triangle fill ---

	final void fillTriangle(float row0, float row1, float row2,
	                        float col0, float col1, float col2,
	                        float depth0, float depth1, float depth2, int color) {

		// The three calls cover edges 1-0, 2-1 and 0-2, with coordinates truncated to int.
		if (wireframe) {
			((LineDrawer) (renderers == null ? null : renderers[10])).drawLine((int) col1, (int) col0, color, 0xffffff9a, (int) row1, (int) row0);
			((LineDrawer) (renderers == null ? null : renderers[10])).drawLine((int) col2, (int) col1, color, 0x1d, (int) row2, (int) row1);
			((LineDrawer) (renderers == null ? null : renderers[10])).drawLine((int) col0, (int) col2, color, 0x6f, (int) row0, (int) row2);
			return;
		}

		// Edge vectors from vertex 0 feed the determinant and the depth gradients below.
		float dCol01 = col1 - col0;
		float dRow01 = row1 - row0;
		float dCol02 = col2 - col0;
		float dRow02 = row2 - row0;
		float dDepth01 = depth1 - depth0;
		float dDepth02 = depth2 - depth0;
		// Each slope is columns per row along one edge; a horizontal edge keeps 0 instead of
		// dividing by zero.
		float slope01 = 0F;
		if (row1 != row0) slope01 = (col1 - col0) / (row1 - row0);
		float slope12 = 0F;
		if (row2 != row1) slope12 = (col2 - col1) / (row2 - row1);
		float slope20 = 0F;
		if (row2 != row0) slope20 = (col0 - col2) / (row0 - row2);
		// Twice the signed area in column/row space. Zero means the vertices are collinear, so
		// nothing is drawn and the divisions below stay finite.
		float det = dCol01 * dRow02 - dCol02 * dRow01;
		if (det == 0F) return;
		// Depth is treated as a plane, and solving the two edge equations gives its change per
		// column and per row. Example: (col,row,depth) vertices (0,0,0), (4,0,8), (0,2,2) give det
		// 8, 2 per column and 1 per row.
		float dDepthPerCol = (dDepth01 * dRow02 - dDepth02 * dRow01) / det;
		float dDepthPerRow = (dDepth02 * dCol01 - dDepth01 * dCol02) / det;
		float accCol, accDepth, firstRow, splitRow, countA, countB;
		// row offset into the pixel buffer, stepped as a float
		float pixelOffset;

		// Vertex 0 is topmost. The later branches handle vertex 1 or vertex 2 on top, with the
		// edge roles rotated.
		if (row0 <= row1 && row0 <= row2) {
			// If the top row is already at or past the limit there is nothing to draw; clamping
			// the other rows only shortens the lower spans.
			if (row0 >= clipBottom) return;
			if (row1 > clipBottom) row1 = clipBottom;
			if (row2 > clipBottom) row2 = clipBottom;
			// Depth extrapolated along the row to column 0, plus one column step; e.g. depth0 5,
			// col0 3, per-column 2 gives 5 - 6 + 2 = 1. It does not depend on where a span starts,
			// so it advances only by dDepthPerRow.
			accDepth = depth0 - dDepthPerCol * col0 + dDepthPerCol;
			// Vertex 1 is the middle vertex, so edge 0-2 spans the full height. accCol walks that
			// edge while col0 walks 0-1, then col1 walks 1-2.
			if (row1 < row2) {
				accCol = col0;
				// A top above row 0 is moved down to row 0 by sliding each active value along its
				// edge by -row0 rows; e.g. row0 -3 with slope20 0.5 adds 1.5 to accCol.
				if (row0 < 0F) {
					accCol -= slope20 * row0;
					col0 -= slope01 * row0;
					accDepth -= dDepthPerRow * row0;
					row0 = 0F;
				}
				// The middle vertex is clipped along edge 1-2, the edge the lower half walks.
				if (row1 < 0F) {
					col1 -= slope12 * row1;
					row1 = 0F;
				}
				// Picks which walker is on the left so each span runs left to right. With a real
				// upper half, the long edge is left if its slope is smaller. With a flat top (row0
				// == row1), edge 0-1 has no height, so edge 1-2 is compared instead.
				if (row0 != row1 && slope20 < slope01 || row0 == row1 && slope20 > slope12) {
					// Rows are rounded by adding 0.5 and truncating, which rounds half up because
					// every row is now at least 0. For example, rows 2.3, 5.7 and 9.5 give
					// firstRow 2, splitRow 6, countA 4 and countB 4.
					firstRow = (int) (row0 + 0.5F);
					splitRow = (int) (row1 + 0.5F);
					countB = (int) (row2 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					// Pre-decrementing runs the loop exactly countA times, and not at all when the
					// count is 0 or less.
					while ((countA -= 1) >= 0F) {
						// Upper half spans run from the long edge to edge 0-1. All walkers and the
						// buffer offset advance together after each span.
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) accCol, (int) col0, accDepth, dDepthPerCol);
						accCol += slope20;
						col0 += slope01;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					// The lower half keeps the same long edge and offset, now paired with edge 1-2
					// from the clipped middle vertex.
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) accCol, (int) col1, accDepth, dDepthPerCol);
						accCol += slope20;
						col1 += slope12;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				} else {
					// Same walk with the long edge on the right, so the span's column arguments
					// are swapped.
					firstRow = (int) (row0 + 0.5F);
					splitRow = (int) (row1 + 0.5F);
					countB = (int) (row2 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col0, (int) accCol, accDepth, dDepthPerCol);
						accCol += slope20;
						col0 += slope01;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col1, (int) accCol, accDepth, dDepthPerCol);
						accCol += slope20;
						col1 += slope12;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				}
			} else {
				// Vertex 2 is the middle or ties with vertex 1. Edge 0-1 is the long one, walked
				// by col0; accCol walks 0-2 for the upper half, then col2 walks 2-1.
				accCol = col0;
				if (row0 < 0F) {
					accCol -= slope20 * row0;
					col0 -= slope01 * row0;
					accDepth -= dDepthPerRow * row0;
					row0 = 0F;
				}
				// The middle vertex 2 is clipped along edge 1-2, which the lower half walks.
				if (row2 < 0F) {
					col2 -= slope12 * row2;
					row2 = 0F;
				}
				// Left/right choice as above; with a flat top (row0 == row2), edge 2-1 is compared
				// against the long edge.
				if (row0 != row2 && slope20 < slope01 || row0 == row2 && slope12 > slope01) {
					firstRow = (int) (row0 + 0.5F);
					splitRow = (int) (row2 + 0.5F);
					countB = (int) (row1 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) accCol, (int) col0, accDepth, dDepthPerCol);
						accCol += slope20;
						col0 += slope01;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					// accCol stops advancing here; the lower half pairs col0 on the long edge with
					// col2 on edge 2-1.
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col2, (int) col0, accDepth, dDepthPerCol);
						col2 += slope12;
						col0 += slope01;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				} else {
					firstRow = (int) (row0 + 0.5F);
					splitRow = (int) (row2 + 0.5F);
					countB = (int) (row1 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col0, (int) accCol, accDepth, dDepthPerCol);
						accCol += slope20;
						col0 += slope01;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col0, (int) col2, accDepth, dDepthPerCol);
						col2 += slope12;
						col0 += slope01;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				}
			}
		} else if (row1 <= row2) {
			if (row1 >= clipBottom) return;
			if (row2 > clipBottom) row2 = clipBottom;
			if (row0 > clipBottom) row0 = clipBottom;
			accDepth = depth1 - dDepthPerCol * col1 + dDepthPerCol;
			// Vertex 2 is the middle vertex, so edge 0-1 is the long one and accCol follows it.
			if (row2 < row0) {
				accCol = col1;
				if (row1 < 0F) {
					accCol -= slope01 * row1;
					col1 -= slope12 * row1;
					accDepth -= dDepthPerRow * row1;
					row1 = 0F;
				}
				if (row2 < 0F) {
					col2 -= slope20 * row2;
					row2 = 0F;
				}
				if (row1 != row2 && slope01 < slope12 || row1 == row2 && slope01 > slope20) {
					firstRow = (int) (row1 + 0.5F);
					splitRow = (int) (row2 + 0.5F);
					countB = (int) (row0 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) accCol, (int) col1, accDepth, dDepthPerCol);
						accCol += slope01;
						col1 += slope12;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) accCol, (int) col2, accDepth, dDepthPerCol);
						accCol += slope01;
						col2 += slope20;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				} else {
					firstRow = (int) (row1 + 0.5F);
					splitRow = (int) (row2 + 0.5F);
					countB = (int) (row0 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col1, (int) accCol, accDepth, dDepthPerCol);
						accCol += slope01;
						col1 += slope12;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col2, (int) accCol, accDepth, dDepthPerCol);
						accCol += slope01;
						col2 += slope20;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				}
			} else {
				// Vertex 0 is the middle or ties with vertex 2. accCol walks 0-1 for the upper
				// half only, col1 walks the long edge 1-2 throughout, and col0 takes over along
				// 2-0 for the lower half.
				accCol = col1;
				if (row1 < 0F) {
					accCol -= slope01 * row1;
					col1 -= slope12 * row1;
					accDepth -= dDepthPerRow * row1;
					row1 = 0F;
				}
				if (row0 < 0F) {
					col0 -= slope20 * row0;
					row0 = 0F;
				}
				// There is no flat-top case here, so only the slopes of the two edges leaving
				// vertex 1 decide the order.
				if (slope01 < slope12) {
					firstRow = (int) (row1 + 0.5F);
					splitRow = (int) (row0 + 0.5F);
					countB = (int) (row2 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) accCol, (int) col1, accDepth, dDepthPerCol);
						accCol += slope01;
						col1 += slope12;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col0, (int) col1, accDepth, dDepthPerCol);
						col0 += slope20;
						col1 += slope12;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				} else {
					firstRow = (int) (row1 + 0.5F);
					splitRow = (int) (row0 + 0.5F);
					countB = (int) (row2 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col1, (int) accCol, accDepth, dDepthPerCol);
						accCol += slope01;
						col1 += slope12;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col1, (int) col0, accDepth, dDepthPerCol);
						col0 += slope20;
						col1 += slope12;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				}
			}
		} else {
			// Vertex 2 is topmost; rows are clamped and depth is extrapolated from vertex 2 as in
			// the other branches.
			if (row2 >= clipBottom) return;
			if (row0 > clipBottom) row0 = clipBottom;
			if (row1 > clipBottom) row1 = clipBottom;
			accDepth = depth2 - dDepthPerCol * col2 + dDepthPerCol;
			// Vertex 0 is the middle vertex. accCol walks the long edge 1-2, col2 walks 2-0, and
			// then col0 walks 0-1.
			if (row0 < row1) {
				accCol = col2;
				if (row2 < 0F) {
					accCol -= slope12 * row2;
					col2 -= slope20 * row2;
					accDepth -= dDepthPerRow * row2;
					row2 = 0F;
				}
				if (row0 < 0F) {
					col0 -= slope01 * row0;
					row0 = 0F;
				}
				if (slope12 < slope20) {
					firstRow = (int) (row2 + 0.5F);
					splitRow = (int) (row0 + 0.5F);
					countB = (int) (row1 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) accCol, (int) col2, accDepth, dDepthPerCol);
						accCol += slope12;
						col2 += slope20;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) accCol, (int) col0, accDepth, dDepthPerCol);
						accCol += slope12;
						col0 += slope01;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				} else {
					firstRow = (int) (row2 + 0.5F);
					splitRow = (int) (row0 + 0.5F);
					countB = (int) (row1 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col2, (int) accCol, accDepth, dDepthPerCol);
						accCol += slope12;
						col2 += slope20;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col0, (int) accCol, accDepth, dDepthPerCol);
						accCol += slope12;
						col0 += slope01;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				}
			} else {
				// Vertex 1 is the middle or ties with vertex 0. accCol walks 1-2 for the upper
				// half, col2 walks the long edge 2-0, and col1 finishes along 0-1.
				accCol = col2;
				if (row2 < 0F) {
					accCol -= slope12 * row2;
					col2 -= slope20 * row2;
					accDepth -= dDepthPerRow * row2;
					row2 = 0F;
				}
				if (row1 < 0F) {
					col1 -= slope01 * row1;
					row1 = 0F;
				}
				if (slope12 < slope20) {
					firstRow = (int) (row2 + 0.5F);
					splitRow = (int) (row1 + 0.5F);
					countB = (int) (row0 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) accCol, (int) col2, accDepth, dDepthPerCol);
						accCol += slope12;
						col2 += slope20;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					while ((countB -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col1, (int) col2, accDepth, dDepthPerCol);
						col1 += slope01;
						col2 += slope20;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				} else {
					firstRow = (int) (row2 + 0.5F);
					splitRow = (int) (row1 + 0.5F);
					countB = (int) (row0 + 0.5F) - splitRow;
					countA = splitRow - firstRow;
					pixelOffset = rowOffsets[(int) firstRow];
					while ((countA -= 1) >= 0F) {
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col2, (int) accCol, accDepth, dDepthPerCol);
						accCol += slope12;
						col2 += slope20;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
					while ((countB -= 1) >= 0F) {
						// In the final lower half, col2 stays on the long edge on the left, paired
						// with col1 along edge 0-1.
						fillSpan(pixels, (int) pixelOffset, color, 0, (int) col2, (int) col1, accDepth, dDepthPerCol);
						col1 += slope01;
						col2 += slope20;
						accDepth += dDepthPerRow;
						pixelOffset += rowStride;
					}
				}
			}
		}
	}
}
