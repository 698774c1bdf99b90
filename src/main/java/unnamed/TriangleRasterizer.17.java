package unnamed;

// Software triangle rasterizer: wireframe switching, flat and Gouraud-shaded triangles and span filling.
final class TriangleRasterizer {
    float opacity;
    int clipRight;
    private int offsetX;
    int[] rowOffsets;
    private int[] pixels;

    final void setWireframe(boolean wireframe) {
        this.wireframe = wireframe;
    }

    /**
     * Only the y, x and z values are passed on, with 0 as the last argument.
     */
    final void drawTriangle2(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2,
            float t0, float t1, float t2) {
        fillTriangle4(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
    }

    private final void fillSpan2(int[] row, int base, int skip, int step, int from, int to,
            float texU, float texV) {
        // Clamping runs only when clipEnabled is set, so callers that turn it off must keep from
        // and to inside the row themselves.
        if (clipEnabled) {
            if (to > clipRight) {
                to = clipRight;
            }
            if (from < 0) {
                from = 0;
            }
        }
        // A span emptied or reversed by clamping, or given with from >= to, returns before any
        // block counting.
        if (from >= to) {
            return;
        }
        // The span is walked in blocks of four pixels followed by the remaining ones.
        int blocks = to - from >> 2;
        // Element 18 of flags must be a boolean[] with at least one entry, or this cast or index
        // throws.
        if (((boolean[]) flags[18])[0]) {
            if (alpha == 0) {
                while (--blocks >= 0) {}
                int rest = to - from & 3;
                while (--rest >= 0) {}
            } else if (alpha == 254) {
                // In this mode a span that starts at column 0 or ends past clipRight - 1 draws
                // nothing.
                if (from == 0 || to > clipRight - 1) {
                    return;
                }
                while (--blocks >= 0) {}
                int rest = to - from & 3;
                while (--rest >= 0) {}
            } else {
                while (--blocks >= 0) {}
                int rest = to - from & 3;
                while (--rest >= 0) {}
            }
        }
    }

    private int counter = 0;
    private float[] scratch;
    boolean clipEnabled;
    private boolean wireframe;

    final void shadeTriangle(float y1, float y2, float y3, float x1, float x2, float x3,
            float z1, float z2, float z3, int color1, int color2, int color3) {
        // Wireframe draws the three edges in color1 only, with the top byte forced to 0xff. If
        // renderers is null, the cast yields null and the call throws NullPointerException.
        // Element 10 must be a Renderer.
        if (wireframe) {
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x2, (int) x1, 0xff000000 | color1, 40, (int) y2, (int) y1);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x3, (int) x2, 0xff000000 | color1, -123, (int) y3, (int) y2);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x1, (int) x3, 0xff000000 | color1, 114, (int) y1, (int) y3);
            return;
        }
        float dx12 = x2 - x1;
        float dy12 = y2 - y1;
        float dx13 = x3 - x1;
        float dy13 = y3 - y1;
        float dz12 = z2 - z1;
        float dz13 = z3 - z1;
        // Channels are masked but not shifted, so red deltas are multiples of 65536 and green
        // deltas are multiples of 256. The gradients below stay in packed position.
        float dr12 = (color2 & 0xff0000) - (color1 & 0xff0000);
        float dr13 = (color3 & 0xff0000) - (color1 & 0xff0000);
        float dg12 = (color2 & 0xff00) - (color1 & 0xff00);
        float dg13 = (color3 & 0xff00) - (color1 & 0xff00);
        float db12 = (color2 & 0xff) - (color1 & 0xff);
        float db13 = (color3 & 0xff) - (color1 & 0xff);
        float slope23;
        // A horizontal edge gets slope 0 instead of dividing by zero. Such an edge covers no rows,
        // so its slope only matters in the flat-top tie-breaks.
        if (y3 != y2) {
            slope23 = (x3 - x2) / (y3 - y2);
        } else {
            slope23 = 0.0F;
        }
        float slope12;
        if (y2 != y1) {
            slope12 = dx12 / dy12;
        } else {
            slope12 = 0.0F;
        }
        float slope13;
        if (y3 != y1) {
            slope13 = dx13 / dy13;
        } else {
            slope13 = 0.0F;
        }
        // det is twice the signed area. Zero means the vertices are collinear, so nothing is drawn
        // and the divisions below cannot divide by zero.
        float det = dx12 * dy13 - dx13 * dy12;
        if (det == 0.0F) {
            return;
        }
        // Per-pixel (X) and per-row (Y) gradients of depth and colour channels
        float zStepX = (dz12 * dy13 - dz13 * dy12) / det;
        float zStepY = (dz13 * dx12 - dz12 * dx13) / det;
        float rStepX = (dr12 * dy13 - dr13 * dy12) / det;
        float rStepY = (dr13 * dx12 - dr12 * dx13) / det;
        float gStepX = (dg12 * dy13 - dg13 * dy12) / det;
        float gStepY = (dg13 * dx12 - dg12 * dx13) / det;
        float bStepX = (db12 * dy13 - db13 * dy12) / det;
        float bStepY = (db13 * dx12 - db12 * dx13) / det;
        // Vertex 1 is the topmost here (smallest y). The later branches handle vertex 2 and then
        // vertex 3 as topmost.
        if (y1 <= y2 && y1 <= y3) {
            // If the top vertex is at or below clipBottom, the whole triangle is below it.
            // Otherwise the lower vertices are clamped, which only shortens the row counts. Their
            // x values are left alone.
            if (y1 >= clipBottom) {
                return;
            }
            if (y2 > clipBottom) {
                y2 = clipBottom;
            }
            if (y3 > clipBottom) {
                y3 = clipBottom;
            }
            // These are the plane values at column 1 on the top vertex's row: z1 + zStepX * (1 -
            // x1).
            float z = z1 - zStepX * x1 + zStepX;
            float red = (color1 & 0xff0000) - rStepX * x1 + rStepX;
            float green = (color1 & 0xff00) - gStepX * x1 + gStepX;
            float blue = (color1 & 0xff) - bStepX * x1 + bStepX;
            // Vertex 2 is the middle vertex here. In the else path below, vertex 3 is the middle
            // one.
            if (y2 < y3) {
                float edgeX = x1;
                // A top vertex above row 0 is advanced by -y1 rows. Both edges, depth and colours
                // move together so that drawing starts at row 0 with consistent values.
                if (y1 < 0.0F) {
                    edgeX -= slope13 * y1;
                    x1 -= slope12 * y1;
                    z -= zStepY * y1;
                    red -= rStepY * y1;
                    green -= gStepY * y1;
                    blue -= bStepY * y1;
                    y1 = 0.0F;
                }
                // The middle vertex is slid along edge 2-3 to row 0, because edge 2-3 is the edge
                // the second loop follows.
                if (y2 < 0.0F) {
                    x2 -= slope23 * y2;
                    y2 = 0.0F;
                }
                // This chooses which edge is the left one, that is, the order of the span's from
                // and to. When the top is flat (y1 == y2), edge 1-2 spans no rows, so edge 2-3 is
                // compared instead.
                if (y1 != y2 && slope13 < slope12 || y1 == y2 && slope13 > slope23) {
                    // Rows are rounded by adding 0.5 and truncating. For example, y1 = 2.4 and y2
                    // = 7.6 give rows 2 and 8, so upperRows is 6.
                    float firstRow = (int) (y1 + 0.5F);
                    float middleRow = (int) (y2 + 0.5F);
                    float lowerRows = (int) (y3 + 0.5F) - middleRow;
                    float upperRows = middleRow - firstRow;
                    // firstRow is at least 0 after the clamp above. Because y1 < clipBottom, it is
                    // at most clipBottom, so rowOffsets needs entries up to index clipBottom.
                    float rowOffset = rowOffsets[(int) firstRow];
                    // The loop predecrements a float counter, so it runs exactly upperRows times.
                    // A zero or negative count runs it no times.
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x1, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                        edgeX += slope13;
                        x1 += slope12;
                        z += zStepY;
                        red += rStepY;
                        green += gStepY;
                        blue += bStepY;
                        // Later rows are reached by adding rowStride rather than reading
                        // rowOffsets again, so rows must be rowStride apart.
                        rowOffset += rowStride;
                    }
                    // After the middle row, the short edge switches from 1-2 to 2-3, continuing
                    // from the x2 already set for row 0 or the vertex.
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x2, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                        edgeX += slope13;
                        x2 += slope23;
                        z += zStepY;
                        red += rStepY;
                        green += gStepY;
                        blue += bStepY;
                        rowOffset += rowStride;
                    }
                    return;
                }
                float firstRow = (int) (y1 + 0.5F);
                float middleRow = (int) (y2 + 0.5F);
                float lowerRows = (int) (y3 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                float rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x1, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope13;
                    x1 += slope12;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x2, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope13;
                    x2 += slope23;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                return;
            }
            float edgeX = x1;
            if (y1 < 0.0F) {
                edgeX -= slope13 * y1;
                x1 -= slope12 * y1;
                z -= zStepY * y1;
                red -= rStepY * y1;
                green -= gStepY * y1;
                blue -= bStepY * y1;
                y1 = 0.0F;
            }
            if (y3 < 0.0F) {
                x3 -= slope23 * y3;
                y3 = 0.0F;
            }
            // Here vertex 3 is the middle one. When y1 == y3, edge 1-3 is flat, so edge 2-3
            // decides the side.
            if (y1 != y3 && slope13 < slope12 || y1 == y3 && slope23 > slope12) {
                float firstRow = (int) (y1 + 0.5F);
                float middleRow = (int) (y3 + 0.5F);
                float lowerRows = (int) (y2 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                float rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x1, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope13;
                    x1 += slope12;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                // The long edge 1-2 carries on in x1, and the short side switches to edge 3-2
                // through x3.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x3, (int) x1, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    x3 += slope23;
                    x1 += slope12;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                return;
            }
            float firstRow = (int) (y1 + 0.5F);
            float middleRow = (int) (y3 + 0.5F);
            float lowerRows = (int) (y2 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            float rowOffset = rowOffsets[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x1, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                edgeX += slope13;
                x1 += slope12;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x1, (int) x3, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                x3 += slope23;
                x1 += slope12;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            return;
        }
        // Vertex 2 is topmost here, with y2 < y1 strictly, because vertex 1 failed the first test.
        if (y2 <= y3) {
            if (y2 >= clipBottom) {
                return;
            }
            if (y3 > clipBottom) {
                y3 = clipBottom;
            }
            if (y1 > clipBottom) {
                y1 = clipBottom;
            }
            float z = z2 - zStepX * x2 + zStepX;
            float red = (color2 & 0xff0000) - rStepX * x2 + rStepX;
            float green = (color2 & 0xff00) - gStepX * x2 + gStepX;
            float blue = (color2 & 0xff) - bStepX * x2 + bStepX;
            if (y3 < y1) {
                float edgeX = x2;
                if (y2 < 0.0F) {
                    edgeX -= slope12 * y2;
                    x2 -= slope23 * y2;
                    z -= zStepY * y2;
                    red -= rStepY * y2;
                    green -= gStepY * y2;
                    blue -= bStepY * y2;
                    y2 = 0.0F;
                }
                if (y3 < 0.0F) {
                    x3 -= slope13 * y3;
                    y3 = 0.0F;
                }
                // When y2 == y3, edge 2-3 is flat, so edge 1-3 decides the side.
                if (y2 != y3 && slope12 < slope23 || y2 == y3 && slope12 > slope13) {
                    float firstRow = (int) (y2 + 0.5F);
                    float middleRow = (int) (y3 + 0.5F);
                    float lowerRows = (int) (y1 + 0.5F) - middleRow;
                    float upperRows = middleRow - firstRow;
                    float rowOffset = rowOffsets[(int) firstRow];
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x2, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                        edgeX += slope12;
                        x2 += slope23;
                        z += zStepY;
                        red += rStepY;
                        green += gStepY;
                        blue += bStepY;
                        rowOffset += rowStride;
                    }
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x3, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                        edgeX += slope12;
                        x3 += slope13;
                        z += zStepY;
                        red += rStepY;
                        green += gStepY;
                        blue += bStepY;
                        rowOffset += rowStride;
                    }
                    return;
                }
                float firstRow = (int) (y2 + 0.5F);
                float middleRow = (int) (y3 + 0.5F);
                float lowerRows = (int) (y1 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                float rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x2, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope12;
                    x2 += slope23;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x3, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope12;
                    x3 += slope13;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                return;
            }
            float edgeX = x2;
            if (y2 < 0.0F) {
                edgeX -= slope12 * y2;
                x2 -= slope23 * y2;
                z -= zStepY * y2;
                red -= rStepY * y2;
                green -= gStepY * y2;
                blue -= bStepY * y2;
                y2 = 0.0F;
            }
            if (y1 < 0.0F) {
                x1 -= slope13 * y1;
                y1 = 0.0F;
            }
            // Vertex 1 is the middle one and lies strictly below vertex 2, so there is no flat top
            // and the slopes alone decide the side.
            if (slope12 < slope23) {
                float firstRow = (int) (y2 + 0.5F);
                float middleRow = (int) (y1 + 0.5F);
                float lowerRows = (int) (y3 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                float rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x2, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope12;
                    x2 += slope23;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x1, (int) x2, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    x1 += slope13;
                    x2 += slope23;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                return;
            }
            float firstRow = (int) (y2 + 0.5F);
            float middleRow = (int) (y1 + 0.5F);
            float lowerRows = (int) (y3 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            float rowOffset = rowOffsets[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x2, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                edgeX += slope12;
                x2 += slope23;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x2, (int) x1, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                x1 += slope13;
                x2 += slope23;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            return;
        }
        // Vertex 3 is topmost here, strictly above both others. The later side tests therefore
        // need no flat-top tie-break.
        if (y3 >= clipBottom) {
            return;
        }
        if (y1 > clipBottom) {
            y1 = clipBottom;
        }
        if (y2 > clipBottom) {
            y2 = clipBottom;
        }
        float z = z3 - zStepX * x3 + zStepX;
        float red = (color3 & 0xff0000) - rStepX * x3 + rStepX;
        float green = (color3 & 0xff00) - gStepX * x3 + gStepX;
        float blue = (color3 & 0xff) - bStepX * x3 + bStepX;
        if (y1 < y2) {
            float edgeX = x3;
            if (y3 < 0.0F) {
                edgeX -= slope23 * y3;
                x3 -= slope13 * y3;
                z -= zStepY * y3;
                red -= rStepY * y3;
                green -= gStepY * y3;
                blue -= bStepY * y3;
                y3 = 0.0F;
            }
            // Vertex 1 is the middle one here and is slid along edge 1-2, the edge the second loop
            // follows.
            if (y1 < 0.0F) {
                x1 -= slope12 * y1;
                y1 = 0.0F;
            }
            if (slope23 < slope13) {
                float firstRow = (int) (y3 + 0.5F);
                float middleRow = (int) (y1 + 0.5F);
                float lowerRows = (int) (y2 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                float rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x3, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope23;
                    x3 += slope13;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x1, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope23;
                    x1 += slope12;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                return;
            }
            float firstRow = (int) (y3 + 0.5F);
            float middleRow = (int) (y1 + 0.5F);
            float lowerRows = (int) (y2 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            float rowOffset = rowOffsets[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x3, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                edgeX += slope23;
                x3 += slope13;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x1, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                edgeX += slope23;
                x1 += slope12;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            return;
        }
        float edgeX = x3;
        if (y3 < 0.0F) {
            edgeX -= slope23 * y3;
            x3 -= slope13 * y3;
            z -= zStepY * y3;
            red -= rStepY * y3;
            green -= gStepY * y3;
            blue -= bStepY * y3;
            y3 = 0.0F;
        }
        // Vertex 2 is the middle one here (y2 <= y1) and is slid along edge 1-2.
        if (y2 < 0.0F) {
            x2 -= slope12 * y2;
            y2 = 0.0F;
        }
        if (slope23 < slope13) {
            float firstRow = (int) (y3 + 0.5F);
            float middleRow = (int) (y2 + 0.5F);
            float lowerRows = (int) (y1 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            float rowOffset = rowOffsets[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x3, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                edgeX += slope23;
                x3 += slope13;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x2, (int) x3, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                x2 += slope12;
                x3 += slope13;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            return;
        }
        float firstRow = (int) (y3 + 0.5F);
        float middleRow = (int) (y2 + 0.5F);
        float lowerRows = (int) (y1 + 0.5F) - middleRow;
        float upperRows = middleRow - firstRow;
        float rowOffset = rowOffsets[(int) firstRow];
        while ((upperRows -= 1.0F) >= 0.0F) {
            drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x3, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
            edgeX += slope23;
            x3 += slope13;
            z += zStepY;
            red += rStepY;
            green += gStepY;
            blue += bStepY;
            rowOffset += rowStride;
        }
        while ((lowerRows -= 1.0F) >= 0.0F) {
            drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x3, (int) x2, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
            x2 += slope12;
            x3 += slope13;
            z += zStepY;
            red += rStepY;
            green += gStepY;
            blue += bStepY;
            rowOffset += rowStride;
        }
    }

    final void drawQuad(float y1, float y2, float y3, float x1,
            float x2, float x3, float z1, float z2, float z3, float u1, float u2, float u3,
            float v1, float v2, float v3, float w1, float w2, float w3,
            int color1,
            int color2,
            int color3,
            int color4,
            float texture1, float texture2, float texture3, int alphaMode) {
        fillTriangle4(y1, y2, y3, x1, x2, x3, z1, z2, z3, 0);
    }

    boolean additive = false;
    private Object[] renderers;
    private int rowStride;
    private int offsetY;
    private int textureId;
    boolean textured;
    private float ambient;
    float lodBias;
    private int fogColor;
    private int shadeMode;
    private Object[] flags;
    private boolean transparent;
    float depthScale;
    private int[] texels;
    private int lightLevel;
    private int depthBias;
    int clipBottom;
    int alpha;
    private int[] palette;
    float fogDensity;
}
