package unnamed;

/**
 * Fills flat-coloured triangles into pixels one horizontal span per row, stepping z across the
 * plane of the triangle, or outlines them in wireframe mode.
 */
final class TriangleRasterizer {

	/**
	 * Index in pixels of the first pixel of each row; moving one row down adds rowStride.
	 */
	int[] rowOffsets;
	private int[] pixels;
	private int[] lightTable;
	private boolean wireframe;
	private Object[] renderers;
	private int rowStride;
	float scale;
	/**
	 * Rows from this y on are never filled; a triangle whose top vertex is at or below it draws
	 * nothing.
	 */
	int clipBottom;

	/**
	 * The triangle is split at its middle vertex. The long edge from top to bottom vertex is
	 * walked through both parts, and a short edge is walked in each part.
	 */
	final void fillTriangle5(float y0,
			float y1, float y2, float x0, float x1, float x2, float z0,
			float z1, float z2, int color) {

		// Wireframe draws only the three edges through renderers[10]; no fill and no z.
		if (wireframe) {
			((Renderer) (renderers == null ? null : renderers[10])).drawLine(
					(int) x1, (int) x0, color, 85, (int) y1, (int) y0);
			((Renderer) (renderers == null ? null : renderers[10])).drawLine(
					(int) x2, (int) x1, color, -111, (int) y2, (int) y1);
			((Renderer) (renderers == null ? null : renderers[10])).drawLine(
					(int) x0, (int) x2, color, 20, (int) y0, (int) y2);
			return;
		}

		float dx1 = x1 - x0;
		float dy1 = y1 - y0;
		float dx2 = x2 - x0;
		float dy2 = y2 - y0;
		float dz1 = z1 - z0;
		float dz2 = z2 - z0;

		// A horizontal edge keeps slope 0 instead of dividing by zero. Its end rows round to the
		// same row, so it is walked for zero rows.
		float slope01 = 0.0F;
		if (y1 != y0)
			slope01 = (x1 - x0) / (y1 - y0);

		float slope12 = 0.0F;
		if (y2 != y1)
			slope12 = (x2 - x1) / (y2 - y1);

		float slope02 = 0.0F;
		if (y2 != y0)
			slope02 = (x0 - x2) / (y0 - y2);

		// Twice the signed area. Zero means collinear or coincident vertices, so nothing is drawn,
		// and it keeps the divisions below finite.
		float det = dx1 * dy2 - dx2 * dy1;
		if (det == 0.0F)
			return;

		// For example, with (0,0,z 0), (10,0,z 10) and (0,10,z 0), det is 100, dzdx is 1 and dzdy
		// is 0.
		float dzdx = (dz1 * dy2 - dz2 * dy1) / det;
		float dzdy = (dz2 * dx1 - dz1 * dx2) / det;

		// The outer branch is picked by the top vertex. Vertex 0 wins ties, then vertex 1.
		if (y0 <= y1 && y0 <= y2) {
			if (y0 >= clipBottom)
				return;
			// Lower vertices are clamped so the row counts end at clipBottom. Their x is left as
			// is, because rows below the clamp are never reached.
			if (y1 > clipBottom)
				y1 = clipBottom;
			if (y2 > clipBottom)
				y2 = clipBottom;
			// This is the plane's z at column 1 on the top row. For example, z0 5, x0 3 and dzdx 2
			// give 5 - 6 + 2 = 1.
			float z = z0 - dzdx * x0 + dzdx;
			if (y1 < y2) {
				float xa = x0;
				// When the top is above row 0, both edges and z are advanced by -y0 rows so that
				// walking starts on row 0. For example, slope01 0.5 and y0 -4 move x0 right by 2.
				if (y0 < 0.0F) {
					xa -= slope02 * y0;
					x0 -= slope01 * y0;
					z -= dzdy * y0;
					y0 = 0.0F;
				}
				// A middle vertex above row 0 is moved down its lower edge, slope12, to row 0.
				if (y1 < 0.0F) {
					x1 -= slope12 * y1;
					y1 = 0.0F;
				}
				// The left edge x is always passed to fillSpan3 before the right one. With a
				// horizontal top edge slope01 is 0, so the long edge is compared with edge 1-2
				// instead.
				if ((y0 != y1 && slope02 < slope01)
						|| (y0 == y1 && slope02 > slope12)) {
					// y is at least 0 here, so adding 0.5 and truncating rounds to the nearest
					// row. For example, 2.4 and 5.6 give rows 2 and 6, which is 4 upper rows.
					float top = (int) (y0 + 0.5F);
					float mid = (int) (y1 + 0.5F);
					float rowsLower = (int) (y2 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					// This loop runs exactly rowsUpper times. offset is not reset afterwards, so
					// the lower part carries on from the next row.
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x0, z, dzdx);
						xa += slope02;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x1, z, dzdx);
						xa += slope02;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y0 + 0.5F);
					float mid = (int) (y1 + 0.5F);
					float rowsLower = (int) (y2 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x0, (int) xa, z, dzdx);
						xa += slope02;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x1, (int) xa, z, dzdx);
						xa += slope02;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
				}
			} else {
				// Vertex 2 is the middle vertex here, so edges 0-2 and 1-2 swap roles, and the
				// lower part runs from y2 to y1.
				float xa = x0;
				if (y0 < 0.0F) {
					xa -= slope02 * y0;
					x0 -= slope01 * y0;
					z -= dzdy * y0;
					y0 = 0.0F;
				}
				if (y2 < 0.0F) {
					x2 -= slope12 * y2;
					y2 = 0.0F;
				}
				if ((y0 != y2 && slope02 < slope01)
						|| (y0 == y2 && slope12 > slope01)) {
					float top = (int) (y0 + 0.5F);
					float mid = (int) (y2 + 0.5F);
					float rowsLower = (int) (y1 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x0, z, dzdx);
						xa += slope02;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x2, (int) x0, z, dzdx);
						x2 += slope12;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y0 + 0.5F);
					float mid = (int) (y2 + 0.5F);
					float rowsLower = (int) (y1 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x0, (int) xa, z, dzdx);
						xa += slope02;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x0, (int) x2, z, dzdx);
						x2 += slope12;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
				}
			}
		} else if (y1 <= y2) {
			if (y1 >= clipBottom)
				return;
			if (y2 > clipBottom)
				y2 = clipBottom;
			if (y0 > clipBottom)
				y0 = clipBottom;
			// This repeats the cases above with vertex 1 on top.
			float z = z1 - dzdx * x1 + dzdx;
			if (y2 < y0) {
				float xa = x1;
				if (y1 < 0.0F) {
					xa -= slope01 * y1;
					x1 -= slope12 * y1;
					z -= dzdy * y1;
					y1 = 0.0F;
				}
				if (y2 < 0.0F) {
					x2 -= slope02 * y2;
					y2 = 0.0F;
				}
				if ((y1 != y2 && slope01 < slope12)
						|| (y1 == y2 && slope01 > slope02)) {
					float top = (int) (y1 + 0.5F);
					float mid = (int) (y2 + 0.5F);
					float rowsLower = (int) (y0 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x1, z, dzdx);
						xa += slope01;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x2, z, dzdx);
						xa += slope01;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y1 + 0.5F);
					float mid = (int) (y2 + 0.5F);
					float rowsLower = (int) (y0 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x1, (int) xa, z, dzdx);
						xa += slope01;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x2, (int) xa, z, dzdx);
						xa += slope01;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
				}
			} else {
				float xa = x1;
				if (y1 < 0.0F) {
					xa -= slope01 * y1;
					x1 -= slope12 * y1;
					z -= dzdy * y1;
					y1 = 0.0F;
				}
				if (y0 < 0.0F) {
					x0 -= slope02 * y0;
					y0 = 0.0F;
				}
				if (slope01 < slope12) {
					float top = (int) (y1 + 0.5F);
					float mid = (int) (y0 + 0.5F);
					float rowsLower = (int) (y2 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x1, z, dzdx);
						xa += slope01;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x0, (int) x1, z, dzdx);
						x0 += slope02;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y1 + 0.5F);
					float mid = (int) (y0 + 0.5F);
					float rowsLower = (int) (y2 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x1, (int) xa, z, dzdx);
						xa += slope01;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x1, (int) x0, z, dzdx);
						x0 += slope02;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
				}
			}
		} else {
			if (y2 >= clipBottom)
				return;
			if (y0 > clipBottom)
				y0 = clipBottom;
			if (y1 > clipBottom)
				y1 = clipBottom;
			// This repeats the cases above with vertex 2 on top.
			float z = z2 - dzdx * x2 + dzdx;
			if (y0 < y1) {
				float xa = x2;
				if (y2 < 0.0F) {
					xa -= slope12 * y2;
					x2 -= slope02 * y2;
					z -= dzdy * y2;
					y2 = 0.0F;
				}
				if (y0 < 0.0F) {
					x0 -= slope01 * y0;
					y0 = 0.0F;
				}
				if (slope12 < slope02) {
					float top = (int) (y2 + 0.5F);
					float mid = (int) (y0 + 0.5F);
					float rowsLower = (int) (y1 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x2, z, dzdx);
						xa += slope12;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x0, z, dzdx);
						xa += slope12;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y2 + 0.5F);
					float mid = (int) (y0 + 0.5F);
					float rowsLower = (int) (y1 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x2, (int) xa, z, dzdx);
						xa += slope12;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x0, (int) xa, z, dzdx);
						xa += slope12;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
				}
			} else {
				float xa = x2;
				if (y2 < 0.0F) {
					xa -= slope12 * y2;
					x2 -= slope02 * y2;
					z -= dzdy * y2;
					y2 = 0.0F;
				}
				if (y1 < 0.0F) {
					x1 -= slope01 * y1;
					y1 = 0.0F;
				}
				if (slope12 < slope02) {
					float top = (int) (y2 + 0.5F);
					float mid = (int) (y1 + 0.5F);
					float rowsLower = (int) (y0 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x2, z, dzdx);
						xa += slope12;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x1, (int) x2, z, dzdx);
						x1 += slope01;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y2 + 0.5F);
					float mid = (int) (y1 + 0.5F);
					float rowsLower = (int) (y0 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x2, (int) xa, z, dzdx);
						xa += slope12;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x2, (int) x1, z, dzdx);
						x1 += slope01;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
				}
			}
		}
	}
}
