package unnamed;

/**
 * Fills screen-space triangles into pixels one row at a time. Color and z are treated as planes
 * over the triangle, so each has one step per pixel in x and one per row in y.
 */
final class TriangleRasterizer
{

    /**
     * Arguments are grouped by axis: the three y values, then x, then z, then color, with index
     * 0..2 naming the vertex. A triangle with zero area is filled with nothing, but wireframe mode
     * still draws its edges because that check comes first.
     */
    final void fillTriangle4(float y0, float y1, float y2, float x0, float x1, float x2,
            float z0, float z1, float z2, float color0, float color1, float color2)
    {
        // Wireframe mode only draws the three edges
        if(wireframe)
        {
            ((LineRenderer)(renderers != null ? renderers[10] : null)).drawLine((int)x1, (int)x0, Palette.colors[(int)color0 & 0xffff], 72, (int)y1, (int)y0);
            ((LineRenderer)(renderers != null ? renderers[10] : null)).drawLine((int)x2, (int)x1, Palette.colors[(int)color0 & 0xffff], 73, (int)y2, (int)y1);
            ((LineRenderer)(renderers != null ? renderers[10] : null)).drawLine((int)x0, (int)x2, Palette.colors[(int)color0 & 0xffff], -127, (int)y0, (int)y2);
            return;
        }
        float dx01 = x1 - x0;
        float dy01 = y1 - y0;
        float dx02 = x2 - x0;
        float dy02 = y2 - y0;
        float dc01 = color1 - color0;
        float dc02 = color2 - color0;
        float dz01 = z1 - z0;
        float dz02 = z2 - z0;
        // Slopes are x change per row. A horizontal edge gets 0 so there is no division by zero,
        // and such an edge never covers a row.
        float slope12;
        if(y2 != y1)
            slope12 = (x2 - x1) / (y2 - y1);
        else
            slope12 = 0.0F;
        float slope01;
        if(y1 != y0)
            slope01 = dx01 / dy01;
        else
            slope01 = 0.0F;
        float slope02;
        if(y2 != y0)
            slope02 = dx02 / dy02;
        else
            slope02 = 0.0F;
        // Twice the signed area of the triangle. Zero means the vertices are collinear, and
        // returning also keeps the divisions below from dividing by zero.
        float det = dx01 * dy02 - dx02 * dy01;
        if(det == 0.0F)
            return;
        // These are the plane gradients by Cramer's rule. Take vertices (0,0), (4,0) and (0,2)
        // with colors 0, 8 and 2: det = 8, colorStepX = (8*2 - 2*0)/8 = 2, and colorStepY = (2*4 -
        // 8*0)/8 = 1.
        float colorStepX = (dc01 * dy02 - dc02 * dy01) / det;
        float colorStepY = (dc02 * dx01 - dc01 * dx02) / det;
        float zStepX = (dz01 * dy02 - dz02 * dy01) / det;
        float zStepY = (dz02 * dx01 - dz01 * dx02) / det;
        // Scanline fill starting from the topmost vertex, split at the middle one
        if(y0 <= y1 && y0 <= y2)
        {
            // If the top vertex is at or below clipBottom, no row is visible. Clamping the lower
            // vertices makes the row counts stop at clipBottom.
            if(y0 >= clipBottom)
                return;
            if(y1 > clipBottom)
                y1 = clipBottom;
            if(y2 > clipBottom)
                y2 = clipBottom;
            // This is vertex 0's value taken back to x = 0 on its row, plus one x step. Because it
            // is tied to column 0 rather than to an edge, each row only adds colorStepY, wherever
            // the span starts.
            float color = color0 - colorStepX * x0 + colorStepX;
            float z = z0 - zStepX * x0 + zStepX;
            // Vertex 1 is the middle row here. In the else branch vertex 2 is the middle row, or
            // ties with vertex 1.
            if(y1 < y2)
            {
                float edgeX = x0;
                // Top clipping moves every edge walker and the color and z values down by -y0
                // rows. Drawing then starts at row 0, which keeps the rowOffsets index from going
                // negative.
                if(y0 < 0.0F)
                {
                    edgeX -= slope02 * y0;
                    x0 -= slope01 * y0;
                    color -= colorStepY * y0;
                    z -= zStepY * y0;
                    y0 = 0.0F;
                }
                // When the middle vertex is also above the screen, its x slides down edge 1-2 to
                // row 0. The upper part then has no rows.
                if(y1 < 0.0F)
                {
                    x1 -= slope12 * y1;
                    y1 = 0.0F;
                }
                // This picks which walker is the left end of each span. With a flat top (y0 ==
                // y1), edges 0-1 and 1-2 are compared with 0-2 at vertex 2 instead, because edge
                // 0-1 is horizontal.
                if(y0 != y1 && slope02 < slope01 || y0 == y1 && slope02 > slope12)
                {
                    // Rows are rounded to the nearest integer. For y0 = 1.4, y1 = 3.6 and y2 =
                    // 6.5, rows 1 to 3 form the upper part (3 rows) and rows 4 to 6 form the lower
                    // part (7 - 4 = 3 rows).
                    float startRow = (int)(y0 + 0.5F);
                    float midRow = (int)(y1 + 0.5F);
                    float lowerRows = (int)(y2 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    // startRow lies between 0 and clipBottom after clipping and clamping, so
                    // rowOffsets must hold that many entries.
                    float offset = rowOffsets[(int)startRow];
                    // The decrement is inside the test, so the loop runs exactly upperRows times
                    // and runs no times for zero or a negative count.
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)edgeX, (int)x0, color, colorStepX, z, zStepX);
                        edgeX += slope02;
                        x0 += slope01;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    // The long edge in edgeX carries on. The other span end switches to edge 1-2,
                    // starting from vertex 1's own x rather than from where x0 stopped.
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)edgeX, (int)x1, color, colorStepX, z, zStepX);
                        edgeX += slope02;
                        x1 += slope12;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                } else
                {
                    // Same as the branch above, with the span ends swapped.
                    float startRow = (int)(y0 + 0.5F);
                    float midRow = (int)(y1 + 0.5F);
                    float lowerRows = (int)(y2 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x0, (int)edgeX, color, colorStepX, z, zStepX);
                        edgeX += slope02;
                        x0 += slope01;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x1, (int)edgeX, color, colorStepX, z, zStepX);
                        edgeX += slope02;
                        x1 += slope12;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                }
            } else
            {
                // With vertex 2 in the middle, edgeX follows the short edge 0-2 only for the upper
                // rows. x0 follows the long edge 0-1 through both parts.
                float edgeX = x0;
                if(y0 < 0.0F)
                {
                    edgeX -= slope02 * y0;
                    x0 -= slope01 * y0;
                    color -= colorStepY * y0;
                    z -= zStepY * y0;
                    y0 = 0.0F;
                }
                if(y2 < 0.0F)
                {
                    x2 -= slope12 * y2;
                    y2 = 0.0F;
                }
                // On a flat top (y0 == y2) edge 0-2 is horizontal, so edges 2-1 and 0-1 decide the
                // sides.
                if(y0 != y2 && slope02 < slope01 || y0 == y2 && slope12 > slope01)
                {
                    float startRow = (int)(y0 + 0.5F);
                    float midRow = (int)(y2 + 0.5F);
                    float lowerRows = (int)(y1 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)edgeX, (int)x0, color, colorStepX, z, zStepX);
                        edgeX += slope02;
                        x0 += slope01;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    // edgeX is no longer advanced here. x2 starts at vertex 2 and walks edge 2-1.
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x2, (int)x0, color, colorStepX, z, zStepX);
                        x2 += slope12;
                        x0 += slope01;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                } else
                {
                    float startRow = (int)(y0 + 0.5F);
                    float midRow = (int)(y2 + 0.5F);
                    float lowerRows = (int)(y1 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x0, (int)edgeX, color, colorStepX, z, zStepX);
                        edgeX += slope02;
                        x0 += slope01;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x0, (int)x2, color, colorStepX, z, zStepX);
                        x2 += slope12;
                        x0 += slope01;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                }
            }
        } else
        if(y1 <= y2)
        {
            if(y1 >= clipBottom)
                return;
            if(y2 > clipBottom)
                y2 = clipBottom;
            if(y0 > clipBottom)
                y0 = clipBottom;
            // Tied to vertex 1, the topmost vertex, for the same reason as the vertex-0 case.
            float color = color1 - colorStepX * x1 + colorStepX;
            float z = z1 - zStepX * x1 + zStepX;
            if(y2 < y0)
            {
                float edgeX = x1;
                // Clipping moves edge 0-1 (edgeX) and edge 1-2 (x1) down to row 0.
                if(y1 < 0.0F)
                {
                    edgeX -= slope01 * y1;
                    x1 -= slope12 * y1;
                    color -= colorStepY * y1;
                    z -= zStepY * y1;
                    y1 = 0.0F;
                }
                if(y2 < 0.0F)
                {
                    x2 -= slope02 * y2;
                    y2 = 0.0F;
                }
                if(y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope02)
                {
                    float startRow = (int)(y1 + 0.5F);
                    float midRow = (int)(y2 + 0.5F);
                    float lowerRows = (int)(y0 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)edgeX, (int)x1, color, colorStepX, z, zStepX);
                        edgeX += slope01;
                        x1 += slope12;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)edgeX, (int)x2, color, colorStepX, z, zStepX);
                        edgeX += slope01;
                        x2 += slope02;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                } else
                {
                    float startRow = (int)(y1 + 0.5F);
                    float midRow = (int)(y2 + 0.5F);
                    float lowerRows = (int)(y0 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x1, (int)edgeX, color, colorStepX, z, zStepX);
                        edgeX += slope01;
                        x1 += slope12;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x2, (int)edgeX, color, colorStepX, z, zStepX);
                        edgeX += slope01;
                        x2 += slope02;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                }
            } else
            {
                float edgeX = x1;
                if(y1 < 0.0F)
                {
                    edgeX -= slope01 * y1;
                    x1 -= slope12 * y1;
                    color -= colorStepY * y1;
                    z -= zStepY * y1;
                    y1 = 0.0F;
                }
                if(y0 < 0.0F)
                {
                    x0 -= slope02 * y0;
                    y0 = 0.0F;
                }
                // The span sides are chosen only by the two edges leaving vertex 1.
                if(slope01 < slope12)
                {
                    float startRow = (int)(y1 + 0.5F);
                    float midRow = (int)(y0 + 0.5F);
                    float lowerRows = (int)(y2 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)edgeX, (int)x1, color, colorStepX, z, zStepX);
                        edgeX += slope01;
                        x1 += slope12;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    // In the lower part, x0 starts at vertex 0 and walks edge 0-2. x1 stays on the
                    // long edge 1-2.
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x0, (int)x1, color, colorStepX, z, zStepX);
                        x0 += slope02;
                        x1 += slope12;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                } else
                {
                    float startRow = (int)(y1 + 0.5F);
                    float midRow = (int)(y0 + 0.5F);
                    float lowerRows = (int)(y2 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x1, (int)edgeX, color, colorStepX, z, zStepX);
                        edgeX += slope01;
                        x1 += slope12;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x1, (int)x0, color, colorStepX, z, zStepX);
                        x0 += slope02;
                        x1 += slope12;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                }
            }
        } else
        {
            // Vertex 2 is topmost here. Edge 1-2 drives edgeX and edge 0-2 drives x2 from the top.
            if(y2 >= clipBottom)
                return;
            if(y0 > clipBottom)
                y0 = clipBottom;
            if(y1 > clipBottom)
                y1 = clipBottom;
            // Tied to vertex 2, the topmost vertex, so per-row stepping starts there.
            float color = color2 - colorStepX * x2 + colorStepX;
            float z = z2 - zStepX * x2 + zStepX;
            // Vertex 0 is the middle row if it lies above vertex 1. Otherwise vertex 1 is the
            // middle row.
            if(y0 < y1)
            {
                float edgeX = x2;
                if(y2 < 0.0F)
                {
                    edgeX -= slope12 * y2;
                    x2 -= slope02 * y2;
                    color -= colorStepY * y2;
                    z -= zStepY * y2;
                    y2 = 0.0F;
                }
                if(y0 < 0.0F)
                {
                    x0 -= slope01 * y0;
                    y0 = 0.0F;
                }
                if(slope12 < slope02)
                {
                    float startRow = (int)(y2 + 0.5F);
                    float midRow = (int)(y0 + 0.5F);
                    float lowerRows = (int)(y1 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)edgeX, (int)x2, color, colorStepX, z, zStepX);
                        edgeX += slope12;
                        x2 += slope02;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)edgeX, (int)x0, color, colorStepX, z, zStepX);
                        edgeX += slope12;
                        x0 += slope01;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                } else
                {
                    float startRow = (int)(y2 + 0.5F);
                    float midRow = (int)(y0 + 0.5F);
                    float lowerRows = (int)(y1 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x2, (int)edgeX, color, colorStepX, z, zStepX);
                        edgeX += slope12;
                        x2 += slope02;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x0, (int)edgeX, color, colorStepX, z, zStepX);
                        edgeX += slope12;
                        x0 += slope01;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                }
            } else
            {
                float edgeX = x2;
                if(y2 < 0.0F)
                {
                    edgeX -= slope12 * y2;
                    x2 -= slope02 * y2;
                    color -= colorStepY * y2;
                    z -= zStepY * y2;
                    y2 = 0.0F;
                }
                if(y1 < 0.0F)
                {
                    x1 -= slope01 * y1;
                    y1 = 0.0F;
                }
                if(slope12 < slope02)
                {
                    float startRow = (int)(y2 + 0.5F);
                    float midRow = (int)(y1 + 0.5F);
                    float lowerRows = (int)(y0 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)edgeX, (int)x2, color, colorStepX, z, zStepX);
                        edgeX += slope12;
                        x2 += slope02;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x1, (int)x2, color, colorStepX, z, zStepX);
                        x1 += slope01;
                        x2 += slope02;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                } else
                {
                    float startRow = (int)(y2 + 0.5F);
                    float midRow = (int)(y1 + 0.5F);
                    float lowerRows = (int)(y0 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    float offset = rowOffsets[(int)startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x2, (int)edgeX, color, colorStepX, z, zStepX);
                        edgeX += slope12;
                        x2 += slope02;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpan(pixels, (int)offset, 0, 0, (int)x2, (int)x1, color, colorStepX, z, zStepX);
                        x1 += slope01;
                        x2 += slope02;
                        color += colorStepY;
                        z += zStepY;
                        offset += rowStride;
                    }
                }
            }
        }
    }

    final void fillTriangleFlat(float y0, float y1, float y2, float x0, float x1, float x2,
            float z0, float z1, float z2, float color0, float color1, float color2)
    {
        // The color arguments are not passed on. Only position and z reach drawTriangle2.
        drawTriangle2(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
    }

    final void fillTriangleGouraud(float y0, float y1, float y2, float x0, float x1, float x2,
            float z0, float z1, float z2, int color0, int color1, int color2)
    {
        // The color arguments are not passed on to drawTriangleGouraud.
        drawTriangleGouraud(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
    }

    final void fillTriangleFast(float y0, float y1, float y2, float x0, float x1, float x2,
            float z0, float z1, float z2, int color0, int color1, int color2)
    {
        drawTriangle2(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
    }

    /**
     * Pixel index of the first pixel of each row, indexed by the rounded top row of a fill.
     */
    int rowOffsets[];
    float ambient;
    private boolean wireframe;
    private int alphaMode;
    private Object renderers[];
    private int pixels[];
    /**
     * Added to the running offset once per row, so consecutive rows must be this far apart in
     * pixels.
     */
    private int rowStride;
    /**
     * Exclusive bottom limit for fills. y values beyond it are clamped, and a top vertex at or
     * past it draws nothing.
     */
    int clipBottom;
    private float clipMinY;
    float depthScale;
    float opacity;
}
