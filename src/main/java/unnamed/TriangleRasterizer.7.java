package unnamed;

/**
 * Scan-converts one triangle into a row-major pixel buffer. Here x selects the row, through
 * rowOffsets and rowStride, and y is the column within a row, so each horizontal span runs along
 * y.
 */
final class TriangleRasterizer {
    private Object[] renderers;
    private int texWidth;
    /**
     * Texture state below is reloaded only when the key passed in differs from this value.
     */
    private int cachedKey;
    private int[] texels;
    private int alphaMode;
    private int alphaMode2;
    /**
     * Start offset into pixels for each row, indexed by the rounded x of the first row drawn.
     */
    int[] rowOffsets;

    private int rowStride;
    private int[] pixels;
    private int textureMask;
    private float ambient;
    private int fogColor;
    /**
     * Exclusive row limit: a triangle whose smallest x is at or beyond it draws nothing, and the
     * other vertices are clamped to it.
     */
    int clipBottom;

    private boolean wrapTexture;

    /**
     * Draws a triangle with perspective-corrected texture coordinates and Gouraud-interpolated
     * ARGB colour. Vertex order is free on entry, but s and z must be non-zero: a zero gives
     * Infinity or NaN in the reciprocals below, not an exception.
     */
    final void drawTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, float s0, float s1, float s2, float t0, float t1, float t2, float v0, float v1, float v2, int c0, int c1, int c2, int fogFactor, float a0, float a1, float a2, int key) {
        if (key != this.cachedKey) {
            // On a null result this returns before any other field is set, so width, mask, alpha
            // mode and wrap keep their earlier values.
            this.texels = TextureSource.getTexels(this.renderers, key);
            if (this.texels == null) {
                // No texels for this key: draw with the blended vertex colours instead
                this.fillTriangleFlat(x0, x1, x2, y0, y1, y2, z0, z1, z2, ColorUtil.blend(fogFactor, c0, 35, a0), ColorUtil.blend(fogFactor, c1, 35, a1), ColorUtil.blend(fogFactor, c2, 35, a2));
                return;
            }
            this.texWidth = TextureSource.hasFixedSize(this.renderers, key) ? 64 : ((int[])this.renderers[1])[17] * 1209824121;
            // Width minus one, for use as a mask: a fixed 64-wide texture gives 63.
            this.textureMask = this.texWidth - 1;
            this.alphaMode = TextureSource.getAlphaMode(this.renderers, key);
            this.wrapTexture = TextureSource.isWrapping(this.renderers, key);
        }
        // Set only on the textured path. The flat fallback above takes fogFactor as an argument
        // instead.
        this.fogColor = fogFactor;
        // Swap vertices so that vertex 0 has the smallest x
        if (!(x0 <= x1) || !(x0 <= x2)) {
            // Only vertex 0 is guaranteed minimal after this. Vertices 1 and 2 stay unordered, and
            // the x1 < x2 test below picks the middle vertex.
            if (x1 <= x2) {
                float temp = y0;
                y0 = y1;
                y1 = temp;
                temp = x0;
                x0 = x1;
                x1 = temp;
                temp = z0;
                z0 = z1;
                z1 = temp;
                temp = t0;
                t0 = t1;
                t1 = temp;
                temp = v0;
                v0 = v1;
                v1 = temp;
                temp = s0;
                s0 = s1;
                s1 = temp;
                temp = a0;
                a0 = a1;
                a1 = temp;
                int ctemp = c0;
                c0 = c1;
                c1 = ctemp;
            } else {
                float temp = y0;
                y0 = y2;
                y2 = temp;
                temp = x0;
                x0 = x2;
                x2 = temp;
                temp = z0;
                z0 = z2;
                z2 = temp;
                temp = t0;
                t0 = t2;
                t2 = temp;
                temp = v0;
                v0 = v2;
                v2 = temp;
                temp = s0;
                s0 = s2;
                s2 = temp;
                temp = a0;
                a0 = a2;
                a2 = temp;
                int ctemp = c0;
                c0 = c2;
                c2 = ctemp;
            }
        }
        // t/s, v/s and 1/s vary linearly across the screen, so they are stepped linearly per row
        // and column for perspective-correct texturing.
        float ts0 = t0 / s0;
        float ts1 = t1 / s1;
        float ts2 = t2 / s2;
        float vs0 = v0 / s0;
        float vs1 = v1 / s1;
        float vs2 = v2 / s2;
        float iz0 = 1.0F / z0;
        float iz1 = 1.0F / z1;
        float iz2 = 1.0F / z2;
        float is0 = 1.0F / s0;
        float is1 = 1.0F / s1;
        float is2 = 1.0F / s2;
        // The mask keeps each channel in 0..255 despite the sign-extending shift: 0x80FF0000 gives
        // alpha 128, red 255.
        float alpha0 = c0 >> 24 & 255;
        float alpha1 = c1 >> 24 & 255;
        float alpha2 = c2 >> 24 & 255;
        float red0 = c0 >> 16 & 255;
        float red1 = c1 >> 16 & 255;
        float red2 = c2 >> 16 & 255;
        float green0 = c0 >> 8 & 255;
        float green1 = c1 >> 8 & 255;
        float green2 = c2 >> 8 & 255;
        float blue0 = c0 & 255;
        float blue1 = c1 & 255;
        float blue2 = c2 & 255;
        // Slopes along edge 0-1
        float dy01 = 0.0F;
        float diz01 = 0.0F;
        float dis01 = 0.0F;
        float dts01 = 0.0F;
        float dvs01 = 0.0F;
        float da01 = 0.0F;
        float dalpha01 = 0.0F;
        float dred01 = 0.0F;
        float dgreen01 = 0.0F;
        float dblue01 = 0.0F;
        // An edge with no extent in x keeps zero slopes, which avoids a division by zero. Its rows
        // are then skipped by the row counts below.
        if (x1 != x0) {
            float span01 = x1 - x0;
            dy01 = (y1 - y0) / span01;
            diz01 = (iz1 - iz0) / span01;
            dis01 = (is1 - is0) / span01;
            dts01 = (ts1 - ts0) / span01;
            dvs01 = (vs1 - vs0) / span01;
            da01 = (a1 - a0) / span01;
            dalpha01 = (alpha1 - alpha0) / span01;
            dred01 = (red1 - red0) / span01;
            dgreen01 = (green1 - green0) / span01;
            dblue01 = (blue1 - blue0) / span01;
        }
        // Slopes along edge 1-2
        float dy12 = 0.0F;
        float diz12 = 0.0F;
        float dis12 = 0.0F;
        float dts12 = 0.0F;
        float dvs12 = 0.0F;
        float da12 = 0.0F;
        float dalpha12 = 0.0F;
        float dred12 = 0.0F;
        float dgreen12 = 0.0F;
        float dblue12 = 0.0F;
        if (x2 != x1) {
            float span12 = x2 - x1;
            dy12 = (y2 - y1) / span12;
            diz12 = (iz2 - iz1) / span12;
            dis12 = (is2 - is1) / span12;
            dts12 = (ts2 - ts1) / span12;
            dvs12 = (vs2 - vs1) / span12;
            da12 = (a2 - a1) / span12;
            dalpha12 = (alpha2 - alpha1) / span12;
            dred12 = (red2 - red1) / span12;
            dgreen12 = (green2 - green1) / span12;
            dblue12 = (blue2 - blue1) / span12;
        }
        // Slopes along edge 2-0
        float dy20 = 0.0F;
        float diz20 = 0.0F;
        float dis20 = 0.0F;
        float dts20 = 0.0F;
        float dvs20 = 0.0F;
        float da20 = 0.0F;
        float dalpha20 = 0.0F;
        float dred20 = 0.0F;
        float dgreen20 = 0.0F;
        float dblue20 = 0.0F;
        if (x0 != x2) {
            // Numerator and denominator are both reversed, so this is the same per-row slope as
            // going from vertex 0 to vertex 2.
            float span20 = x0 - x2;
            dy20 = (y0 - y2) / span20;
            diz20 = (iz0 - iz2) / span20;
            dis20 = (is0 - is2) / span20;
            dts20 = (ts0 - ts2) / span20;
            dvs20 = (vs0 - vs2) / span20;
            da20 = (a0 - a2) / span20;
            dalpha20 = (alpha0 - alpha2) / span20;
            dred20 = (red0 - red2) / span20;
            dgreen20 = (green0 - green2) / span20;
            dblue20 = (blue0 - blue2) / span20;
        }
        // Vertex 0 has the smallest x, so the whole triangle lies past the limit.
        if (x0 >= (float)this.clipBottom) {
            return;
        }
        // Clamping happens after the slopes are computed, so the edges keep their true slopes and
        // only the row count shrinks.
        if (x1 > (float)this.clipBottom) {
            x1 = (float)this.clipBottom;
        }
        if (x2 > (float)this.clipBottom) {
            x2 = (float)this.clipBottom;
        }
        // Vertex 1 is the middle row here. The upper part is bounded by edges 0-1 and 0-2, the
        // lower part by edges 1-2 and 0-2.
        if (x1 < x2) {
            // Values along edge 0-2, starting at vertex 0
            float y02 = y0;
            float iz02 = iz0;
            float is02 = is0;
            float ts02 = ts0;
            float vs02 = vs0;
            float a02 = a0;
            float alpha02 = alpha0;
            float red02 = red0;
            float green02 = green0;
            float blue02 = blue0;
            // Rows above 0 are skipped by advancing both edges from vertex 0 by -x0 rows, so every
            // value matches the value at row 0.
            if (x0 < 0.0F) {
                y0 -= dy01 * x0;
                y02 -= dy20 * x0;
                iz0 -= diz01 * x0;
                iz02 -= diz20 * x0;
                is0 -= dis01 * x0;
                is02 -= dis20 * x0;
                ts0 -= dts01 * x0;
                ts02 -= dts20 * x0;
                vs0 -= dvs01 * x0;
                vs02 -= dvs20 * x0;
                a0 -= da01 * x0;
                a02 -= da20 * x0;
                alpha0 -= dalpha01 * x0;
                alpha02 -= dalpha20 * x0;
                red0 -= dred01 * x0;
                red02 -= dred20 * x0;
                green0 -= dgreen01 * x0;
                green02 -= dgreen20 * x0;
                blue0 -= dblue01 * x0;
                blue02 -= dblue20 * x0;
                x0 = 0.0F;
            }
            // If vertex 1 is also above row 0, edge 1-2 is advanced from vertex 1 by -x1 rows. The
            // upper loop then runs zero times.
            if (x1 < 0.0F) {
                y1 -= dy12 * x1;
                iz1 -= diz12 * x1;
                is1 -= dis12 * x1;
                ts1 -= dts12 * x1;
                vs1 -= dvs12 * x1;
                a1 -= da12 * x1;
                alpha1 -= dalpha12 * x1;
                red1 -= dred12 * x1;
                green1 -= dgreen12 * x1;
                blue1 -= dblue12 * x1;
                x1 = 0.0F;
            }
            // Picks which edge has the smaller y on every row, so that edge is passed first as the
            // span start. When x0 == x1 the upper part is empty, and the 0-2 and 1-2 slopes
            // decide, because both edges meet at vertex 2.
            if (x0 != x1 && dy20 < dy01 || x0 == x1 && dy20 > dy12) {
                // Rows are rounded to the nearest integer. x is non-negative here, so +0.5 then
                // truncation rounds: x0 = 2.3 and x1 = 5.6 give rows 2 and 6, so the upper loop
                // draws rows 2 to 5.
                float startRow = (int)(x0 + 0.5F);
                float midRow = (int)(x1 + 0.5F);
                float lowerRows = (int)(x2 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                float offset = this.rowOffsets[(int)startRow];
                // The count is decremented before the test, so the loop runs exactly upperRows
                // times, and zero times when both vertices round to the same row.
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, this.texels, (int)offset, (int)y02, (int)y0, iz02, iz0, is02, is0, ts02, ts0, vs02, vs0, a02, a0, alpha02, alpha0, red02, red0, green02, green0, blue02, blue0);
                    y0 += dy01;
                    y02 += dy20;
                    iz0 += diz01;
                    iz02 += diz20;
                    is0 += dis01;
                    is02 += dis20;
                    ts0 += dts01;
                    ts02 += dts20;
                    vs0 += dvs01;
                    vs02 += dvs20;
                    a0 += da01;
                    a02 += da20;
                    alpha0 += dalpha01;
                    alpha02 += dalpha20;
                    red0 += dred01;
                    red02 += dred20;
                    green0 += dgreen01;
                    green02 += dgreen20;
                    blue0 += dblue01;
                    blue02 += dblue20;
                    offset += (float)this.rowStride;
                }
                // Edge 0-2 carries on from where the upper loop left it, while the other side
                // switches to edge 1-2 from vertex 1.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, this.texels, (int)offset, (int)y02, (int)y1, iz02, iz1, is02, is1, ts02, ts1, vs02, vs1, a02, a1, alpha02, alpha1, red02, red1, green02, green1, blue02, blue1);
                    y1 += dy12;
                    y02 += dy20;
                    iz1 += diz12;
                    iz02 += diz20;
                    is1 += dis12;
                    is02 += dis20;
                    ts1 += dts12;
                    ts02 += dts20;
                    vs1 += dvs12;
                    vs02 += dvs20;
                    a1 += da12;
                    a02 += da20;
                    alpha1 += dalpha12;
                    alpha02 += dalpha20;
                    red1 += dred12;
                    red02 += dred20;
                    green1 += dgreen12;
                    green02 += dgreen20;
                    blue1 += dblue12;
                    blue02 += dblue20;
                    offset += (float)this.rowStride;
                }
            } else {
                float startRow = (int)(x0 + 0.5F);
                float midRow = (int)(x1 + 0.5F);
                float lowerRows = (int)(x2 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                float offset = this.rowOffsets[(int)startRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, this.texels, (int)offset, (int)y0, (int)y02, iz0, iz02, is0, is02, ts0, ts02, vs0, vs02, a0, a02, alpha0, alpha02, red0, red02, green0, green02, blue0, blue02);
                    y0 += dy01;
                    y02 += dy20;
                    iz0 += diz01;
                    iz02 += diz20;
                    is0 += dis01;
                    is02 += dis20;
                    ts0 += dts01;
                    ts02 += dts20;
                    vs0 += dvs01;
                    vs02 += dvs20;
                    a0 += da01;
                    a02 += da20;
                    alpha0 += dalpha01;
                    alpha02 += dalpha20;
                    red0 += dred01;
                    red02 += dred20;
                    green0 += dgreen01;
                    green02 += dgreen20;
                    blue0 += dblue01;
                    blue02 += dblue20;
                    offset += (float)this.rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, this.texels, (int)offset, (int)y1, (int)y02, iz1, iz02, is1, is02, ts1, ts02, vs1, vs02, a1, a02, alpha1, alpha02, red1, red02, green1, green02, blue1, blue02);
                    y1 += dy12;
                    y02 += dy20;
                    iz1 += diz12;
                    iz02 += diz20;
                    is1 += dis12;
                    is02 += dis20;
                    ts1 += dts12;
                    ts02 += dts20;
                    vs1 += dvs12;
                    vs02 += dvs20;
                    a1 += da12;
                    a02 += da20;
                    alpha1 += dalpha12;
                    alpha02 += dalpha20;
                    red1 += dred12;
                    red02 += dred20;
                    green1 += dgreen12;
                    green02 += dgreen20;
                    blue1 += dblue12;
                    blue02 += dblue20;
                    offset += (float)this.rowStride;
                }
            }
        } else {
            // Values along edge 0-2, starting at vertex 0
            float y02 = y0;
            float iz02 = iz0;
            float is02 = is0;
            float ts02 = ts0;
            float vs02 = vs0;
            float a02 = a0;
            float alpha02 = alpha0;
            float red02 = red0;
            float green02 = green0;
            float blue02 = blue0;
            // Same row-0 clipping as above, with vertex 2 as the middle vertex.
            if (x0 < 0.0F) {
                y0 -= dy01 * x0;
                y02 -= dy20 * x0;
                iz0 -= diz01 * x0;
                iz02 -= diz20 * x0;
                is0 -= dis01 * x0;
                is02 -= dis20 * x0;
                ts0 -= dts01 * x0;
                ts02 -= dts20 * x0;
                vs0 -= dvs01 * x0;
                vs02 -= dvs20 * x0;
                a0 -= da01 * x0;
                a02 -= da20 * x0;
                alpha0 -= dalpha01 * x0;
                alpha02 -= dalpha20 * x0;
                red0 -= dred01 * x0;
                red02 -= dred20 * x0;
                green0 -= dgreen01 * x0;
                green02 -= dgreen20 * x0;
                blue0 -= dblue01 * x0;
                blue02 -= dblue20 * x0;
                x0 = 0.0F;
            }
            // Edge 1-2 is advanced from vertex 2 toward vertex 1. The slope per row is the same in
            // either direction.
            if (x2 < 0.0F) {
                y2 -= dy12 * x2;
                iz2 -= diz12 * x2;
                is2 -= dis12 * x2;
                ts2 -= dts12 * x2;
                vs2 -= dvs12 * x2;
                a2 -= da12 * x2;
                alpha2 -= dalpha12 * x2;
                red2 -= dred12 * x2;
                green2 -= dgreen12 * x2;
                blue2 -= dblue12 * x2;
                x2 = 0.0F;
            }
            // When x0 == x2 the upper part is empty, and comparing the 1-2 and 0-1 slopes, which
            // meet at vertex 1, decides which edge starts each span.
            if (x0 != x2 && dy20 < dy01 || x0 == x2 && dy12 > dy01) {
                float startRow = (int)(x0 + 0.5F);
                // In this branch vertex 2 is the middle row. If x1 == x2, lowerRows is 0 and only
                // the upper part is drawn.
                float midRow = (int)(x2 + 0.5F);
                float lowerRows = (int)(x1 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                float offset = this.rowOffsets[(int)startRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, this.texels, (int)offset, (int)y02, (int)y0, iz02, iz0, is02, is0, ts02, ts0, vs02, vs0, a02, a0, alpha02, alpha0, red02, red0, green02, green0, blue02, blue0);
                    y0 += dy01;
                    y02 += dy20;
                    iz0 += diz01;
                    iz02 += diz20;
                    is0 += dis01;
                    is02 += dis20;
                    ts0 += dts01;
                    ts02 += dts20;
                    vs0 += dvs01;
                    vs02 += dvs20;
                    a0 += da01;
                    a02 += da20;
                    alpha0 += dalpha01;
                    alpha02 += dalpha20;
                    red0 += dred01;
                    red02 += dred20;
                    green0 += dgreen01;
                    green02 += dgreen20;
                    blue0 += dblue01;
                    blue02 += dblue20;
                    offset += (float)this.rowStride;
                }
                // The lower part runs from vertex 2 along edge 1-2 against edge 0-1, which carries
                // on from the upper loop.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, this.texels, (int)offset, (int)y2, (int)y0, iz2, iz0, is2, is0, ts2, ts0, vs2, vs0, a2, a0, alpha2, alpha0, red2, red0, green2, green0, blue2, blue0);
                    y2 += dy12;
                    y0 += dy01;
                    iz2 += diz12;
                    iz0 += diz01;
                    is2 += dis12;
                    is0 += dis01;
                    ts2 += dts12;
                    ts0 += dts01;
                    vs2 += dvs12;
                    vs0 += dvs01;
                    a2 += da12;
                    a0 += da01;
                    alpha2 += dalpha12;
                    alpha0 += dalpha01;
                    red2 += dred12;
                    red0 += dred01;
                    green2 += dgreen12;
                    green0 += dgreen01;
                    blue2 += dblue12;
                    blue0 += dblue01;
                    offset += (float)this.rowStride;
                }
            } else {
                float startRow = (int)(x0 + 0.5F);
                float midRow = (int)(x2 + 0.5F);
                float lowerRows = (int)(x1 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                float offset = this.rowOffsets[(int)startRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, this.texels, (int)offset, (int)y0, (int)y02, iz0, iz02, is0, is02, ts0, ts02, vs0, vs02, a0, a02, alpha0, alpha02, red0, red02, green0, green02, blue0, blue02);
                    y02 += dy20;
                    y0 += dy01;
                    iz02 += diz20;
                    iz0 += diz01;
                    is02 += dis20;
                    is0 += dis01;
                    ts02 += dts20;
                    ts0 += dts01;
                    vs02 += dvs20;
                    vs0 += dvs01;
                    a02 += da20;
                    a0 += da01;
                    alpha02 += dalpha20;
                    alpha0 += dalpha01;
                    red02 += dred20;
                    red0 += dred01;
                    green02 += dgreen20;
                    green0 += dgreen01;
                    blue02 += dblue20;
                    blue0 += dblue01;
                    offset += (float)this.rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan(this.pixels, this.texels, (int)offset, (int)y0, (int)y2, iz0, iz2, is0, is2, ts0, ts2, vs0, vs2, a0, a2, alpha0, alpha2, red0, red2, green0, green2, blue0, blue2);
                    y0 += dy01;
                    y2 += dy12;
                    iz0 += diz01;
                    iz2 += diz12;
                    is0 += dis01;
                    is2 += dis12;
                    ts0 += dts01;
                    ts2 += dts12;
                    vs0 += dvs01;
                    vs2 += dvs12;
                    a0 += da01;
                    a2 += da12;
                    alpha0 += dalpha01;
                    alpha2 += dalpha12;
                    red0 += dred01;
                    red2 += dred12;
                    green0 += dgreen01;
                    green2 += dgreen12;
                    blue0 += dblue01;
                    blue2 += dblue12;
                    offset += (float)this.rowStride;
                }
            }
        }
    }
}
