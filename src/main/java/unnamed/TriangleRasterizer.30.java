package unnamed;

// Gouraud-shaded triangle fill: the triangle is split at its middle vertex, the rows are clipped
// against 0 and clipBottom, and every row is drawn with drawShadedSpan.
final class TriangleRasterizer {
    private float gradientX;
    float depthScale;
    private float biasLevel;
    int clipBottom, alpha;
    private int textureMask, lightmapMask;
    private int mapSizeV, texWidth;
    private int[] pixels;
    int[] rowOffsets;
    private int[] lightTable;
    private int[] texels;
    private float[] depthBuffer;
    private int[] buffer;
    private int rowStride;
    private int lastRow;
    private int cachedKey;
    private boolean wrapTexture;
    boolean clipEnabled, unrolled;
    private boolean dirty;
    private boolean wireframe;
    private int alphaMode, alphaMode2;
    private int blendMode;
    private float ambient;
    float opacity;
    private Object[] renderers;
    private Object[] flags;

    /**
     * Rows are the x values and columns the y values; slopes are column change per row. c1 to c3
     * are read as 0xRRGGBB, and the fill ignores bits above 23. bv1 to bv3 are interpolated the
     * same way as the channels.
     */
    final void fillShadedTriangle(float x1, float x2, float x3, float y1, float y2, float y3, float bv1, float bv2, float bv3, int c1, int c2, int c3) {

	if (wireframe) {
	    // Outline only: the three edges in the opaque colour of the first vertex.
	    ((LineRenderer) (renderers == null ? null : renderers[10])).drawLine((int) y2, (int) y1, 0xff000000 | c1, -99, (int) x2, (int) x1);
	    ((LineRenderer) (renderers == null ? null : renderers[10])).drawLine((int) y3, (int) y2, 0xff000000 | c1, 116, (int) x3, (int) x2);
	    ((LineRenderer) (renderers == null ? null : renderers[10])).drawLine((int) y1, (int) y3, 0xff000000 | c1, 66, (int) x1, (int) x3);
	} else {
	    float dy12 = y2 - y1;
	    float dx12 = x2 - x1;
	    float dy13 = y3 - y1;
	    float dx13 = x3 - x1;
	    float dbv1 = bv2 - bv1;
	    float dbv2 = bv3 - bv1;
	    // Channels are kept at their bit position, so red deltas are scaled by 65536 and green by
	    // 256. For example, red 0x20 against 0x10 gives 0x200000 - 0x100000 = 1048576, which is 16
	    // * 65536.
	    float dr1 = (c2 & 0xff0000) - (c1 & 0xff0000);
	    float dr2 = (c3 & 0xff0000) - (c1 & 0xff0000);
	    float dg1 = (c2 & 0xff00) - (c1 & 0xff00);
	    float dg2 = (c3 & 0xff00) - (c1 & 0xff00);
	    float db1 = (c2 & 0xff) - (c1 & 0xff);
	    float db2 = (c3 & 0xff) - (c1 & 0xff);
	    float slope23;
	    // A horizontal edge gets slope 0 instead of an infinite or NaN float quotient.
	    if (x3 != x2) {
		slope23 = (y3 - y2) / (x3 - x2);
	    } else {
		slope23 = 0.0F;
	    }
	    float slope12;
	    if (x2 != x1) {
		slope12 = dy12 / dx12;
	    } else {
		slope12 = 0.0F;
	    }
	    float slope13;
	    if (x3 != x1) {
		slope13 = dy13 / dx13;
	    } else {
		slope13 = 0.0F;
	    }
	    // det is twice the signed area of the triangle in (row, column) space. Zero means the
	    // vertices are collinear, and returning early also keeps the gradient divisions below from
	    // dividing by zero.
	    float det = dy12 * dx13 - dy13 * dx12;
	    if (det == 0.0F) {
		return;
	    }
	    // Gradients per column (dy) and per row (dx).
	    float dbvdy = (dbv1 * dx13 - dbv2 * dx12) / det;
	    float dbvdx = (dbv2 * dy12 - dbv1 * dy13) / det;
	    float drdy = (dr1 * dx13 - dr2 * dx12) / det;
	    float drdx = (dr2 * dy12 - dr1 * dy13) / det;
	    float dgdy = (dg1 * dx13 - dg2 * dx12) / det;
	    float dgdx = (dg2 * dy12 - dg1 * dy13) / det;
	    float dbdy = (db1 * dx13 - db2 * dx12) / det;
	    float dbdx = (db2 * dy12 - db1 * dy13) / det;
	    if (x1 <= x2 && x1 <= x3) {
		// First vertex is the top one.
		if (x1 >= clipBottom) {
		    // A top vertex at or past clipBottom means no row is visible.
		    return;
		}
		// Only rows are clamped, never columns. If the middle vertex is clamped the bottom one is
		// too, so the lower half then gets zero rows.
		if (x2 > clipBottom) {
		    x2 = clipBottom;
		}
		if (x3 > clipBottom) {
		    x3 = clipBottom;
		}
		// The start value is extrapolated to column 0 on the top vertex's row, then advanced one
		// column step. For example, bv1 = 10, dbvdy = 0.5 and y1 = 4 give 10 - 2 + 0.5 = 8.5.
		float depth = bv1 - dbvdy * y1 + dbvdy;
		float red = (c1 & 0xff0000) - drdy * y1 + drdy;
		float green = (c1 & 0xff00) - dgdy * y1 + dgdy;
		float blue = (c1 & 0xff) - dbdy * y1 + dbdy;
		if (x2 < x3) {
		    float yEdge = y1;
		    // A top vertex above row 0 is brought down to row 0. With x1 = -3, both edges and
		    // every interpolant advance three rows, since subtracting slope * x1 adds 3 * slope.
		    // This must happen before firstRow is rounded.
		    if (x1 < 0.0F) {
			yEdge -= slope13 * x1;
			y1 -= slope12 * x1;
			depth -= dbvdx * x1;
			red -= drdx * x1;
			green -= dgdx * x1;
			blue -= dbdx * x1;
			x1 = 0.0F;
		    }
		    // The middle vertex is slid along edge 2-3 to where that edge crosses row 0, so the
		    // lower half starts from there.
		    if (x2 < 0.0F) {
			y2 -= slope23 * x2;
			x2 = 0.0F;
		    }
		    // This chooses which edge is the left end of each span. With a flat top (x1 == x2),
		    // slope12 says nothing, so the two edges meeting at vertex 3 are compared instead; the
		    // one with the larger slope starts further left.
		    if ((x1 != x2 && slope13 < slope12) || (x1 == x2 && slope13 > slope23)) {
			// Adding 0.5 before truncating rounds to the nearest row. After the clip above,
			// firstRow is at least 0.
			float firstRow = (int) (x1 + 0.5F);
			float middleRow = (int) (x2 + 0.5F);
			// A triangle lying wholly above row 0 leaves this count at zero or below, and the
			// loops then draw nothing.
			float lowerCount = (int) (x3 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			// Only the top row is looked up in rowOffsets. Each later row is reached by adding
			// rowStride.
			float currentRow = rowOffsets[(int) firstRow];
			// The count is decremented before the test, so the loop runs exactly upperCount times,
			// and not at all when the count is 0 or less.
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y1, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    // The long edge 1-3 carries on across both halves. Only the short edge switches,
			    // from 1-2 to 2-3, at the middle row.
			    yEdge += slope13;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y2, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope13;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x1 + 0.5F);
			float middleRow = (int) (x2 + 0.5F);
			float lowerCount = (int) (x3 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y1, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope13;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y2, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope13;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		} else {
		    // Vertex 3 is the middle one here. The long edge 1-2 is carried in y1, and the short
		    // edge runs first along 1-3 (yEdge), then along 3-2 (y3).
		    float yEdge = y1;
		    if (x1 < 0.0F) {
			yEdge -= slope13 * x1;
			y1 -= slope12 * x1;
			depth -= dbvdx * x1;
			red -= drdx * x1;
			green -= dgdx * x1;
			blue -= dbdx * x1;
			x1 = 0.0F;
		    }
		    if (x3 < 0.0F) {
			y3 -= slope23 * x3;
			x3 = 0.0F;
		    }
		    // There is a flat-top tie as at the other first-vertex test. When x1 == x3, the edges
		    // meeting at vertex 2 are compared, and the larger slope is the left one.
		    if ((x1 != x3 && slope13 < slope12) || (x1 == x3 && slope23 > slope12)) {
			float firstRow = (int) (x1 + 0.5F);
			float middleRow = (int) (x3 + 0.5F);
			float lowerCount = (int) (x2 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y1, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope13;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y3, (int) y1, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y3 += slope23;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x1 + 0.5F);
			float middleRow = (int) (x3 + 0.5F);
			float lowerCount = (int) (x2 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y1, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope13;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y1, (int) y3, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y3 += slope23;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		}
	    } else if (x2 <= x3) {
		// Second vertex is the top one.
		if (x2 >= clipBottom) {
		    return;
		}
		if (x3 > clipBottom) {
		    x3 = clipBottom;
		}
		if (x1 > clipBottom) {
		    x1 = clipBottom;
		}
		float depth = bv2 - dbvdy * y2 + dbvdy;
		float red = (c2 & 0xff0000) - drdy * y2 + drdy;
		float green = (c2 & 0xff00) - dgdy * y2 + dgdy;
		float blue = (c2 & 0xff) - dbdy * y2 + dbdy;
		if (x3 < x1) {
		    // Vertex 3 is the middle one. yEdge follows the long edge 2-1, and the short edge runs
		    // along 2-3, then 3-1.
		    float yEdge = y2;
		    if (x2 < 0.0F) {
			yEdge -= slope12 * x2;
			y2 -= slope23 * x2;
			depth -= dbvdx * x2;
			red -= drdx * x2;
			green -= dgdx * x2;
			blue -= dbdx * x2;
			x2 = 0.0F;
		    }
		    if (x3 < 0.0F) {
			y3 -= slope13 * x3;
			x3 = 0.0F;
		    }
		    if ((x2 != x3 && slope12 < slope23) || (x2 == x3 && slope12 > slope13)) {
			float firstRow = (int) (x2 + 0.5F);
			float middleRow = (int) (x3 + 0.5F);
			float lowerCount = (int) (x1 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y2, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y3, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x2 + 0.5F);
			float middleRow = (int) (x3 + 0.5F);
			float lowerCount = (int) (x1 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y2, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y3, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		} else {
		    // Vertex 1 is the middle one. yEdge follows edge 2-1 down to it, then y1 follows 1-3,
		    // while y2 follows the long edge 2-3.
		    float yEdge = y2;
		    if (x2 < 0.0F) {
			yEdge -= slope12 * x2;
			y2 -= slope23 * x2;
			depth -= dbvdx * x2;
			red -= drdx * x2;
			green -= dgdx * x2;
			blue -= dbdx * x2;
			x2 = 0.0F;
		    }
		    if (x1 < 0.0F) {
			y1 -= slope13 * x1;
			x1 = 0.0F;
		    }
		    // There is no flat-top term here. On entry x1 > x2 holds in this branch, since every
		    // x1 <= x2 case went to the first branch.
		    if (slope12 < slope23) {
			float firstRow = (int) (x2 + 0.5F);
			float middleRow = (int) (x1 + 0.5F);
			float lowerCount = (int) (x3 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y2, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y1, (int) y2, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y1 += slope13;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x2 + 0.5F);
			float middleRow = (int) (x1 + 0.5F);
			float lowerCount = (int) (x3 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y2, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y2, (int) y1, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y1 += slope13;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		}
	    } else if (x3 >= clipBottom) {
		return;
	    } else {
		// Third vertex is the top one.
		if (x1 > clipBottom) {
		    x1 = clipBottom;
		}
		if (x2 > clipBottom) {
		    x2 = clipBottom;
		}
		// Vertex 3 lies strictly above both others here. x2 > x3 comes from the test above, and x1
		// <= x3 would have taken the first branch.
		float depth = bv3 - dbvdy * y3 + dbvdy;
		float red = (c3 & 0xff0000) - drdy * y3 + drdy;
		float green = (c3 & 0xff00) - dgdy * y3 + dgdy;
		float blue = (c3 & 0xff) - dbdy * y3 + dbdy;
		if (x1 < x2) {
		    float yEdge = y3;
		    if (x3 < 0.0F) {
			yEdge -= slope23 * x3;
			y3 -= slope13 * x3;
			depth -= dbvdx * x3;
			red -= drdx * x3;
			green -= dgdx * x3;
			blue -= dbdx * x3;
			x3 = 0.0F;
		    }
		    if (x1 < 0.0F) {
			y1 -= slope12 * x1;
			x1 = 0.0F;
		    }
		    if (slope23 < slope13) {
			float firstRow = (int) (x3 + 0.5F);
			float middleRow = (int) (x1 + 0.5F);
			float lowerCount = (int) (x2 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y3, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y1, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x3 + 0.5F);
			float middleRow = (int) (x1 + 0.5F);
			float lowerCount = (int) (x2 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y3, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y1, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		} else {
		    float yEdge = y3;
		    if (x3 < 0.0F) {
			yEdge -= slope23 * x3;
			y3 -= slope13 * x3;
			depth -= dbvdx * x3;
			red -= drdx * x3;
			green -= dgdx * x3;
			blue -= dbdx * x3;
			x3 = 0.0F;
		    }
		    if (x2 < 0.0F) {
			y2 -= slope12 * x2;
			x2 = 0.0F;
		    }
		    if (slope23 < slope13) {
			float firstRow = (int) (x3 + 0.5F);
			float middleRow = (int) (x2 + 0.5F);
			float lowerCount = (int) (x1 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y3, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y2, (int) y3, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y2 += slope12;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x3 + 0.5F);
			float middleRow = (int) (x2 + 0.5F);
			float lowerCount = (int) (x1 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y3, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y3, (int) y2, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y2 += slope12;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		}
	    }
	}
    }

    /**
     * This reads renderers slot 0 as the depth buffer, slot 1 as an int array giving rowStride,
     * and slot 3 as the pixel array. These are read only here, so later changes to those slots are
     * not seen. The wireframe path reads slot 10 on every call.
     */
    TriangleRasterizer(Object[] renderers, Object[] flags) {
	clipEnabled = false;
	wireframe = false;
	depthScale = 0.0F;
	// rowOffsets has 4096 entries, so a rounded top row must stay below 4096.
	rowOffsets = new int[4096];
	lastRow = -1;
	texWidth = 0;
	mapSizeV = 0;
	unrolled = true;
	biasLevel = 0.0F;
	ambient = 0.0F;
	textureMask = 0;
	opacity = 1.0F;
	cachedKey = -1;
	gradientX = 0.0F;
	dirty = false;
	alphaMode2 = 0;
	texels = null;
	wrapTexture = true;
	lightTable = null;
	alpha = 0;
	buffer = null;
	blendMode = -1;
	lightmapMask = 0;
	alphaMode = 0;
	this.renderers = renderers;
	this.flags = flags;
	rowStride = ((int[]) this.renderers[1])[9] * -2010992185;
	pixels = (int[]) this.renderers[3];
	depthBuffer = (float[]) this.renderers[0];
    }

}
