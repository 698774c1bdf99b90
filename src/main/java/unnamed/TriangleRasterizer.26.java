package unnamed;

// Triangle rasterization and perspective-correct textured span drawing.
final class TriangleRasterizer {

    boolean clipEnabled;
    int clipRight;
    int clipBottom;
    private int rowStride;
    private boolean wireframe;
    private int[] pixels;
    int[] rowOffsets;
    private int[] texels;
    private int textureMask;
    private int texWidth;
    private boolean wrapTexture;
    private int alphaMode2;
    private int fogColor;
    private Object[] renderers;

    /**
     * Fills a flat-colored triangle one row at a time, splitting it at the middle vertex into a
     * top part and a bottom part. Each row's span goes to updateDepthSpan2 with that row's
     * starting depth and the per-column depth step.
     */
    final void drawTriangle2(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1,
                             float z2, int color) {
        // In wireframe mode only the three edges are drawn, through renderers[10], and nothing is
        // filled.
        if (wireframe) {
            ((Canvas2) (renderers == null ? null : renderers[10])).drawLine((int) x1, (int) x0, color, 67, (int) y1, (int) y0);
            ((Canvas2) (renderers == null ? null : renderers[10])).drawLine((int) x2, (int) x1, color, -118, (int) y2, (int) y1);
            ((Canvas2) (renderers == null ? null : renderers[10])).drawLine((int) x0, (int) x2, color, -109, (int) y0, (int) y2);
            return;
        }
        float dx01 = x1 - x0;
        float dy01 = y1 - y0;
        float dx02 = x2 - x0;
        float dy02 = y2 - y0;
        float dz01 = z1 - z0;
        float dz02 = z2 - z0;
        // A horizontal edge keeps a slope of 0 so that no division by zero happens. Such an edge
        // never spans a row, so its slope is not used to step across rows.
        float slope01 = 0.0F;
        if (y1 != y0)
            slope01 = (x1 - x0) / (y1 - y0);
        float slope12 = 0.0F;
        if (y2 != y1)
            slope12 = (x2 - x1) / (y2 - y1);
        float slope20 = 0.0F;
        if (y2 != y0)
            slope20 = (x0 - x2) / (y0 - y2);
        // This is twice the signed area of the triangle. Zero means the vertices are collinear, so
        // nothing is filled, and the two divisions below never see a zero divisor.
        float det = dx01 * dy02 - dx02 * dy01;
        if (det == 0.0F)
            return;
        // These are the depth-plane gradients. For vertices (0,0,0), (10,0,10) and (0,10,0): det =
        // 100, dzdx = (10*10 - 0*0)/100 = 1 and dzdy = 0.
        float dzdx = (dz01 * dy02 - dz02 * dy01) / det;
        float dzdy = (dz02 * dx01 - dz01 * dx02) / det;
        // vertex 0 is the topmost
        if (y0 <= y1 && y0 <= y2) {
            // This vertex is topmost, so if it is at or below clipBottom the whole triangle is
            // below the clip.
            if (y0 >= clipBottom)
                return;
            // Only y is clamped; x is left alone. This shortens the row counts and leaves the edge
            // slopes unchanged.
            if (y1 > clipBottom)
                y1 = clipBottom;
            if (y2 > clipBottom)
                y2 = clipBottom;
            // This is the plane's depth at column 1 of the top vertex's row. For z0=5, x0=3 and
            // dzdx=2 it is 5 - 6 + 2 = 1, the same as 5 + 2*(1-3).
            float rowDepth = z0 - dzdx * x0 + dzdx;
            if (y1 < y2) {
                float edgeX = x0;
                // A top above row 0 is first moved down -y0 rows along both edges, and the row
                // depth moves with it. For y0 = -4 and slope20 = 0.5, edgeX grows by 2.
                if (y0 < 0.0F) {
                    edgeX -= slope20 * y0;
                    x0 -= slope01 * y0;
                    rowDepth -= dzdy * y0;
                    y0 = 0.0F;
                }
                // The middle vertex is moved to row 0 along the edge that runs below it. The
                // second half then starts from the correct x.
                if (y1 < 0.0F) {
                    x1 -= slope12 * y1;
                    y1 = 0.0F;
                }
                // This decides which edge is on the left, so that each span gets its left bound
                // first. The long edge is on the left when its slope is smaller. With a flat top
                // (y0 == y1) there is no upper short edge, so the long edge is compared against
                // edge 1-2 instead.
                if (y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
                    float startRow = (int) (y0 + 0.5F);
                    float midRow = (int) (y1 + 0.5F);
                    // Row bounds are rounded to the nearest integer. For y = 2.4, 5.6 and 9.5 the
                    // rows start at 2, 6 and 10, giving 4 rows in each half.
                    float secondRows = (int) (y2 + 0.5F) - midRow;
                    float firstRows = midRow - startRow;
                    // The table is read only for the first row. After that each row is reached by
                    // adding rowStride, so every row must lie rowStride apart in pixels.
                    float rowOffset = rowOffsets[(int) startRow];
                    // The pre-decrement test runs the body exactly firstRows times. A count of
                    // zero skips the loop.
                    for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                        updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x0, rowDepth, dzdx);
                        edgeX += slope20;
                        x0 += slope01;
                        rowDepth += dzdy;
                    }
                    // The long edge keeps stepping from where the first half stopped. The short
                    // edge switches to the edge below the middle vertex.
                    for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                        updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x1, rowDepth, dzdx);
                        edgeX += slope20;
                        x1 += slope12;
                        rowDepth += dzdy;
                    }
                    return;
                }
                float startRow = (int) (y0 + 0.5F);
                float midRow = (int) (y1 + 0.5F);
                float secondRows = (int) (y2 + 0.5F) - midRow;
                float firstRows = midRow - startRow;
                float rowOffset = rowOffsets[(int) startRow];
                for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x0, (int) edgeX, rowDepth, dzdx);
                    edgeX += slope20;
                    x0 += slope01;
                    rowDepth += dzdy;
                }
                for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x1, (int) edgeX, rowDepth, dzdx);
                    edgeX += slope20;
                    x1 += slope12;
                    rowDepth += dzdy;
                }
                return;
            }
            float edgeX = x0;
            if (y0 < 0.0F) {
                edgeX -= slope20 * y0;
                x0 -= slope01 * y0;
                rowDepth -= dzdy * y0;
                y0 = 0.0F;
            }
            if (y2 < 0.0F) {
                x2 -= slope12 * y2;
                y2 = 0.0F;
            }
            if (y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
                float startRow = (int) (y0 + 0.5F);
                float midRow = (int) (y2 + 0.5F);
                float secondRows = (int) (y1 + 0.5F) - midRow;
                float firstRows = midRow - startRow;
                float rowOffset = rowOffsets[(int) startRow];
                for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x0, rowDepth, dzdx);
                    edgeX += slope20;
                    x0 += slope01;
                    rowDepth += dzdy;
                }
                for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x2, (int) x0, rowDepth, dzdx);
                    x2 += slope12;
                    x0 += slope01;
                    rowDepth += dzdy;
                }
                return;
            }
            float startRow = (int) (y0 + 0.5F);
            float midRow = (int) (y2 + 0.5F);
            float secondRows = (int) (y1 + 0.5F) - midRow;
            float firstRows = midRow - startRow;
            float rowOffset = rowOffsets[(int) startRow];
            for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x0, (int) edgeX, rowDepth, dzdx);
                edgeX += slope20;
                x0 += slope01;
                rowDepth += dzdy;
            }
            for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x0, (int) x2, rowDepth, dzdx);
                x2 += slope12;
                x0 += slope01;
                rowDepth += dzdy;
            }
            return;
        }
        // vertex 1 is the topmost
        if (y1 <= y2) {
            // Vertex 0 is above neither other vertex here, so with y1 <= y2 vertex 1 lies strictly
            // above vertex 0.
            if (y1 >= clipBottom)
                return;
            if (y2 > clipBottom)
                y2 = clipBottom;
            if (y0 > clipBottom)
                y0 = clipBottom;
            float rowDepth = z1 - dzdx * x1 + dzdx;
            if (y2 < y0) {
                float edgeX = x1;
                if (y1 < 0.0F) {
                    edgeX -= slope01 * y1;
                    x1 -= slope12 * y1;
                    rowDepth -= dzdy * y1;
                    y1 = 0.0F;
                }
                if (y2 < 0.0F) {
                    x2 -= slope20 * y2;
                    y2 = 0.0F;
                }
                if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
                    float startRow = (int) (y1 + 0.5F);
                    float midRow = (int) (y2 + 0.5F);
                    float secondRows = (int) (y0 + 0.5F) - midRow;
                    float firstRows = midRow - startRow;
                    float rowOffset = rowOffsets[(int) startRow];
                    for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                        updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x1, rowDepth, dzdx);
                        edgeX += slope01;
                        x1 += slope12;
                        rowDepth += dzdy;
                    }
                    for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                        updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x2, rowDepth, dzdx);
                        edgeX += slope01;
                        x2 += slope20;
                        rowDepth += dzdy;
                    }
                    return;
                }
                float startRow = (int) (y1 + 0.5F);
                float midRow = (int) (y2 + 0.5F);
                float secondRows = (int) (y0 + 0.5F) - midRow;
                float firstRows = midRow - startRow;
                float rowOffset = rowOffsets[(int) startRow];
                for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x1, (int) edgeX, rowDepth, dzdx);
                    edgeX += slope01;
                    x1 += slope12;
                    rowDepth += dzdy;
                }
                for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x2, (int) edgeX, rowDepth, dzdx);
                    edgeX += slope01;
                    x2 += slope20;
                    rowDepth += dzdy;
                }
                return;
            }
            float edgeX = x1;
            if (y1 < 0.0F) {
                edgeX -= slope01 * y1;
                x1 -= slope12 * y1;
                rowDepth -= dzdy * y1;
                y1 = 0.0F;
            }
            if (y0 < 0.0F) {
                x0 -= slope20 * y0;
                y0 = 0.0F;
            }
            // y1 < y0 strictly, so the top cannot be flat. A plain slope test is enough to decide
            // the sides.
            if (slope01 < slope12) {
                float startRow = (int) (y1 + 0.5F);
                float midRow = (int) (y0 + 0.5F);
                float secondRows = (int) (y2 + 0.5F) - midRow;
                float firstRows = midRow - startRow;
                float rowOffset = rowOffsets[(int) startRow];
                for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x1, rowDepth, dzdx);
                    edgeX += slope01;
                    x1 += slope12;
                    rowDepth += dzdy;
                }
                for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x0, (int) x1, rowDepth, dzdx);
                    x0 += slope20;
                    x1 += slope12;
                    rowDepth += dzdy;
                }
                return;
            }
            float startRow = (int) (y1 + 0.5F);
            float midRow = (int) (y0 + 0.5F);
            float secondRows = (int) (y2 + 0.5F) - midRow;
            float firstRows = midRow - startRow;
            float rowOffset = rowOffsets[(int) startRow];
            for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x1, (int) edgeX, rowDepth, dzdx);
                edgeX += slope01;
                x1 += slope12;
                rowDepth += dzdy;
            }
            for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x1, (int) x0, rowDepth, dzdx);
                x0 += slope20;
                x1 += slope12;
                rowDepth += dzdy;
            }
            return;
        }
        // vertex 2 is the topmost
        if (y2 >= clipBottom)
            return;
        // Both earlier tests failed, so vertex 2 lies strictly above vertices 0 and 1. Neither of
        // its branches needs a flat-top test.
        if (y0 > clipBottom)
            y0 = clipBottom;
        if (y1 > clipBottom)
            y1 = clipBottom;
        float rowDepth = z2 - dzdx * x2 + dzdx;
        if (y0 < y1) {
            float edgeX = x2;
            if (y2 < 0.0F) {
                edgeX -= slope12 * y2;
                x2 -= slope20 * y2;
                rowDepth -= dzdy * y2;
                y2 = 0.0F;
            }
            if (y0 < 0.0F) {
                x0 -= slope01 * y0;
                y0 = 0.0F;
            }
            if (slope12 < slope20) {
                float startRow = (int) (y2 + 0.5F);
                float midRow = (int) (y0 + 0.5F);
                float secondRows = (int) (y1 + 0.5F) - midRow;
                float firstRows = midRow - startRow;
                float rowOffset = rowOffsets[(int) startRow];
                for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x2, rowDepth, dzdx);
                    edgeX += slope12;
                    x2 += slope20;
                    rowDepth += dzdy;
                }
                for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x0, rowDepth, dzdx);
                    edgeX += slope12;
                    x0 += slope01;
                    rowDepth += dzdy;
                }
                return;
            }
            float startRow = (int) (y2 + 0.5F);
            float midRow = (int) (y0 + 0.5F);
            float secondRows = (int) (y1 + 0.5F) - midRow;
            float firstRows = midRow - startRow;
            float rowOffset = rowOffsets[(int) startRow];
            for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x2, (int) edgeX, rowDepth, dzdx);
                edgeX += slope12;
                x2 += slope20;
                rowDepth += dzdy;
            }
            for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x0, (int) edgeX, rowDepth, dzdx);
                edgeX += slope12;
                x0 += slope01;
                rowDepth += dzdy;
            }
            return;
        }
        float edgeX = x2;
        if (y2 < 0.0F) {
            edgeX -= slope12 * y2;
            x2 -= slope20 * y2;
            rowDepth -= dzdy * y2;
            y2 = 0.0F;
        }
        if (y1 < 0.0F) {
            x1 -= slope01 * y1;
            y1 = 0.0F;
        }
        if (slope12 < slope20) {
            float startRow = (int) (y2 + 0.5F);
            float midRow = (int) (y1 + 0.5F);
            float secondRows = (int) (y0 + 0.5F) - midRow;
            float firstRows = midRow - startRow;
            float rowOffset = rowOffsets[(int) startRow];
            for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x2, rowDepth, dzdx);
                edgeX += slope12;
                x2 += slope20;
                rowDepth += dzdy;
            }
            for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x1, (int) x2, rowDepth, dzdx);
                x1 += slope01;
                x2 += slope20;
                rowDepth += dzdy;
            }
            return;
        }
        float startRow = (int) (y2 + 0.5F);
        float midRow = (int) (y1 + 0.5F);
        float secondRows = (int) (y0 + 0.5F) - midRow;
        float firstRows = midRow - startRow;
        float rowOffset = rowOffsets[(int) startRow];
        for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
            updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x2, (int) edgeX, rowDepth, dzdx);
            edgeX += slope12;
            x2 += slope20;
            rowDepth += dzdy;
        }
        for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
            updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x2, (int) x1, rowDepth, dzdx);
            x1 += slope01;
            x2 += slope20;
            rowDepth += dzdy;
        }
    }

    /**
     * Draws one textured span with perspective correction. u, v and invW are interpolated linearly
     * across the screen, and each pixel divides by invW.
     */
    private final void drawTexturedSpan3(int[] target, int[] zBuffer, int offset, int xStart, int xEnd, float zStart,
                                         float zEnd, float invW, float invWEnd, float u, float uEnd, float v, float vEnd,
                                         float fog, float fogEnd, float alpha, float alphaEnd, float red, float redEnd, float green,
                                         float greenEnd, float blue, float blueEnd) {
        // A zero-width span makes every step infinite. The span then returns at the width check
        // before any step is used.
        float invWidth = 1.0F / (xEnd - xStart);
        float invWStep = (invWEnd - invW) * invWidth;
        float uStep = (uEnd - u) * invWidth;
        float vStep = (vEnd - v) * invWidth;
        float fogStep = (fogEnd - fog) * invWidth;
        float alphaStep = (alphaEnd - alpha) * invWidth;
        float redStep = (redEnd - red) * invWidth;
        float greenStep = (greenEnd - green) * invWidth;
        float blueStep = (blueEnd - blue) * invWidth;
        // Only a start left of 0 moves the attributes forward, because they are walked from the
        // start. Trimming the end needs nothing more than a shorter count.
        if (clipEnabled) {
            if (xEnd > clipRight)
                xEnd = clipRight;
            if (xStart < 0) {
                // Each attribute is advanced by -xStart steps. For xStart = -3 and uStep = 0.1, u
                // grows by 0.3.
                invW -= invWStep * xStart;
                u -= uStep * xStart;
                v -= vStep * xStart;
                fog -= fogStep * xStart;
                alpha -= alphaStep * xStart;
                red -= redStep * xStart;
                green -= greenStep * xStart;
                blue -= blueStep * xStart;
                xStart = 0;
            }
        }
        if (xStart >= xEnd)
            return;
        int count = xEnd - xStart;
        int index = offset + xStart;
        while (count-- > 0) {
            float w = 1.0F / invW;
            // u * w gives the perspective-correct coordinate, scaled to texels by texWidth. The
            // cast truncates toward zero, so a value of -0.5 becomes 0.
            int texU = (int) (u * w * (float) texWidth);
            if (wrapTexture)
                texU &= textureMask;
            else if (texU < 0)
                texU = 0;
            else if (texU > textureMask)
                texU = textureMask;
            // The V axis also uses texWidth and textureMask, so rows are texWidth long and the
            // texture is indexed as if square.
            int texV = (int) (v * w * (float) texWidth);
            if (wrapTexture)
                texV &= textureMask;
            else if (texV < 0)
                texV = 0;
            else if (texV > textureMask)
                texV = textureMask;
            int texel = texels[texV * texWidth + texU];
            // Mode 2 takes the texel's top byte. Mode 1 treats a zero texel as transparent and any
            // other texel as opaque. Any other mode uses the interpolated alpha.
            int pixelAlpha;
            if (alphaMode2 == 2)
                pixelAlpha = texel >> 24 & 0xff;
            else if (alphaMode2 == 1)
                pixelAlpha = texel != 0 ? 255 : 0;
            else
                pixelAlpha = (int) alpha;
            // Fully transparent pixels are skipped, but the attributes below still advance, so
            // later pixels stay aligned.
            if (pixelAlpha != 0) {
                int dest;
                if (pixelAlpha != 255) {
                    // The color factors are on a 256 = unchanged scale, and the results are masked
                    // but not clamped. A red factor of 128 on a channel of 200 gives 25600, which
                    // is red 100. Factors above 256 wrap within the channel, and blue can spill
                    // into green.
                    int shaded = 0xff000000 | (int) (red * (float) (texel >> 16 & 255)) << 8 & 0xff0000 | (int) (green * (float) (texel >> 8 & 255)) & 0xff00 | (int) (blue * (float) (texel & 255)) >> 8;
                    if (fog != 0.0F) {
                        // Fog blends toward fogColor by fog/255, handling red and blue together
                        // and then green. The weights sum to 255 and are shifted by 8, so at fog
                        // 255 a fog channel of 255 becomes 254.
                        int fogInverse = (int) (255.0F - fog);
                        shaded = (((shaded & 0xff00ff) * fogInverse & 0xff00ff00 | (shaded & 0xff00) * fogInverse & 0xff0000) >>> 8)
                                + (((fogColor & 0xff00ff) * (int) fog & 0xff00ff00 | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
                    }
                    dest = target[index];
                    int inverseAlpha = 255 - pixelAlpha;
                    // The weights sum to 255 and are shifted by 8. At alpha 128, a source channel
                    // of 200 over a destination of 0 gives 100. The alpha byte is the OR of the
                    // new and the existing alpha.
                    target[index] = (pixelAlpha | target[index] >> 24) << 24 | ((dest & 0xff00ff) * inverseAlpha + (shaded & 0xff00ff) * pixelAlpha & 0xff00ff00) + ((dest & 0xff00) * inverseAlpha + (shaded & 0xff00) * pixelAlpha & 0xff0000) >> 8;
                } else {
                    int shaded = 0xff000000 | (int) (red * (float) (texel >> 16 & 255)) << 8 & 0xff0000 | (int) (green * (float) (texel >> 8 & 255)) & 0xff00 | (int) (blue * (float) (texel & 255)) >> 8;
                    if (fog != 0.0F) {
                        int fogInverse = (int) (255.0F - fog);
                        shaded = (((shaded & 0xff00ff) * fogInverse & 0xff00ff00 | (shaded & 0xff00) * fogInverse & 0xff0000) >>> 8)
                                + (((fogColor & 0xff00ff) * (int) fog & 0xff00ff00 | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
                    }
                    // An opaque pixel replaces the destination. Its alpha byte is always 255.
                    target[index] = pixelAlpha << 24 | shaded;
                }
            }
            // Every attribute steps once per pixel, whether or not the pixel was written.
            index++;
            invW += invWStep;
            u += uStep;
            v += vStep;
            fog += fogStep;
            alpha += alphaStep;
            red += redStep;
            green += greenStep;
            blue += blueStep;
        }
    }
}
