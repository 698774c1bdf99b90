package unnamed;

/**
 * Scanline rasterizer that writes spans into pixels. Each triangle is split at its middle vertex
 * into a top half and a bottom half. Each half is walked one row at a time: it starts at
 * rowOffsets[startRow] and adds rowStride for every further row.
 */
final class TriangleRasterizer {

    /**
     * Pixel index of the first element of each row, indexed by row number. Only a triangle's start
     * row is read from here; later rows are reached by adding rowStride, so the two must describe
     * the same layout.
     */
    int[] rowOffsets;

    private int[] pixels;
    private int alphaMode;
    float opacity;
    private boolean wireframe;
    private Object[] renderers;
    /**
     * Exclusive lower row limit. A triangle whose top vertex lies at or below it is skipped, and
     * lower vertices are clamped to it so the row loops stop there.
     */
    int clipBottom;
    /**
     * Added to the running row offset once per row, so it must equal the spacing between
     * consecutive rowOffsets entries.
     */
    private int rowStride;
    private float ambient;
    float clipMinY;

    /**
     * Draws a Gouraud-shaded, depth-interpolated triangle. The argument order is all three y
     * values first, then x, then z, then packed RGB colours. Rows are clipped to [0, clipBottom),
     * and column ends go to drawSpan as computed. Both windings are drawn because the gradients
     * divide by the signed determinant.
     */
    final void fillTriangleShaded(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int c0, int c1, int c2) {
        int debugColor;
        // The outline test comes before the area test, so zero-area triangles still produce lines
        // in this mode, and clipBottom is not applied to them.
        if(this.wireframe) {
            // Outline only: draw the three edges in the first vertex colour
            debugColor = 0xff000000 | c0;
            ((Renderer)(this.renderers == null ? null : this.renderers[10])).drawLine((int)x1, (int)x0, debugColor, -124, (int)y1, (int)y0);
            ((Renderer)(this.renderers == null ? null : this.renderers[10])).drawLine((int)x2, (int)x1, debugColor, -97, (int)y2, (int)y1);
            ((Renderer)(this.renderers == null ? null : this.renderers[10])).drawLine((int)x0, (int)x2, debugColor, -1, (int)y0, (int)y2);
            return;
        }
        float edge01X = x1 - x0;
        float edge01Y = y1 - y0;
        float edge02X = x2 - x0;
        float edge02Y = y2 - y0;
        float edge01Z = z1 - z0;
        float edge02Z = z2 - z0;
        // Channels are subtracted in place, not shifted down, so red differences are in units of
        // 65536 and green differences in units of 256. Every gradient below carries the same
        // scale. The largest value, 0xff0000 = 16711680, is below 2^24, so each channel is exact
        // in a float.
        float edge01R = (float)(c1 & 16711680) - (float)(c0 & 16711680);
        float edge02R = (float)(c2 & 16711680) - (float)(c0 & 16711680);
        float edge01G = (float)(c1 & '\uff00') - (float)(c0 & '\uff00');
        float edge02G = (float)(c2 & '\uff00') - (float)(c0 & '\uff00');
        float edge01B = (float)(c1 & 255) - (float)(c0 & 255);
        float edge02B = (float)(c2 & 255) - (float)(c0 & 255);
        // A horizontal edge gets slope 0 instead of a division by zero. The row count for that
        // edge is then zero, so the slope is never stepped.
        float invSlope12X = y2 != y1 ? (x2 - x1) / (y2 - y1) : 0.0F;
        float invSlope01X = y1 != y0 ? edge01X / edge01Y : 0.0F;
        float invSlope02X = y2 != y0 ? edge02X / edge02Y : 0.0F;
        // Twice the signed area of the triangle; its sign follows the winding.
        float determinant = edge01X * edge02Y - edge02X * edge01Y;
        // Degenerate (zero-area) triangle
        if(determinant == 0.0F) {
            return;
        }
        // Per-pixel (dX) and per-row (dY) gradients of depth and colour channels
        float interpZdX = (edge01Z * edge02Y - edge02Z * edge01Y) / determinant;
        float interpZdY = (edge02Z * edge01X - edge01Z * edge02X) / determinant;
        float interpRdX = (edge01R * edge02Y - edge02R * edge01Y) / determinant;
        float interpRdY = (edge02R * edge01X - edge01R * edge02X) / determinant;
        float interpGdX = (edge01G * edge02Y - edge02G * edge01Y) / determinant;
        float interpGdY = (edge02G * edge01X - edge01G * edge02X) / determinant;
        float interpBdX = (edge01B * edge02Y - edge02B * edge01Y) / determinant;
        float interpBdY = (edge02B * edge01X - edge01B * edge02X) / determinant;
        // Picks the topmost vertex (smallest y); ties go to vertex 0, then to vertex 1. The three
        // branches run the same algorithm with the vertices renamed.
        if(y0 <= y1 && y0 <= y2) {
            if(y0 >= this.clipBottom) {
                return;
            }
            if(y1 > this.clipBottom) {
                y1 = this.clipBottom;
            }
            if(y2 > this.clipBottom) {
                y2 = this.clipBottom;
            }
            // Starting values are taken at column 1 of the top vertex's row: the plane value at x0
            // minus (x0 - 1) column steps. Example: z0 = 5, interpZdX = 2, x0 = 3 gives 5 - 6 + 2
            // = 1, the plane value at x = 1.
            float interpZ = z0 - interpZdX * x0 + interpZdX;
            float interpR = (float)(c0 & 16711680) - interpRdX * x0 + interpRdX;
            float interpG = (float)(c0 & '\uff00') - interpGdX * x0 + interpGdX;
            float interpB = (float)(c0 & 255) - interpBdX * x0 + interpBdX;
            // Vertex 1 is the middle one, so edge 0-2 spans both halves. spanXRight walks edge
            // 0-2, x0 is reused to walk edge 0-1, and x1 later walks edge 1-2.
            if(y1 < y2) {
                float spanXRight = x0;
                // The top vertex is above row 0, so every walker and interpolant is advanced by
                // -y0 rows and walking starts at row 0. Example: y0 = -4 with invSlope01X = 0.5
                // moves x0 right by 2.
                if(y0 < 0.0F) {
                    spanXRight -= invSlope02X * y0;
                    x0 -= invSlope01X * y0;
                    interpZ -= interpZdY * y0;
                    interpR -= interpRdY * y0;
                    interpG -= interpGdY * y0;
                    interpB -= interpBdY * y0;
                    y0 = 0.0F;
                }
                // The middle vertex is also above row 0, so x1 is moved along edge 1-2 to row 0.
                // The first half then has no rows because y0 and y1 are both 0.
                if(y1 < 0.0F) {
                    x1 -= invSlope12X * y1;
                    y1 = 0.0F;
                }
                // Chooses which walker is the left span end. With a top half, the long edge is on
                // the left when its slope is smaller. With a flat top the two edges start apart
                // and meet at vertex 2, so the long edge is on the left when its slope is larger.
                if(y0 != y1 && invSlope02X < invSlope01X || y0 == y1 && invSlope02X > invSlope12X) {
                    // (int)(y + 0.5F) rounds to the nearest row for the non-negative y left after
                    // clipping. Example: y0 = 2.3, y1 = 5.7 and y2 = 9.4 give yStart 2 and midY 6.
                    // That makes 4 rows in the first half (2..5) and 3 in the second (6..8).
                    float yStart = (float)((int)(y0 + 0.5F));
                    float midY = (float)((int)(y1 + 0.5F));
                    float remainingRows = (float)((int)(y2 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    // The index comes from the clipped top y, so it is never negative.
                    float rowOffset = this.rowOffsets[(int)yStart];
                    // The counter is decremented before the test, so the loop runs exactly
                    // firstHalfRows times, and not at all when that is zero or negative.
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x0;
                        // Span ends are truncated toward zero, not rounded. The interpolants go in
                        // at their value for this row, together with their per-pixel steps.
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        // The offset is accumulated in a float, and integer offsets stay exact
                        // only while they are below 2^24 (16777216).
                        rowOffset += (float)this.rowStride;
                    }
                    // Second half: the long edge carries on, and the other end switches to x1
                    // walking edge 1-2.
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x1;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y0 + 0.5F));
                    float midY = (float)((int)(y1 + 0.5F));
                    float remainingRows = (float)((int)(y2 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x0;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x1;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            } else {
                // Here y2 <= y1, so vertex 2 is the middle one and edge 0-1 spans both halves.
                // spanXRight walks edge 0-2 and x0 walks edge 0-1. Equal y1 and y2 also land here
                // and yield an empty second half.
                float spanXRight = x0;
                if(y0 < 0.0F) {
                    spanXRight -= invSlope02X * y0;
                    x0 -= invSlope01X * y0;
                    interpZ -= interpZdY * y0;
                    interpR -= interpRdY * y0;
                    interpG -= interpGdY * y0;
                    interpB -= interpBdY * y0;
                    y0 = 0.0F;
                }
                if(y2 < 0.0F) {
                    x2 -= invSlope12X * y2;
                    y2 = 0.0F;
                }
                // With a flat top, edges 0-1 and 2-1 meet at vertex 1, so x2 is the left end when
                // edge 1-2 has the larger slope.
                if(y0 != y2 && invSlope02X < invSlope01X || y0 == y2 && invSlope12X > invSlope01X) {
                    float yStart = (float)((int)(y0 + 0.5F));
                    float midY = (float)((int)(y2 + 0.5F));
                    float remainingRows = (float)((int)(y1 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x0;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x2;
                        int rightEdge = (int)x0;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x2 += invSlope12X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y0 + 0.5F));
                    float midY = (float)((int)(y2 + 0.5F));
                    float remainingRows = (float)((int)(y1 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x0;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x0;
                        int rightEdge = (int)x2;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x2 += invSlope12X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            }
        } else if(y1 <= y2) {
            if(y1 >= this.clipBottom) {
                return;
            }
            if(y2 > this.clipBottom) {
                y2 = this.clipBottom;
            }
            if(y0 > this.clipBottom) {
                y0 = this.clipBottom;
            }
            float interpZ = z1 - interpZdX * x1 + interpZdX;
            float interpR = (float)(c1 & 16711680) - interpRdX * x1 + interpRdX;
            float interpG = (float)(c1 & '\uff00') - interpGdX * x1 + interpGdX;
            float interpB = (float)(c1 & 255) - interpBdX * x1 + interpBdX;
            // Vertex 2 is the middle one and edge 1-0 spans both halves. spanXRight walks edge
            // 1-0, x1 walks edge 1-2, and x2 then walks edge 2-0.
            if(y2 < y0) {
                float spanXRight = x1;
                if(y1 < 0.0F) {
                    spanXRight -= invSlope01X * y1;
                    x1 -= invSlope12X * y1;
                    interpZ -= interpZdY * y1;
                    interpR -= interpRdY * y1;
                    interpG -= interpGdY * y1;
                    interpB -= interpBdY * y1;
                    y1 = 0.0F;
                }
                if(y2 < 0.0F) {
                    x2 -= invSlope02X * y2;
                    y2 = 0.0F;
                }
                if(y1 != y2 && invSlope01X < invSlope12X || y1 == y2 && invSlope01X > invSlope02X) {
                    float yStart = (float)((int)(y1 + 0.5F));
                    float midY = (float)((int)(y2 + 0.5F));
                    float remainingRows = (float)((int)(y0 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x1;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x2;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y1 + 0.5F));
                    float midY = (float)((int)(y2 + 0.5F));
                    float remainingRows = (float)((int)(y0 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x1;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x2;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            } else {
                // Vertex 0 is the middle one and edge 1-2 spans both halves. x1 walks edge 1-2,
                // spanXRight walks edge 1-0, and x0 then walks edge 0-2.
                float spanXRight = x1;
                if(y1 < 0.0F) {
                    spanXRight -= invSlope01X * y1;
                    x1 -= invSlope12X * y1;
                    interpZ -= interpZdY * y1;
                    interpR -= interpRdY * y1;
                    interpG -= interpGdY * y1;
                    interpB -= interpBdY * y1;
                    y1 = 0.0F;
                }
                if(y0 < 0.0F) {
                    x0 -= invSlope02X * y0;
                    y0 = 0.0F;
                }
                // Sides are chosen only from the slopes of the two edges leaving vertex 1.
                if(invSlope01X < invSlope12X) {
                    float yStart = (float)((int)(y1 + 0.5F));
                    float midY = (float)((int)(y0 + 0.5F));
                    float remainingRows = (float)((int)(y2 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x1;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x0;
                        int rightEdge = (int)x1;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x0 += invSlope02X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y1 + 0.5F));
                    float midY = (float)((int)(y0 + 0.5F));
                    float remainingRows = (float)((int)(y2 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x1;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x1;
                        int rightEdge = (int)x0;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x0 += invSlope02X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            }
        } else {
            // Vertex 2 is strictly the topmost here, because both earlier tests failing requires
            // y2 < y1 and y2 < y0.
            if(y2 >= this.clipBottom) {
                return;
            }
            if(y0 > this.clipBottom) {
                y0 = this.clipBottom;
            }
            if(y1 > this.clipBottom) {
                y1 = this.clipBottom;
            }
            float interpZ = z2 - interpZdX * x2 + interpZdX;
            float interpR = (float)(c2 & 16711680) - interpRdX * x2 + interpRdX;
            float interpG = (float)(c2 & '\uff00') - interpGdX * x2 + interpGdX;
            float interpB = (float)(c2 & 255) - interpBdX * x2 + interpBdX;
            // Vertex 0 is the middle one and edge 2-1 spans both halves. spanXRight walks edge
            // 2-1, x2 walks edge 2-0, and x0 then walks edge 0-1.
            if(y0 < y1) {
                float spanXRight = x2;
                if(y2 < 0.0F) {
                    spanXRight -= invSlope12X * y2;
                    x2 -= invSlope02X * y2;
                    interpZ -= interpZdY * y2;
                    interpR -= interpRdY * y2;
                    interpG -= interpGdY * y2;
                    interpB -= interpBdY * y2;
                    y2 = 0.0F;
                }
                if(y0 < 0.0F) {
                    x0 -= invSlope01X * y0;
                    y0 = 0.0F;
                }
                if(invSlope12X < invSlope02X) {
                    float yStart = (float)((int)(y2 + 0.5F));
                    float midY = (float)((int)(y0 + 0.5F));
                    float remainingRows = (float)((int)(y1 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x2;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x0;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y2 + 0.5F));
                    float midY = (float)((int)(y0 + 0.5F));
                    float remainingRows = (float)((int)(y1 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x2;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x0;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            } else {
                // Vertex 1 is the middle one (y1 <= y0) and edge 2-0 spans both halves. x2 walks
                // edge 2-0, spanXRight walks edge 2-1, and x1 then walks edge 1-0.
                float spanXRight = x2;
                if(y2 < 0.0F) {
                    spanXRight -= invSlope12X * y2;
                    x2 -= invSlope02X * y2;
                    interpZ -= interpZdY * y2;
                    interpR -= interpRdY * y2;
                    interpG -= interpGdY * y2;
                    interpB -= interpBdY * y2;
                    y2 = 0.0F;
                }
                if(y1 < 0.0F) {
                    x1 -= invSlope01X * y1;
                    y1 = 0.0F;
                }
                if(invSlope12X < invSlope02X) {
                    float yStart = (float)((int)(y2 + 0.5F));
                    float midY = (float)((int)(y1 + 0.5F));
                    float remainingRows = (float)((int)(y0 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x2;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x1;
                        int rightEdge = (int)x2;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x1 += invSlope01X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y2 + 0.5F));
                    float midY = (float)((int)(y1 + 0.5F));
                    float remainingRows = (float)((int)(y0 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x2;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x2;
                        int rightEdge = (int)x1;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x1 += invSlope01X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            }
        }
    }

    // Vertex colours are ignored; the triangle is filled with colour 0
    final void fillTriangleSimple(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int c0, int c1, int c2) {
        this.fillTriangleFlat(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
    }
}
