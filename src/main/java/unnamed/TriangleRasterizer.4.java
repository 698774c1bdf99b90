package unnamed;

/**
 * Fills triangles into a pixel array addressed by per-row offsets, clipped to rows 0 up to but
 * excluding clipBottom.
 */
final class TriangleRasterizer {

    private int[] pixels;
    /**
     * Start index in pixels of each row, indexed by row number.
     */
    int[] rowOffsets;
    private int rowStride;
    float opacity;
    /**
     * First row that is never drawn; triangles are cut off above it.
     */
    int clipBottom;
    private Object[] renderers;
    private boolean wireframe;

    // Scanline-fills a triangle while interpolating depth across each span; in wireframe mode only its edges are drawn.
    final void fillTriangle2(float vy0, float vy1, float vy2, float vx0, float vx1, float vx2, float vz0, float vz1, float vz2, int color) {
        // Wireframe outlines the three edges through the renderer in slot 10, with coordinates
        // truncated to int; depth is not used.
        if (wireframe) {
            ((LineRenderer) (renderers == null ? null : renderers[10])).drawLine((int) vx1, (int) vx0, color, -97, (int) vy1, (int) vy0);
            ((LineRenderer) (renderers == null ? null : renderers[10])).drawLine((int) vx2, (int) vx1, color, 41, (int) vy2, (int) vy1);
            ((LineRenderer) (renderers == null ? null : renderers[10])).drawLine((int) vx0, (int) vx2, color, -102, (int) vy0, (int) vy2);
            return;
        }
        float dx10 = vx1 - vx0, dy10 = vy1 - vy0;
        float dx20 = vx2 - vx0, dy20 = vy2 - vy0;
        float dz10 = vz1 - vz0, dz20 = vz2 - vz0;
        // Edge slopes are in x per row. A horizontal edge keeps 0, which is never stepped because
        // it spans no rows.
        float slope10 = 0.0F;
        if (vy1 != vy0) {
            slope10 = (vx1 - vx0) / (vy1 - vy0);
        }
        float slope21 = 0.0F;
        if (vy2 != vy1) {
            slope21 = (vx2 - vx1) / (vy2 - vy1);
        }
        float slope20 = 0.0F;
        if (vy2 != vy0) {
            slope20 = (vx0 - vx2) / (vy0 - vy2);
        }
        // Twice the signed area of the triangle. Zero means the vertices are collinear, so nothing
        // is filled, and the two divisions below never divide by zero.
        float d01 = dx10 * dy20 - dx20 * dy10;
        if (d01 == 0.0F) return;
        // Depth plane gradients: sx10 is the change in z per column and sy02 the change per row.
        // Example: (0,0,z=0), (10,0,z=10), (0,10,z=20) give d01 = 100, sx10 = 1, sy02 = 2.
        float sx10 = (dz10 * dy20 - dz20 * dy10) / d01;
        float sy02 = (dz20 * dx10 - dz10 * dx20) / d01;
        // Three cases pick the topmost vertex, trying vertex 0, then 1, then 2. Each case is the
        // same fill with the vertex roles rotated.
        if (vy0 <= vy1 && vy0 <= vy2) {
            // A topmost vertex at or below clipBottom leaves nothing visible. The other vertices
            // are clamped only so the row loops stop at clipBottom. The slopes were computed from
            // the unclamped coordinates, so edges keep their direction.
            if (vy0 >= clipBottom) return;
            if (vy1 > clipBottom) vy1 = clipBottom;
            if (vy2 > clipBottom) vy2 = clipBottom;
            // Depth is carried as the plane's value at column 1 of the top vertex's row, not at
            // the vertex itself, so a row's z does not depend on where its span starts. Each row
            // down adds sy02.
            float z = vz0 - sx10 * vx0 + sx10;
            // Vertex 1 is the middle vertex here, so edgeX tracks the full-height edge 0-2 through
            // both parts, and vx0 tracks edge 0-1 only in the upper part.
            if (vy1 < vy2) {
                float edgeX = vx0;
                // Top clipping slides the vertex down both of its edges to row 0 and moves depth
                // by the same number of rows, so the rounded start row is never negative. Example:
                // vy0 = -4 with slope20 = 0.5 moves edgeX right by 2.
                if (vy0 < 0.0F) {
                    edgeX -= slope20 * vy0;
                    vx0 -= slope10 * vy0;
                    z -= sy02 * vy0;
                    vy0 = 0.0F;
                }
                // A middle vertex above row 0 is moved along its lower edge to row 0, and the
                // upper part then has no rows.
                if (vy1 < 0.0F) {
                    vx1 -= slope21 * vy1;
                    vy1 = 0.0F;
                }
                // Decides which edge is on the left; the left x is always passed to advanceSpan
                // first. With a flat top, both edges start on the same row and converge below, so
                // the one with the larger slope starts on the left.
                if (vy0 != vy1 && slope20 < slope10 || vy0 == vy1 && slope20 > slope21) {
                    // Rows are rounded to nearest and taken half open. With top 1.4, middle 3.6
                    // and bottom 7.2, the upper part fills rows 1 to 3 and the lower part rows 4
                    // to 6. A zero or negative count runs no iterations.
                    float ty1 = (int) (vy0 + 0.5F);
                    float ty2 = (int) (vy1 + 0.5F);
                    float tx2s = (int) (vy2 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    // Only the first row is looked up; later rows add rowStride. That matches
                    // rowOffsets only while consecutive entries are rowStride apart.
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx0, z, sx10);
                        edgeX += slope20;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                    // edgeX carries on from the upper part, so the long edge stays continuous. The
                    // short side switches to the edge starting at the middle vertex.
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx1, z, sx10);
                        edgeX += slope20;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy0 + 0.5F);
                    float ty2 = (int) (vy1 + 0.5F);
                    float tx2s = (int) (vy2 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx0, (int) edgeX, z, sx10);
                        edgeX += slope20;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx1, (int) edgeX, z, sx10);
                        edgeX += slope20;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            } else {
                // Vertex 2 is the middle one here, or level with vertex 1. vx0 tracks the
                // full-height edge 0-1, and edgeX tracks edge 0-2 only in the upper part.
                float edgeX = vx0;
                if (vy0 < 0.0F) {
                    edgeX -= slope20 * vy0;
                    vx0 -= slope10 * vy0;
                    z -= sy02 * vy0;
                    vy0 = 0.0F;
                }
                if (vy2 < 0.0F) {
                    vx2 -= slope21 * vy2;
                    vy2 = 0.0F;
                }
                if (vy0 != vy2 && slope20 < slope10 || vy0 == vy2 && slope21 > slope10) {
                    float ty1 = (int) (vy0 + 0.5F);
                    float ty2 = (int) (vy2 + 0.5F);
                    float tx2s = (int) (vy1 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx0, z, sx10);
                        edgeX += slope20;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx2, (int) vx0, z, sx10);
                        vx2 += slope21;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy0 + 0.5F);
                    float ty2 = (int) (vy2 + 0.5F);
                    float tx2s = (int) (vy1 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx0, (int) edgeX, z, sx10);
                        edgeX += slope20;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx0, (int) vx2, z, sx10);
                        vx2 += slope21;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            }
        } else if (vy1 <= vy2) {
            if (vy1 >= clipBottom) return;
            if (vy2 > clipBottom) vy2 = clipBottom;
            if (vy0 > clipBottom) vy0 = clipBottom;
            float z = vz1 - sx10 * vx1 + sx10;
            if (vy2 < vy0) {
                float edgeX = vx1;
                if (vy1 < 0.0F) {
                    edgeX -= slope10 * vy1;
                    vx1 -= slope21 * vy1;
                    z -= sy02 * vy1;
                    vy1 = 0.0F;
                }
                if (vy2 < 0.0F) {
                    vx2 -= slope20 * vy2;
                    vy2 = 0.0F;
                }
                // Here vy1 may equal vy2, so a flat top is possible and is decided by the edges
                // converging toward vertex 0.
                if (vy1 != vy2 && slope10 < slope21 || vy1 == vy2 && slope10 > slope20) {
                    float ty1 = (int) (vy1 + 0.5F);
                    float ty2 = (int) (vy2 + 0.5F);
                    float tx2s = (int) (vy0 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx1, z, sx10);
                        edgeX += slope10;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx2, z, sx10);
                        edgeX += slope10;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy1 + 0.5F);
                    float ty2 = (int) (vy2 + 0.5F);
                    float tx2s = (int) (vy0 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx1, (int) edgeX, z, sx10);
                        edgeX += slope10;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx2, (int) edgeX, z, sx10);
                        edgeX += slope10;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            } else {
                float edgeX = vx1;
                if (vy1 < 0.0F) {
                    edgeX -= slope10 * vy1;
                    vx1 -= slope21 * vy1;
                    z -= sy02 * vy1;
                    vy1 = 0.0F;
                }
                if (vy0 < 0.0F) {
                    vx0 -= slope20 * vy0;
                    vy0 = 0.0F;
                }
                // Vertex 1 lies strictly above vertex 0 in this case, so the top is never flat and
                // the slope test alone decides the sides.
                if (slope10 < slope21) {
                    float ty1 = (int) (vy1 + 0.5F);
                    float ty2 = (int) (vy0 + 0.5F);
                    float tx2s = (int) (vy2 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx1, z, sx10);
                        edgeX += slope10;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx0, (int) vx1, z, sx10);
                        vx0 += slope20;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy1 + 0.5F);
                    float ty2 = (int) (vy0 + 0.5F);
                    float tx2s = (int) (vy2 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx1, (int) edgeX, z, sx10);
                        edgeX += slope10;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx1, (int) vx0, z, sx10);
                        vx0 += slope20;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            }
        } else {
            if (vy2 >= clipBottom) return;
            if (vy0 > clipBottom) vy0 = clipBottom;
            if (vy1 > clipBottom) vy1 = clipBottom;
            float z = vz2 - sx10 * vx2 + sx10;
            if (vy0 < vy1) {
                float edgeX = vx2;
                if (vy2 < 0.0F) {
                    edgeX -= slope21 * vy2;
                    vx2 -= slope20 * vy2;
                    z -= sy02 * vy2;
                    vy2 = 0.0F;
                }
                if (vy0 < 0.0F) {
                    vx0 -= slope10 * vy0;
                    vy0 = 0.0F;
                }
                // Vertex 2 is strictly above both others whenever this case is reached, so no
                // flat-top test is needed.
                if (slope21 < slope20) {
                    float ty1 = (int) (vy2 + 0.5F);
                    float ty2 = (int) (vy0 + 0.5F);
                    float tx2s = (int) (vy1 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx2, z, sx10);
                        edgeX += slope21;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx0, z, sx10);
                        edgeX += slope21;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy2 + 0.5F);
                    float ty2 = (int) (vy0 + 0.5F);
                    float tx2s = (int) (vy1 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx2, (int) edgeX, z, sx10);
                        edgeX += slope21;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx0, (int) edgeX, z, sx10);
                        edgeX += slope21;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            } else {
                float edgeX = vx2;
                if (vy2 < 0.0F) {
                    edgeX -= slope21 * vy2;
                    vx2 -= slope20 * vy2;
                    z -= sy02 * vy2;
                    vy2 = 0.0F;
                }
                if (vy1 < 0.0F) {
                    vx1 -= slope10 * vy1;
                    vy1 = 0.0F;
                }
                if (slope21 < slope20) {
                    float ty1 = (int) (vy2 + 0.5F);
                    float ty2 = (int) (vy1 + 0.5F);
                    float tx2s = (int) (vy0 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx2, z, sx10);
                        edgeX += slope21;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx1, (int) vx2, z, sx10);
                        vx1 += slope10;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy2 + 0.5F);
                    float ty2 = (int) (vy1 + 0.5F);
                    float tx2s = (int) (vy0 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx2, (int) edgeX, z, sx10);
                        edgeX += slope21;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx2, (int) vx1, z, sx10);
                        vx1 += slope10;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            }
        }
    }

}
