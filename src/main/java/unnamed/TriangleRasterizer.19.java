package unnamed;

/**
 * Scan-converts triangles into a row-major pixel buffer. The parameters named x are screen rows
 * and those named y are columns. Each span is written at the pixel index given by rowOffsets, with
 * a depth value taken from the plane through the three vertices.
 */
final class TriangleRasterizer {

    /**
     * Pixel index of the first column of each row. fillTriangle3 reads it only for a triangle's
     * first row and then adds rowStride per row, so rows must be evenly spaced.
     */
    int[] rowOffsets;
    private int rowStride;
    private boolean wireframe;
    private int[] pixels;
    private Object[] renderers;
    private int texWidth;
    private int alphaMode;
    /**
     * Rows at or past this value are not drawn. The first row can round up to clipBottom itself,
     * so rowOffsets needs an entry at that index.
     */
    int clipBottom;

    /** Fills a triangle with depth values interpolated across it, clipped to the
     *  rows 0 .. clipBottom. In wireframe mode only its three edges are drawn.
     */
    final void fillTriangle3(float x1, float x2, float x3, float y1, float y2,
                             float y3, float z1, float z2, float z3, int color) {
        // Wireframe draws the three edges as lines through renderers[10], converting coordinates
        // to int. No depth or clipping is applied on this path.
        if (this.wireframe) {
            ((Canvas2) (this.renderers == null ? null : this.renderers[10])).drawLine((int) y2, (int) y1, color, -117, (int) x2, (int) x1);
            ((Canvas2) (this.renderers == null ? null : this.renderers[10])).drawLine((int) y3, (int) y2, color, -87, (int) x3, (int) x2);
            ((Canvas2) (this.renderers == null ? null : this.renderers[10])).drawLine((int) y1, (int) y3, color, 48, (int) x1, (int) x3);

        } else {
            float diffYX21 = y2 - y1;
            float diffXX21 = x2 - x1;
            float diffYX31 = y3 - y1;
            float diffXX31 = x3 - x1;
            float diffZX21 = z2 - z1;
            float diffZX31 = z3 - z1;
            float gradLeft12 = 0.0F;
            // Each gradient is the change in column per row along one edge. An edge lying within a
            // single row keeps 0 instead of dividing by zero.
            if (x2 != x1) {
                gradLeft12 = (y2 - y1) / (x2 - x1);
            }
            float gradRight23 = 0.0F;
            if (x3 != x2) {
                gradRight23 = (y3 - y2) / (x3 - x2);
            }
            float gradCommon31 = 0.0F;
            if (x3 != x1) {
                gradCommon31 = (y1 - y3) / (x1 - x3);
            }
            // This is twice the signed area of the triangle. Zero means the vertices are
            // collinear, so nothing is drawn and the divisions below are never reached.
            float reciProdXY = diffYX21 * diffXX31 - diffYX31 * diffXX21;
            if (reciProdXY == 0.0F) {
                return;
            }
            // Depth change per column, from solving the plane through the three vertices.
            float dzdx = (diffZX21 * diffXX31 - diffZX31 * diffXX21) / reciProdXY;
            // Depth change per row.
            float dzdy = (diffZX31 * diffYX21 - diffZX21 * diffYX31) / reciProdXY;
            // The vertex with the smallest row is the top. On ties, vertex 1 wins over 2 and 3,
            // and vertex 2 wins over 3. The three branches below are the same algorithm with the
            // vertex roles rotated.
            if (x1 <= x2 && x1 <= x3) {
                // If the top vertex is at or below the clip row, the whole triangle is off the
                // bottom.
                if (x1 >= this.clipBottom) {
                    return;
                }
                // The lower vertices are clamped to the clip row, but their columns are not moved.
                // Clamping only shortens the row counts, so the spans drawn follow the unclipped
                // edges.
                if (x2 > this.clipBottom) {
                    x2 = this.clipBottom;
                }
                if (x3 > this.clipBottom) {
                    x3 = this.clipBottom;
                }
                // Depth is extrapolated to column 0 of the top row, plus one column step. For
                // example, z1=10, y1=4 and dzdx=0.5 give 10 - 2 + 0.5 = 8.5.
                float delZ = z1 - dzdx * y1 + dzdx;
                // The middle vertex (the nearer of the other two) is the pivot where one side
                // switches edges. Here it is vertex 2, so the long edge runs 3-1 and the short
                // side runs 1-2 and then 2-3.
                if (x2 < x3) {
                    float xLeft = y1;
                    // A top row above 0 is moved to row 0 by sliding both edge columns and the
                    // depth down by -x1 rows. This keeps rows non-negative, so rounding and the
                    // rowOffsets lookup stay in range.
                    if (x1 < 0.0F) {
                        xLeft -= gradCommon31 * x1;
                        y1 -= gradLeft12 * x1;
                        delZ -= dzdy * x1;
                        x1 = 0.0F;
                    }
                    // The pivot above row 0 is slid along its lower edge (2-3) to row 0, which is
                    // where that edge enters the visible area.
                    if (x2 < 0.0F) {
                        y2 -= gradRight23 * x2;
                        x2 = 0.0F;
                    }
                    // The edge with the smaller slope is on the left and is passed first as the
                    // span start. When the top two vertices share a row, the upper section is
                    // empty. In that case the two lower edges, which start at different vertices,
                    // decide the order instead.
                    if (x1 != x2 && gradCommon31 < gradLeft12 || x1 == x2 && gradCommon31 > gradRight23) {
                        // Adding 0.5 before the cast rounds to the nearest row, which is valid
                        // only because rows are now non-negative. For example, rows 2.3, 5.6 and
                        // 9.1 become 2, 6 and 9. That gives 4 upper rows (2..5) and 3 lower rows
                        // (6..8).
                        float startY = (int) (x1 + 0.5F);
                        float pivotY = (int) (x2 + 0.5F);
                        int endY = (int) (x3 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        // From here the pixel index is advanced by rowStride rather than looked up
                        // per row.
                        float currentY1 = rowOffsets[(int) startY];
                        // Pre-decrement runs the loop exactly pivot-start times. A zero or
                        // negative count skips it.
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y1, delZ, dzdx);
                            xLeft += gradCommon31;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        // The lower section keeps the long edge and its depth running on. The
                        // short side continues from the pivot along edge 2-3.
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y2, delZ, dzdx);
                            xLeft += gradCommon31;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x1 + 0.5F);
                        float pivotY = (int) (x2 + 0.5F);
                        int endY = (int) (x3 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y1, (int) xLeft, delZ, dzdx);
                            xLeft += gradCommon31;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y2, (int) xLeft, delZ, dzdx);
                            xLeft += gradCommon31;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                } else {
                    // Here vertex 3 is the pivot, so the short side goes 1-2 throughout. The long
                    // edge is 3-1 above the pivot and 2-3 below it.
                    float xLeft = y1;
                    if (x1 < 0.0F) {
                        xLeft -= gradCommon31 * x1;
                        y1 -= gradLeft12 * x1;
                        delZ -= dzdy * x1;
                        x1 = 0.0F;
                    }
                    if (x3 < 0.0F) {
                        y3 -= gradRight23 * x3;
                        x3 = 0.0F;
                    }
                    // With a flat top (x1 == x3), the left side is whichever lower edge has the
                    // smaller slope.
                    if (x1 != x3 && gradCommon31 < gradLeft12 || x1 == x3 && gradRight23 > gradLeft12) {
                        float startY = (int) (x1 + 0.5F);
                        float pivotY = (int) (x3 + 0.5F);
                        int endY = (int) (x2 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y1, delZ, dzdx);
                            xLeft += gradCommon31;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y3, (int) y1, delZ, dzdx);
                            y3 += gradRight23;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x1 + 0.5F);
                        float pivotY = (int) (x3 + 0.5F);
                        int endY = (int) (x2 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y1, (int) xLeft, delZ, dzdx);
                            xLeft += gradCommon31;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y1, (int) y3, delZ, dzdx);
                            y3 += gradRight23;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                }
            } else if (x2 <= x3) {
                // Vertex 2 is the top. Edge 1-2 and edge 2-3 leave it, and the pivot is whichever
                // of vertices 1 and 3 comes first.
                if (x2 >= this.clipBottom) {
                    return;
                }
                if (x3 > this.clipBottom) {
                    x3 = this.clipBottom;
                }
                if (x1 > this.clipBottom) {
                    x1 = this.clipBottom;
                }
                // The same depth start as in the first branch, but measured from vertex 2.
                float delZ = z2 - dzdx * y2 + dzdx;
                if (x3 < x1) {
                    float xLeft = y2;
                    if (x2 < 0.0F) {
                        xLeft -= gradLeft12 * x2;
                        y2 -= gradRight23 * x2;
                        delZ -= dzdy * x2;
                        x2 = 0.0F;
                    }
                    if (x3 < 0.0F) {
                        y3 -= gradCommon31 * x3;
                        x3 = 0.0F;
                    }
                    if (x2 != x3 && gradLeft12 < gradRight23 || x2 == x3 && gradLeft12 > gradCommon31) {
                        float startY = (int) (x2 + 0.5F);
                        float pivotY = (int) (x3 + 0.5F);
                        int endY = (int) (x1 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y2, delZ, dzdx);
                            xLeft += gradLeft12;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y3, delZ, dzdx);
                            xLeft += gradLeft12;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x2 + 0.5F);
                        float pivotY = (int) (x3 + 0.5F);
                        int endY = (int) (x1 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y2, (int) xLeft, delZ, dzdx);
                            xLeft += gradLeft12;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y3, (int) xLeft, delZ, dzdx);
                            xLeft += gradLeft12;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                } else {
                    float xLeft = y2;
                    if (x2 < 0.0F) {
                        xLeft -= gradLeft12 * x2;
                        y2 -= gradRight23 * x2;
                        delZ -= dzdy * x2;
                        x2 = 0.0F;
                    }
                    if (x1 < 0.0F) {
                        y1 -= gradCommon31 * x1;
                        x1 = 0.0F;
                    }
                    // There is no flat-top test here. Vertex 1 ties with vertex 2 only when it
                    // already won the first branch, so x1 > x2 holds.
                    if (gradLeft12 < gradRight23) {
                        float startY = (int) (x2 + 0.5F);
                        float pivotY = (int) (x1 + 0.5F);
                        int endY = (int) (x3 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y2, delZ, dzdx);
                            xLeft += gradLeft12;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y1, (int) y2, delZ, dzdx);
                            y1 += gradCommon31;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x2 + 0.5F);
                        float pivotY = (int) (x1 + 0.5F);
                        int endY = (int) (x3 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y2, (int) xLeft, delZ, dzdx);
                            xLeft += gradLeft12;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y2, (int) y1, delZ, dzdx);
                            y1 += gradCommon31;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                }
            } else {
                // Vertex 3 is the strictly topmost row here. Both earlier branch conditions
                // failed, so x3 < x1 and x3 < x2.
                if (x3 >= this.clipBottom) {
                    return;
                }
                if (x1 > this.clipBottom) {
                    x1 = this.clipBottom;
                }
                if (x2 > this.clipBottom) {
                    x2 = this.clipBottom;
                }
                // The same depth start as in the first branch, but measured from vertex 3.
                float delZ = z3 - dzdx * y3 + dzdx;
                if (x1 < x2) {
                    float xLeft = y3;
                    if (x3 < 0.0F) {
                        xLeft -= gradRight23 * x3;
                        y3 -= gradCommon31 * x3;
                        delZ -= dzdy * x3;
                        x3 = 0.0F;
                    }
                    if (x1 < 0.0F) {
                        y1 -= gradLeft12 * x1;
                        x1 = 0.0F;
                    }
                    // gradRight23 and gradCommon31 are both the edges leaving vertex 3. The
                    // smaller slope is the left side.
                    if (gradRight23 < gradCommon31) {
                        float startY = (int) (x3 + 0.5F);
                        float pivotY = (int) (x1 + 0.5F);
                        int endY = (int) (x2 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y3, delZ, dzdx);
                            xLeft += gradRight23;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y1, delZ, dzdx);
                            xLeft += gradRight23;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x3 + 0.5F);
                        float pivotY = (int) (x1 + 0.5F);
                        int endY = (int) (x2 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y3, (int) xLeft, delZ, dzdx);
                            xLeft += gradRight23;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y1, (int) xLeft, delZ, dzdx);
                            xLeft += gradRight23;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                } else {
                    float xLeft = y3;
                    if (x3 < 0.0F) {
                        xLeft -= gradRight23 * x3;
                        y3 -= gradCommon31 * x3;
                        delZ -= dzdy * x3;
                        x3 = 0.0F;
                    }
                    if (x2 < 0.0F) {
                        y2 -= gradLeft12 * x2;
                        x2 = 0.0F;
                    }
                    if (gradRight23 < gradCommon31) {
                        float startY = (int) (x3 + 0.5F);
                        float pivotY = (int) (x2 + 0.5F);
                        int endY = (int) (x1 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y3, delZ, dzdx);
                            xLeft += gradRight23;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y2, (int) y3, delZ, dzdx);
                            y2 += gradLeft12;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x3 + 0.5F);
                        float pivotY = (int) (x2 + 0.5F);
                        int endY = (int) (x1 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y3, (int) xLeft, delZ, dzdx);
                            xLeft += gradRight23;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y3, (int) y2, delZ, dzdx);
                            y2 += gradLeft12;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                }
            }
        }
    }

}
