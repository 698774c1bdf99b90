package unnamed;

/**
 * Fills textured triangles into a pixel array row by row, clipped to the rows from 0 down to
 * clipBottom.
 */
final class TriangleRasterizer
{
    private int[] pixels;
    private int rowStride;
    /**
     * Rows from clipBottom downward are not drawn; vertices below it are clamped to it.
     */
    int clipBottom;
    private int alphaMode;
    private int texWidth;
    private Object renderers[];
    private boolean wireframe;
    /**
     * Start offset in pixels of each row, indexed by row number.
     */
    int rowOffsets[];
    
    // Splits the triangle into an upper and a lower half and hands each row span
    // to the row drawer; in wireframe mode only the three edges are drawn.
    final void fillTriangle(float y0, float y1, float y2, float x0, 
                            float x1, float x2, float u0, float u1, 
                            float u2, float v0, float v1, float v2)
    {
        // Wireframe mode needs renderers to be non-null with a Renderer at index 10, otherwise the
        // call throws a NullPointerException. The low 16 bits of v0 pick one palette colour for
        // all three edges.
        if(wireframe)
        {
            ((Renderer)(renderers != null ? renderers[10] : null)).drawLine((int)x1, (int)x0,
                    ArgSetter.palette[(int)v0 & 0xffff], -87, (int)y1, (int)y0);
            ((Renderer)(renderers != null ? renderers[10] : null)).drawLine((int)x2, (int)x1,
                    ArgSetter.palette[(int)v0 & 0xffff], -93, (int)y2, (int)y1);
            ((Renderer)(renderers != null ? renderers[10] : null)).drawLine((int)x0, (int)x2,
                    ArgSetter.palette[(int)v0 & 0xffff], -115, (int)y0, (int)y2);
            return;
        }
        float dx1 = x1 - x0;
        float dy1 = y1 - y0;
        float dx2 = x2 - x0;
        float dy2 = y2 - y0;
        float dv1 = v1 - v0;
        float dv2 = v2 - v0;
        float du1 = u1 - u0;
        float du2 = u2 - u0;
        float dxdy12;
        // A horizontal edge gets slope 0 instead of a division by zero; the half it bounds spans
        // no rows.
        if(y2 != y1)
            dxdy12 = (x2 - x1) / (y2 - y1);
        else
            dxdy12 = 0.0F;
        float dxdy01;
        if(y1 != y0)
            dxdy01 = dx1 / dy1;
        else
            dxdy01 = 0.0F;
        float dxdy02;
        if(y2 != y0)
            dxdy02 = dx2 / dy2;
        else
            dxdy02 = 0.0F;
        // nx is twice the signed area of the triangle. Zero means the vertices are collinear and
        // nothing is filled. It is also the divisor of the four gradients below, so returning here
        // keeps them from being divided by zero.
        float nx = dx1 * dy2 - dx2 * dy1;
        if(nx == 0.0F)
            return;
        // The gradients come from solving the two edge vectors by Cramer's rule. For example,
        // (x,y,v) = (0,0,0), (4,0,8), (0,2,2) give nx = 8, dvdx = 16/8 = 2 and dvdy = 8/8 = 1,
        // which matches v = 2x + y.
        float dvdx = (dv1 * dy2 - dv2 * dy1) / nx;
        float dvdy = (dv2 * dx1 - dv1 * dx2) / nx;
        float dudx = (du1 * dy2 - du2 * dy1) / nx;
        float dudy = (du2 * dx1 - du1 * dx2) / nx;
        if(y0 <= y1 && y0 <= y2)
        {
            // A top vertex on or below clipBottom leaves nothing to draw. The other vertices are
            // clamped so that row counts stop at clipBottom.
            if(y0 >= clipBottom)
                return;
            if(y1 > clipBottom)
                y1 = clipBottom;
            if(y2 > clipBottom)
                y2 = clipBottom;
            // vl and ul are the plane's values extrapolated to column 1 of the top row, not the
            // values at an edge. For example, v0=10, x0=4 and dvdx=2 give vl = 10 - 8 + 2 = 4. The
            // anchor column stays fixed, so each row only adds dvdy and dudy; the same holds in
            // the other two cases.
            float vl = v0 - dvdx * x0 + dvdx;
            float ul = u0 - dudx * x0 + dudx;
            if(y1 < y2)
            {
                float xa = x0;
                // Top clip: every edge and the texture anchor are stepped -y0 rows down so drawing
                // begins at row 0. For example, x0=10, dxdy01=0.5 and y0=-3 give x0 = 11.5.
                if(y0 < 0.0F)
                {
                    xa -= dxdy02 * y0;
                    x0 -= dxdy01 * y0;
                    vl -= dvdy * y0;
                    ul -= dudy * y0;
                    y0 = 0.0F;
                }
                // The short edge starts at vertex 1; if that vertex is above row 0, it is advanced
                // along edge 1-2 instead. Since y0 is at most y1, y0 was already clipped.
                if(y1 < 0.0F)
                {
                    x1 -= dxdy12 * y1;
                    y1 = 0.0F;
                }
                // The long edge 0-2, tracked by xa, is on the left when its slope is smaller, and
                // the left end is passed first to drawTexturedRun. For a flat top the upper half
                // has no rows, so the slopes into vertex 2 decide instead: x0 left of x1 makes
                // dxdy02 exceed dxdy12.
                if(y0 != y1 && dxdy02 < dxdy01 || y0 == y1 && dxdy02 > dxdy12)
                {
                    // Rows are found by adding 0.5 and truncating, which rounds correctly because
                    // y is at least 0 after the top clip. For example, y0=2.4, y1=5.6 and y2=9.5
                    // give rows 2-5 for the upper half and 6-9 for the lower.
                    float yTop = (int)(y0 + 0.5F);
                    float yMid = (int)(y1 + 0.5F);
                    float lowerRows = (int)(y2 + 0.5F) - yMid;
                    float upperRows = yMid - yTop;
                    // Only the first row is looked up; later rows add rowStride, so consecutive
                    // rows must lie rowStride pixels apart. rowOffsets needs an entry for every
                    // rounded top row from 0 up to clipBottom.
                    float rowOffset = rowOffsets[(int)yTop];
                    // The pre-decrement makes the loop run exactly upperRows times, and not at all
                    // when the count is zero or negative.
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)xa, (int)x0, vl, dvdx, ul, dudx);
                        xa += dxdy02;
                        x0 += dxdy01;
                        vl += dvdy;
                        ul += dudy;
                        rowOffset += (float)rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)xa, (int)x1, vl, dvdx, ul, dudx);
                        xa += dxdy02;
                        x1 += dxdy12;
                        vl += dvdy;
                        ul += dudy;
                        rowOffset += (float)rowStride;
                    }
                    return;
                }
                float yTop = (int)(y0 + 0.5F);
                float yMid = (int)(y1 + 0.5F);
                float lowerRows = (int)(y2 + 0.5F) - yMid;
                float upperRows = yMid - yTop;
                float rowOffset = rowOffsets[(int)yTop];
                while((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x0, (int)xa, vl, dvdx, ul, dudx);
                    xa += dxdy02;
                    x0 += dxdy01;
                    vl += dvdy;
                    ul += dudy;
                    rowOffset += (float)rowStride;
                }
                while((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x1, (int)xa, vl, dvdx, ul, dudx);
                    xa += dxdy02;
                    x1 += dxdy12;
                    vl += dvdy;
                    ul += dudy;
                    rowOffset += (float)rowStride;
                }
                return;
            }
            float xa = x0;
            if(y0 < 0.0F)
            {
                xa -= dxdy02 * y0;
                x0 -= dxdy01 * y0;
                vl -= dvdy * y0;
                ul -= dudy * y0;
                y0 = 0.0F;
            }
            if(y2 < 0.0F)
            {
                x2 -= dxdy12 * y2;
                y2 = 0.0F;
            }
            if(y0 != y2 && dxdy02 < dxdy01 || y0 == y2 && dxdy12 > dxdy01)
            {
                float yTop = (int)(y0 + 0.5F);
                float yMid = (int)(y2 + 0.5F);
                float lowerRows = (int)(y1 + 0.5F) - yMid;
                float upperRows = yMid - yTop;
                float rowOffset = rowOffsets[(int)yTop];
                while((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)xa, (int)x0, vl, dvdx, ul, dudx);
                    xa += dxdy02;
                    x0 += dxdy01;
                    vl += dvdy;
                    ul += dudy;
                    rowOffset += (float)rowStride;
                }
                while((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x2, (int)x0, vl, dvdx, ul, dudx);
                    x2 += dxdy12;
                    x0 += dxdy01;
                    vl += dvdy;
                    ul += dudy;
                    rowOffset += (float)rowStride;
                }
                return;
            }
            float yTop = (int)(y0 + 0.5F);
            float yMid = (int)(y2 + 0.5F);
            float lowerRows = (int)(y1 + 0.5F) - yMid;
            float upperRows = yMid - yTop;
            float rowOffset = rowOffsets[(int)yTop];
            while((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x0, (int)xa, vl, dvdx, ul, dudx);
                xa += dxdy02;
                x0 += dxdy01;
                vl += dvdy;
                ul += dudy;
                rowOffset += (float)rowStride;
            }
            while((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x0, (int)x2, vl, dvdx, ul, dudx);
                x2 += dxdy12;
                x0 += dxdy01;
                vl += dvdy;
                ul += dudy;
                rowOffset += (float)rowStride;
            }
            return;
        }
        // Reaching here means y0 is strictly below y1 or y2. With y1 <= y2 that makes y1 the top
        // vertex and puts y0 strictly below it, so the only possible flat top is between vertices
        // 1 and 2.
        if(y1 <= y2)
        {
            if(y1 >= clipBottom)
                return;
            if(y2 > clipBottom)
                y2 = clipBottom;
            if(y0 > clipBottom)
                y0 = clipBottom;
            float vl = v1 - dvdx * x1 + dvdx;
            float ul = u1 - dudx * x1 + dudx;
            if(y2 < y0)
            {
                float xa = x1;
                if(y1 < 0.0F)
                {
                    xa -= dxdy01 * y1;
                    x1 -= dxdy12 * y1;
                    vl -= dvdy * y1;
                    ul -= dudy * y1;
                    y1 = 0.0F;
                }
                if(y2 < 0.0F)
                {
                    x2 -= dxdy02 * y2;
                    y2 = 0.0F;
                }
                // For a flat top (y1 == y2) the upper half is empty, so left and right are chosen
                // by the lower-half slopes instead.
                if(y1 != y2 && dxdy01 < dxdy12 || y1 == y2 && dxdy01 > dxdy02)
                {
                    float yTop = (int)(y1 + 0.5F);
                    float yMid = (int)(y2 + 0.5F);
                    float lowerRows = (int)(y0 + 0.5F) - yMid;
                    float upperRows = yMid - yTop;
                    float rowOffset = rowOffsets[(int)yTop];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)xa, (int)x1, vl, dvdx, ul, dudx);
                        xa += dxdy01;
                        x1 += dxdy12;
                        vl += dvdy;
                        ul += dudy;
                        rowOffset += (float)rowStride;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)xa, (int)x2, vl, dvdx, ul, dudx);
                        xa += dxdy01;
                        x2 += dxdy02;
                        vl += dvdy;
                        ul += dudy;
                        rowOffset += (float)rowStride;
                    }
                    return;
                }
                float yTop = (int)(y1 + 0.5F);
                float yMid = (int)(y2 + 0.5F);
                float lowerRows = (int)(y0 + 0.5F) - yMid;
                float upperRows = yMid - yTop;
                float rowOffset = rowOffsets[(int)yTop];
                while((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x1, (int)xa, vl, dvdx, ul, dudx);
                    xa += dxdy01;
                    x1 += dxdy12;
                    vl += dvdy;
                    ul += dudy;
                    rowOffset += (float)rowStride;
                }
                while((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x2, (int)xa, vl, dvdx, ul, dudx);
                    xa += dxdy01;
                    x2 += dxdy02;
                    vl += dvdy;
                    ul += dudy;
                    rowOffset += (float)rowStride;
                }
                return;
            }
            float xa = x1;
            if(y1 < 0.0F)
            {
                xa -= dxdy01 * y1;
                x1 -= dxdy12 * y1;
                vl -= dvdy * y1;
                ul -= dudy * y1;
                y1 = 0.0F;
            }
            if(y0 < 0.0F)
            {
                x0 -= dxdy02 * y0;
                y0 = 0.0F;
            }
            // Vertex 0 lies strictly below vertex 1 here, so no flat-top case is needed.
            if(dxdy01 < dxdy12)
            {
                float yTop = (int)(y1 + 0.5F);
                float yMid = (int)(y0 + 0.5F);
                float lowerRows = (int)(y2 + 0.5F) - yMid;
                float upperRows = yMid - yTop;
                float rowOffset = rowOffsets[(int)yTop];
                while((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)xa, (int)x1, vl, dvdx, ul, dudx);
                    xa += dxdy01;
                    x1 += dxdy12;
                    vl += dvdy;
                    ul += dudy;
                    rowOffset += (float)rowStride;
                }
                while((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x0, (int)x1, vl, dvdx, ul, dudx);
                    x0 += dxdy02;
                    x1 += dxdy12;
                    vl += dvdy;
                    ul += dudy;
                    rowOffset += (float)rowStride;
                }
                return;
            }
            float yTop = (int)(y1 + 0.5F);
            float yMid = (int)(y0 + 0.5F);
            float lowerRows = (int)(y2 + 0.5F) - yMid;
            float upperRows = yMid - yTop;
            float rowOffset = rowOffsets[(int)yTop];
            while((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x1, (int)xa, vl, dvdx, ul, dudx);
                xa += dxdy01;
                x1 += dxdy12;
                vl += dvdy;
                ul += dudy;
                rowOffset += (float)rowStride;
            }
            while((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x1, (int)x0, vl, dvdx, ul, dudx);
                x0 += dxdy02;
                x1 += dxdy12;
                vl += dvdy;
                ul += dudy;
                rowOffset += (float)rowStride;
            }
            return;
        }
        // Reaching here means y2 is strictly above both other vertices, so neither split below
        // needs a flat-top test.
        if(y2 >= clipBottom)
            return;
        if(y0 > clipBottom)
            y0 = clipBottom;
        if(y1 > clipBottom)
            y1 = clipBottom;
        float vl = v2 - dvdx * x2 + dvdx;
        float ul = u2 - dudx * x2 + dudx;
        if(y0 < y1)
        {
            float xa = x2;
            if(y2 < 0.0F)
            {
                xa -= dxdy12 * y2;
                x2 -= dxdy02 * y2;
                vl -= dvdy * y2;
                ul -= dudy * y2;
                y2 = 0.0F;
            }
            if(y0 < 0.0F)
            {
                x0 -= dxdy01 * y0;
                y0 = 0.0F;
            }
            if(dxdy12 < dxdy02)
            {
                float yTop = (int)(y2 + 0.5F);
                float yMid = (int)(y0 + 0.5F);
                float lowerRows = (int)(y1 + 0.5F) - yMid;
                float upperRows = yMid - yTop;
                float rowOffset = rowOffsets[(int)yTop];
                while((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)xa, (int)x2, vl, dvdx, ul, dudx);
                    xa += dxdy12;
                    x2 += dxdy02;
                    vl += dvdy;
                    ul += dudy;
                    rowOffset += (float)rowStride;
                }
                while((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)xa, (int)x0, vl, dvdx, ul, dudx);
                    xa += dxdy12;
                    x0 += dxdy01;
                    vl += dvdy;
                    ul += dudy;
                    rowOffset += (float)rowStride;
                }
                return;
            }
            float yTop = (int)(y2 + 0.5F);
            float yMid = (int)(y0 + 0.5F);
            float lowerRows = (int)(y1 + 0.5F) - yMid;
            float upperRows = yMid - yTop;
            float rowOffset = rowOffsets[(int)yTop];
            while((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x2, (int)xa, vl, dvdx, ul, dudx);
                xa += dxdy12;
                x2 += dxdy02;
                vl += dvdy;
                ul += dudy;
                rowOffset += (float)rowStride;
            }
            while((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x0, (int)xa, vl, dvdx, ul, dudx);
                xa += dxdy12;
                x0 += dxdy01;
                vl += dvdy;
                ul += dudy;
                rowOffset += (float)rowStride;
            }
            return;
        }
        float xa = x2;
        if(y2 < 0.0F)
        {
            xa -= dxdy12 * y2;
            x2 -= dxdy02 * y2;
            vl -= dvdy * y2;
            ul -= dudy * y2;
            y2 = 0.0F;
        }
        if(y1 < 0.0F)
        {
            x1 -= dxdy01 * y1;
            y1 = 0.0F;
        }
        if(dxdy12 < dxdy02)
        {
            float yTop = (int)(y2 + 0.5F);
            float yMid = (int)(y1 + 0.5F);
            float lowerRows = (int)(y0 + 0.5F) - yMid;
            float upperRows = yMid - yTop;
            float rowOffset = rowOffsets[(int)yTop];
            while((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)xa, (int)x2, vl, dvdx, ul, dudx);
                xa += dxdy12;
                x2 += dxdy02;
                vl += dvdy;
                ul += dudy;
                rowOffset += (float)rowStride;
            }
            while((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x1, (int)x2, vl, dvdx, ul, dudx);
                x1 += dxdy01;
                x2 += dxdy02;
                vl += dvdy;
                ul += dudy;
                rowOffset += (float)rowStride;
            }
            return;
        }
        float yTop = (int)(y2 + 0.5F);
        float yMid = (int)(y1 + 0.5F);
        float lowerRows = (int)(y0 + 0.5F) - yMid;
        float upperRows = yMid - yTop;
        float rowOffset = rowOffsets[(int)yTop];
        while((upperRows -= 1.0F) >= 0.0F)
        {
            drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x2, (int)xa, vl, dvdx, ul, dudx);
            xa += dxdy12;
            x2 += dxdy02;
            vl += dvdy;
            ul += dudy;
            rowOffset += (float)rowStride;
        }
        while((lowerRows -= 1.0F) >= 0.0F)
        {
            drawTexturedRun(pixels, (int)rowOffset, 0, 0, (int)x2, (int)x1, vl, dvdx, ul, dudx);
            x1 += dxdy01;
            x2 += dxdy02;
            vl += dvdy;
            ul += dudy;
            rowOffset += (float)rowStride;
        }
    }
    
}
