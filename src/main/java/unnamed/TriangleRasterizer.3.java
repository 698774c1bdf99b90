package unnamed;

// Triangle rasterizing: splits a triangle into spans and fills them row by row,
// interpolating a shading value across each span.
final class TriangleRasterizer {

    float depthScale;
    /**
     * Index into pixels of the first pixel of each row. Only the top row's entry is read; later
     * rows are reached by adding rowStride, so rowOffsets[r + k] must equal rowOffsets[r] + k *
     * rowStride.
     */
    int[] rowOffsets;

    private int[] pixels;
    private int[] lightTable;
    private boolean wireframe;
    private Object[] renderers;
    private int rowStride;
    /**
     * Rows at or below clipBottom are not drawn. A lower vertex is pulled up to it, so the last
     * row filled is clipBottom - 1.
     */
    int clipBottom;

    final void drawTriangle(float y0, float y1, float y2,
                            float x0, float x1, float x2,
                            float v0, float v1, float v2,
                            int color, int unusedA, int unusedB) {
        drawShadedTriangle(y0, y1, y2, x0, x1, x2, v0, v1, v2, 0);
    }

    /**
     * Fills a triangle in color, passing each span a shading value v that varies linearly over the
     * screen. Vertices may come in any order; the branches below find the topmost and middle
     * vertex themselves.
     */
    final void fillTriangle(float y0, float y1, float y2,
                            float x0, float x1, float x2,
                            float v0, float v1, float v2,
                            int color) {
        // Wireframe mode draws only the edges through renderers[10] and does no filling or
        // shading.
        if (wireframe) {
            // outline only: one line per edge
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x1, (int) x0, color, -92, (int) y1, (int) y0);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x2, (int) x1, color, 59, (int) y2, (int) y1);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x0, (int) x2, color, 31, (int) y0, (int) y2);
        } else {
            float dx01 = x1 - x0;
            float dy01 = y1 - y0;
            float dx02 = x2 - x0;
            float dy02 = y2 - y0;
            float dv01 = v1 - v0;
            float dv02 = v2 - v0;

            // Slopes are x change per row along each edge. A horizontal edge keeps 0 to avoid
            // dividing by zero; it spans no rows, so the value is never stepped.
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

            // det is twice the signed area. It is zero for collinear or coincident vertices, and
            // returning here also keeps the two divisions below from dividing by zero.
            float det = dx01 * dy02 - dx02 * dy01;
            if (det == 0.0F) {
                return;
            }

            // Plane gradients of v. Example: (x,y,v) = (0,0,0), (10,0,10), (0,10,20) gives det =
            // 100, dvdx = 100/100 = 1 and dvdy = 200/100 = 2.
            float dvdx = (dv01 * dy02 - dv02 * dy01) / det;
            float dvdy = (dv02 * dx01 - dv01 * dx02) / det;

            // Branch on the topmost vertex; on ties y0 wins, then y1. Each branch repeats the same
            // steps with the vertex roles rotated.
            if (y0 <= y1 && y0 <= y2) {
                // A topmost vertex at or below clipBottom means no visible row, so nothing is
                // drawn.
                if (y0 >= clipBottom) {
                    return;
                }
                // Only y is clamped. The row counts then stop at clipBottom while x keeps being
                // stepped from the top.
                if (y1 > clipBottom) {
                    y1 = clipBottom;
                }
                if (y2 > clipBottom) {
                    y2 = clipBottom;
                }
                // v0 + dvdx * (1 - x0): the value this row would have at column 1. fillSpan is
                // handed this together with dvdx.
                float v = v0 - dvdx * x0 + dvdx;
                // The middle vertex marks the row where the short edge hands over to the next
                // edge; edge 2-0 runs the full height.
                if (y1 < y2) {
                    float edgeX = x0;
                    // Moves both top edges and v down by -y0 rows to row 0. rowOffsets is never
                    // indexed with a negative row.
                    if (y0 < 0.0F) {
                        edgeX -= slope20 * y0;
                        x0 -= slope01 * y0;
                        v -= dvdy * y0;
                        y0 = 0.0F;
                    }
                    // If the middle vertex is above row 0, its next edge starts at that edge's
                    // crossing of row 0.
                    if (y1 < 0.0F) {
                        x1 -= slope12 * y1;
                        y1 = 0.0F;
                    }
                    // Picks which edge is left, so fillSpan always gets (left x, right x). With a
                    // flat top, both starting edges share x0, so the comparison uses the edges
                    // leaving each top vertex.
                    if (y0 == y1 && slope20 > slope12 || y0 != y1 && slope20 < slope01) {
                        // Rows are rounded to the nearest integer: y0 = 2.4 gives row 2 and y1 =
                        // 5.6 gives row 6, so firstCount = 4 fills rows 2 to 5.
                        float topRow = (int) (y0 + 0.5F);
                        float midRow = (int) (y1 + 0.5F);
                        float secondCount = (int) (y2 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        // topRow is at least 0 after the clip above and below clipBottom, so it
                        // must be a valid rowOffsets index.
                        float offset = (float) rowOffsets[(int) topRow];
                        // The pre-decrement runs the body exactly count times. A zero or negative
                        // count, as with a flat top or a clamped vertex, draws nothing.
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x0, v, dvdx);
                            edgeX += slope20;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        // The long edge carries on from where the first loop left it. The short
                        // side restarts at the middle vertex's x.
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x1, v, dvdx);
                            edgeX += slope20;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y0 + 0.5F);
                        float midRow = (int) (y1 + 0.5F);
                        float secondCount = (int) (y2 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x0, (int) edgeX, v, dvdx);
                            edgeX += slope20;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x1, (int) edgeX, v, dvdx);
                            edgeX += slope20;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                } else {
                    // Here y2 is the middle vertex; y1 == y2 also lands here.
                    float edgeX = x0;
                    if (y0 < 0.0F) {
                        edgeX -= slope20 * y0;
                        x0 -= slope01 * y0;
                        v -= dvdy * y0;
                        y0 = 0.0F;
                    }
                    if (y2 < 0.0F) {
                        x2 -= slope12 * y2;
                        y2 = 0.0F;
                    }
                    // Same left/right choice with y2 as the middle vertex; a flat top now compares
                    // edge 1-2 against edge 0-1.
                    if (y0 == y2 && slope12 > slope01 || y0 != y2 && slope20 < slope01) {
                        float topRow = (int) (y0 + 0.5F);
                        float midRow = (int) (y2 + 0.5F);
                        float secondCount = (int) (y1 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x0, v, dvdx);
                            edgeX += slope20;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x2, (int) x0, v, dvdx);
                            x2 += slope12;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y0 + 0.5F);
                        float midRow = (int) (y2 + 0.5F);
                        float secondCount = (int) (y1 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x0, (int) edgeX, v, dvdx);
                            edgeX += slope20;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x0, (int) x2, v, dvdx);
                            x2 += slope12;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                }
            } else if (y1 <= y2) {
                if (y1 >= clipBottom) {
                    return;
                }
                if (y2 > clipBottom) {
                    y2 = clipBottom;
                }
                if (y0 > clipBottom) {
                    y0 = clipBottom;
                }
                float v = v1 - dvdx * x1 + dvdx;
                // y2 strictly above y0 makes y2 the middle vertex; otherwise y0 is, including a
                // tie.
                if (y2 < y0) {
                    float edgeX = x1;
                    if (y1 < 0.0F) {
                        edgeX -= slope01 * y1;
                        x1 -= slope12 * y1;
                        v -= dvdy * y1;
                        y1 = 0.0F;
                    }
                    if (y2 < 0.0F) {
                        x2 -= slope20 * y2;
                        y2 = 0.0F;
                    }
                    if (y1 == y2 && slope01 > slope20 || y1 != y2 && slope01 < slope12) {
                        float topRow = (int) (y1 + 0.5F);
                        float midRow = (int) (y2 + 0.5F);
                        float secondCount = (int) (y0 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x1, v, dvdx);
                            edgeX += slope01;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x2, v, dvdx);
                            edgeX += slope01;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y1 + 0.5F);
                        float midRow = (int) (y2 + 0.5F);
                        float secondCount = (int) (y0 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x1, (int) edgeX, v, dvdx);
                            edgeX += slope01;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x2, (int) edgeX, v, dvdx);
                            edgeX += slope01;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                } else {
                    float edgeX = x1;
                    if (y1 < 0.0F) {
                        edgeX -= slope01 * y1;
                        x1 -= slope12 * y1;
                        v -= dvdy * y1;
                        y1 = 0.0F;
                    }
                    if (y0 < 0.0F) {
                        x0 -= slope20 * y0;
                        y0 = 0.0F;
                    }
                    // No flat-top test here: y1 < y0 holds in this branch, so the two starting
                    // edges always differ in y.
                    if (slope01 < slope12) {
                        float topRow = (int) (y1 + 0.5F);
                        float midRow = (int) (y0 + 0.5F);
                        float secondCount = (int) (y2 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x1, v, dvdx);
                            edgeX += slope01;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x0, (int) x1, v, dvdx);
                            x0 += slope20;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y1 + 0.5F);
                        float midRow = (int) (y0 + 0.5F);
                        float secondCount = (int) (y2 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x1, (int) edgeX, v, dvdx);
                            edgeX += slope01;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x1, (int) x0, v, dvdx);
                            x0 += slope20;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                }
            } else {
                if (y2 >= clipBottom) {
                    return;
                }
                if (y0 > clipBottom) {
                    y0 = clipBottom;
                }
                if (y1 > clipBottom) {
                    y1 = clipBottom;
                }
                float v = v2 - dvdx * x2 + dvdx;
                // y0 strictly above y1 makes y0 the middle vertex; otherwise y1 is, including a
                // tie.
                if (y0 < y1) {
                    float edgeX = x2;
                    // Same clip to row 0 as above, stepping both edges from y2 and v by -y2 rows.
                    if (y2 < 0.0F) {
                        edgeX -= slope12 * y2;
                        x2 -= slope20 * y2;
                        v -= dvdy * y2;
                        y2 = 0.0F;
                    }
                    if (y0 < 0.0F) {
                        x0 -= slope01 * y0;
                        y0 = 0.0F;
                    }
                    if (slope12 < slope20) {
                        float topRow = (int) (y2 + 0.5F);
                        float midRow = (int) (y0 + 0.5F);
                        float secondCount = (int) (y1 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x2, v, dvdx);
                            edgeX += slope12;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x0, v, dvdx);
                            edgeX += slope12;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y2 + 0.5F);
                        float midRow = (int) (y0 + 0.5F);
                        float secondCount = (int) (y1 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x2, (int) edgeX, v, dvdx);
                            edgeX += slope12;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x0, (int) edgeX, v, dvdx);
                            edgeX += slope12;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                } else {
                    float edgeX = x2;
                    if (y2 < 0.0F) {
                        edgeX -= slope12 * y2;
                        x2 -= slope20 * y2;
                        v -= dvdy * y2;
                        y2 = 0.0F;
                    }
                    if (y1 < 0.0F) {
                        x1 -= slope01 * y1;
                        y1 = 0.0F;
                    }
                    if (slope12 < slope20) {
                        float topRow = (int) (y2 + 0.5F);
                        float midRow = (int) (y1 + 0.5F);
                        float secondCount = (int) (y0 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x2, v, dvdx);
                            edgeX += slope12;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x1, (int) x2, v, dvdx);
                            x1 += slope01;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y2 + 0.5F);
                        float midRow = (int) (y1 + 0.5F);
                        float secondCount = (int) (y0 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x2, (int) edgeX, v, dvdx);
                            edgeX += slope12;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x2, (int) x1, v, dvdx);
                            x1 += slope01;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                }
            }
        }
    }

}
