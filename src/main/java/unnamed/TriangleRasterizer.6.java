package unnamed;

/**
 * Scanline triangle rasterizer that writes spans into pixels. Across each span it steps depth,
 * divided texture coordinates, colour channels and vertex weights.
 */
final class TriangleRasterizer {

    /**
     * Start index in the pixel buffer for each screen row. Only the first row of a triangle is
     * looked up here.
     */
    int[] rowOffsets;
    float depthScale;
    /**
     * Exclusive bottom row limit. Rows at or below it are never drawn.
     */
    int clipBottom;

    private int[] pixels;
    private int texWidth;
    private int textureMask;
    private float ambient;
    private int[] texels;
    private int[] buffer;

    private int alphaMode;

    private int fogColor;

    private int[] lightTable;

    private int rowStride;

    private int alphaMode2;
    private int lightmapMask;
    private int mapSizeV;
    private int counter = 0;
    private int blendMode;
    private int lastRow;
    private float biasLevel;
    private float gradientX;
    private int cachedKey;
    private Object[] renderers;

    /**
     * Draws one triangle row by row into pixels. After sorting, vertex 0 is the top one. Rows at
     * or below clipBottom are dropped, and rows above 0 are skipped by moving the edge values
     * forward. If any of the three texture lookups returns null, the triangle falls back to
     * fillShadedTriangle and nothing textured is drawn.
     */
    final void drawTriangle(float y0, float y1, float y2, float s0, float s1, float s2, float z0, float z1, float z2, float w0, float w1, float w2, float tu0, float tu1, float tu2, float tv0, float tv1, float tv2, int c0, int c1, int c2, int opacity, float inverseZ0, float inverseZ1, float inverseZ2, int textureKey, float lightNormalX, int lightKey, float lightNormalY, int lightmapKey, float lightNormalZ) {
        this.fogColor = opacity;
        // bring the topmost vertex into slot 0
        if (!(y0 <= y1) || !(y0 <= y2)) {
            // Vertex 0 is swapped with the lower-y of vertices 1 and 2, so afterwards y0 <= y1 and
            // y0 <= y2. Vertices 1 and 2 stay in either order, and the y1 < y2 test below handles
            // both orders.
            if (y1 <= y2) {
                float swapX = s0;
                s0 = s1;
                s1 = swapX;
                float swapY = y0;
                y0 = y1;
                y1 = swapY;
                float swapZ = z0;
                z0 = z1;
                z1 = swapZ;
                float swapTu = tu0;
                tu0 = tu1;
                tu1 = swapTu;
                float swapTv = tv0;
                tv0 = tv1;
                tv1 = swapTv;
                float swapW = w0;
                w0 = w1;
                w1 = swapW;
                float swapInverseZ = inverseZ0;
                inverseZ0 = inverseZ1;
                inverseZ1 = swapInverseZ;
                float swapLight = lightNormalX;
                lightNormalX = lightNormalY;
                lightNormalY = swapLight;
                int swapColor = c0;
                c0 = c1;
                c1 = swapColor;
                int swapKey = textureKey;
                textureKey = lightKey;
                lightKey = swapKey;
            } else {
                float swapX = s0;
                s0 = s2;
                s2 = swapX;
                float swapY = y0;
                y0 = y2;
                y2 = swapY;
                float swapZ = z0;
                z0 = z2;
                z2 = swapZ;
                float swapTu = tu0;
                tu0 = tu2;
                tu2 = swapTu;
                float swapTv = tv0;
                tv0 = tv2;
                tv2 = swapTv;
                float swapW = w0;
                w0 = w2;
                w2 = swapW;
                float swapInverseZ = inverseZ0;
                inverseZ0 = inverseZ2;
                inverseZ2 = swapInverseZ;
                float swapLight = lightNormalX;
                lightNormalX = lightNormalZ;
                lightNormalZ = swapLight;
                int swapColor = c0;
                c0 = c2;
                c2 = swapColor;
                int swapKey = textureKey;
                textureKey = lightmapKey;
                lightmapKey = swapKey;
            }
        }
        // a missing texture falls back to a plain shaded triangle
        if (textureKey != this.cachedKey) {
            this.texels = TextureLoader.getPixels(this.renderers, textureKey);
            if (this.texels == null) {
                // The per-vertex colours are blended with opacity and inverseZ before shading,
                // using the same call for all three vertices.
                this.fillShadedTriangle(y0, y1, y2, s0, s1, s2, z0, z1, z2, ColorMath.blend(opacity, c0, 35, inverseZ0), ColorMath.blend(opacity, c1, 35, inverseZ1), ColorMath.blend(opacity, c2, 35, inverseZ2));
                return;
            }
            // The size is 64 for low detail, otherwise it is read from the renderers table. The
            // mask is size - 1, so 64 gives 63. Masking wraps like a modulo only when the size is
            // a power of two.
            this.texWidth = TextureLoader.isLowDetail(this.renderers, textureKey) ? 64 : ((int[]) this.renderers[1])[17] * 1209824121;
            this.textureMask = this.texWidth - 1;
            this.alphaMode2 = TextureLoader.getAlphaMode(this.renderers, textureKey);
        }
        this.ambient = lightNormalX;
        if (lightKey != this.blendMode) {
            this.buffer = TextureLoader.getPixels(this.renderers, lightKey);
            if (this.buffer == null) {
                this.fillShadedTriangle(y0, y1, y2, s0, s1, s2, z0, z1, z2, ColorMath.blend(opacity, c0, 35, inverseZ0), ColorMath.blend(opacity, c1, 35, inverseZ1), ColorMath.blend(opacity, c2, 35, inverseZ2));
                return;
            }
            this.mapSizeV = TextureLoader.isLowDetail(this.renderers, lightKey) ? 64 : ((int[]) this.renderers[1])[17] * 1209824121;
            this.counter = this.mapSizeV - 1;
        }
        this.biasLevel = lightNormalY;
        if (lightmapKey != this.lastRow) {
            this.lightTable = TextureLoader.getPixels(this.renderers, lightmapKey);
            if (this.lightTable == null) {
                this.fillShadedTriangle((int) y0, (int) y1, (int) y2, (int) s0, (int) s1, (int) s2, (int) z0, (int) z1, (int) z2, ColorMath.blend(opacity, c0, 35, inverseZ0), ColorMath.blend(opacity, c1, 35, inverseZ1), ColorMath.blend(opacity, c2, 35, inverseZ2));
                return;
            }
            this.alphaMode = TextureLoader.isLowDetail(this.renderers, lightmapKey) ? 64 : ((int[]) this.renderers[1])[17] * 1209824121;
            this.lightmapMask = this.alphaMode - 1;
        }
        this.gradientX = lightNormalZ;
        // u/w, v/w, 1/w and 1/z change linearly along screen rows, unlike u, v, w and z. That is
        // why only the divided forms are stepped by constant deltas. A w or z of 0 gives infinity
        // or NaN, because float division does not throw.
        float tx0 = tu0 / w0;
        float tx1 = tu1 / w1;
        float tx2 = tu2 / w2;
        float ty0 = tv0 / w0;
        float ty1 = tv1 / w1;
        float ty2 = tv2 / w2;
        float ooz0 = 1.0f / z0;
        float ooz1 = 1.0f / z1;
        float ooz2 = 1.0f / z2;
        float oow0 = 1.0f / w0;
        float oow1 = 1.0f / w1;
        float oow2 = 1.0f / w2;
        // Unpacks ARGB. Masking with 255 after the shift keeps each channel in 0..255 even when c
        // is negative, so 0x80FF0000 gives alpha 128.
        float ca0 = c0 >> 24 & 255;
        float ca1 = c1 >> 24 & 255;
        float ca2 = c2 >> 24 & 255;
        float cr0 = c0 >> 16 & 255;
        float cr1 = c1 >> 16 & 255;
        float cr2 = c2 >> 16 & 255;
        float cg0 = c0 >> 8 & 255;
        float cg1 = c1 >> 8 & 255;
        float cg2 = c2 >> 8 & 255;
        float cb0 = c0 & 255;
        float cb1 = c1 & 255;
        float cb2 = c2 & 255;
        // These constants act as weights for vertex 0 (nz0, nz1, nz2) and vertex 1 (nz3, nz4,
        // nz5). Stepping them like the other values gives two barycentric weights per pixel. The
        // weight of vertex 2 is 1 minus both.
        float nz0 = 1.0f;
        float nz1 = 0.0f;
        float nz2 = 0.0f;
        float nz3 = 0.0f;
        float nz4 = 1.0f;
        float nz5 = 0.0f;
        // per-row gradients along edge 0-1
        float m0 = 0.0f;
        float dooz = 0.0f;
        float doow = 0.0f;
        float dtx = 0.0f;
        float dty = 0.0f;
        float dlnz = 0.0f;
        float da = 0.0f;
        float dr1 = 0.0f;
        float dg1 = 0.0f;
        float db1 = 0.0f;
        float dnz0 = 0.0f;
        float dnz3 = 0.0f;
        // Deltas are per row of y. A zero-height edge keeps all deltas at 0, which avoids division
        // by zero. Its loop then runs no rows.
        if (y1 != y0) {
            float height01 = y1 - y0;
            m0 = (s1 - s0) / height01;
            dooz = (ooz1 - ooz0) / height01;
            doow = (oow1 - oow0) / height01;
            dtx = (tx1 - tx0) / height01;
            dty = (ty1 - ty0) / height01;
            dlnz = (inverseZ1 - inverseZ0) / height01;
            da = (ca1 - ca0) / height01;
            dr1 = (cr1 - cr0) / height01;
            dg1 = (cg1 - cg0) / height01;
            db1 = (cb1 - cb0) / height01;
            dnz0 = (nz1 - nz0) / height01;
            dnz3 = (nz4 - nz3) / height01;
        }
        // per-row gradients along edge 1-2
        float m1 = 0.0f;
        float d2ooz = 0.0f;
        float d2oow = 0.0f;
        float d2tx = 0.0f;
        float d2ty = 0.0f;
        float d2lnz = 0.0f;
        float d2a = 0.0f;
        float d2r = 0.0f;
        float d2g = 0.0f;
        float d2b = 0.0f;
        float dnz1 = 0.0f;
        float dnz4 = 0.0f;
        if (y2 != y1) {
            float height12 = y2 - y1;
            m1 = (s2 - s1) / height12;
            d2ooz = (ooz2 - ooz1) / height12;
            d2oow = (oow2 - oow1) / height12;
            d2tx = (tx2 - tx1) / height12;
            d2ty = (ty2 - ty1) / height12;
            d2lnz = (inverseZ2 - inverseZ1) / height12;
            d2a = (ca2 - ca1) / height12;
            d2r = (cr2 - cr1) / height12;
            d2g = (cg2 - cg1) / height12;
            d2b = (cb2 - cb1) / height12;
            dnz1 = (nz2 - nz1) / height12;
            dnz4 = (nz5 - nz4) / height12;
        }
        // per-row gradients along edge 2-0
        float m2 = 0.0f;
        float d3ooz = 0.0f;
        float d3oow = 0.0f;
        float d3tx = 0.0f;
        float d3ty = 0.0f;
        float d3lnz = 0.0f;
        float d3a = 0.0f;
        float d3r = 0.0f;
        float d3g = 0.0f;
        float d3b = 0.0f;
        float dnz2 = 0.0f;
        float dnz5 = 0.0f;
        if (y0 != y2) {
            float height20 = y0 - y2;
            m2 = (s0 - s2) / height20;
            d3ooz = (ooz0 - ooz2) / height20;
            d3oow = (oow0 - oow2) / height20;
            d3tx = (tx0 - tx2) / height20;
            d3ty = (ty0 - ty2) / height20;
            d3lnz = (inverseZ0 - inverseZ2) / height20;
            d3a = (ca0 - ca2) / height20;
            d3r = (cr0 - cr2) / height20;
            d3g = (cg0 - cg2) / height20;
            d3b = (cb0 - cb2) / height20;
            dnz2 = (nz0 - nz2) / height20;
            dnz5 = (nz3 - nz5) / height20;
        }
        // y0 is the smallest y, so at or below clipBottom the whole triangle is off the bottom.
        if (y0 >= this.clipBottom) {
            return;
        }
        // Clamping only the y values shortens the row counts. Attribute values at those vertices
        // do not need to change, because only the rows above clipBottom are drawn.
        if (y1 > this.clipBottom) {
            y1 = this.clipBottom;
        }
        if (y2 > this.clipBottom) {
            y2 = this.clipBottom;
        }
        if (y1 < y2) {
            // second edge walker starting at vertex 0
            float longX = s0;
            float longOoz = ooz0;
            float longOow = oow0;
            float longTx = tx0;
            float longTy = ty0;
            float longLnz = inverseZ0;
            float longA = ca0;
            float longR = cr0;
            float longG = cg0;
            float longB = cb0;
            float longNz0 = nz0;
            float longNz3 = nz3;
            // Top clipping. Each value moves -y0 rows down its edge before row 0 is drawn. For
            // example, y0 = -3 and m0 = 2 gives s0 = s0 + 6. The long edge moves by its own deltas
            // in the same step.
            if (y0 < 0.0f) {
                s0 -= m0 * y0;
                longX -= m2 * y0;
                ooz0 -= dooz * y0;
                longOoz -= d3ooz * y0;
                oow0 -= doow * y0;
                longOow -= d3oow * y0;
                tx0 -= dtx * y0;
                longTx -= d3tx * y0;
                ty0 -= dty * y0;
                longTy -= d3ty * y0;
                inverseZ0 -= dlnz * y0;
                longLnz -= d3lnz * y0;
                ca0 -= da * y0;
                longA -= d3a * y0;
                cr0 -= dr1 * y0;
                longR -= d3r * y0;
                cg0 -= dg1 * y0;
                longG -= d3g * y0;
                cb0 -= db1 * y0;
                longB -= d3b * y0;
                nz0 -= dnz0 * y0;
                longNz0 -= dnz2 * y0;
                nz3 -= dnz3 * y0;
                longNz3 -= dnz5 * y0;
                y0 = 0.0f;
            }
            // Vertex 1 is also above the screen, so its edge 1-2 values move to row 0. The first
            // part then has round(0) - round(0) = 0 rows, so the overshoot of the vertex 0 values
            // is never drawn.
            if (y1 < 0.0f) {
                s1 -= m1 * y1;
                ooz1 -= d2ooz * y1;
                oow1 -= d2oow * y1;
                tx1 -= d2tx * y1;
                ty1 -= d2ty * y1;
                inverseZ1 -= d2lnz * y1;
                ca1 -= d2a * y1;
                cr1 -= d2r * y1;
                cg1 -= d2g * y1;
                cb1 -= d2b * y1;
                nz1 -= dnz1 * y1;
                nz4 -= dnz4 * y1;
                y1 = 0.0f;
            }
            // True when the edge through vertices 0 and 2 lies left of the other edge, so its
            // values are passed as the span start. With a flat top (y0 == y1), edge 0-1 has no
            // slope, so edge 0-2 is compared with edge 1-2 instead.
            if (y0 != y1 && m2 < m0 || y0 == y1 && m2 > m1) {
                // Rounding to the nearest row is exact here because y is at least 0 after
                // clipping. For example, y0 = 2.4, y1 = 5.6, y2 = 9.5 gives rows 2 to 5 in the
                // first part and rows 6 to 9 in the second.
                float topRow = (int) (y0 + 0.5f);
                float midRow = (int) (y1 + 0.5f);
                float secondRows = (int) (y2 + 0.5f) - midRow;
                float firstRows = midRow - topRow;
                // Later rows are reached by adding rowStride, so rows in the buffer must be
                // rowStride pixels apart. topRow lies in 0 to clipBottom - 1, so rowOffsets must
                // cover that range.
                float rowOffset = this.rowOffsets[(int) topRow];
                // Runs exactly firstRows times. A count of zero or less runs no rows.
                while ((firstRows -= 1.0f) >= 0.0f) {
                    this.drawTexturedSpan(this.pixels, (int) rowOffset, (int) longX, (int) s0, longOoz, ooz0, longOow, oow0, longTx, tx0, longTy, ty0, longLnz, inverseZ0, longA, ca0, longR, cr0, longG, cg0, longB, cb0, longNz0, nz0, longNz3, nz3);
                    s0 += m0;
                    longX += m2;
                    ooz0 += dooz;
                    longOoz += d3ooz;
                    oow0 += doow;
                    longOow += d3oow;
                    tx0 += dtx;
                    longTx += d3tx;
                    ty0 += dty;
                    longTy += d3ty;
                    inverseZ0 += dlnz;
                    longLnz += d3lnz;
                    ca0 += da;
                    longA += d3a;
                    cr0 += dr1;
                    longR += d3r;
                    cg0 += dg1;
                    longG += d3g;
                    cb0 += db1;
                    longB += d3b;
                    nz0 += dnz0;
                    longNz0 += dnz2;
                    nz3 += dnz3;
                    longNz3 += dnz5;
                    rowOffset += (float) this.rowStride;
                }
                // The second part switches the short side to edge 1-2, starting from vertex 1's
                // values. The long edge keeps stepping from where the first part left it.
                while ((secondRows -= 1.0f) >= 0.0f) {
                    this.drawTexturedSpan(this.pixels, (int) rowOffset, (int) longX, (int) s1, longOoz, ooz1, longOow, oow1, longTx, tx1, longTy, ty1, longLnz, inverseZ1, longA, ca1, longR, cr1, longG, cg1, longB, cb1, longNz0, nz1, longNz3, nz4);
                    s1 += m1;
                    longX += m2;
                    ooz1 += d2ooz;
                    longOoz += d3ooz;
                    oow1 += d2oow;
                    longOow += d3oow;
                    tx1 += d2tx;
                    longTx += d3tx;
                    ty1 += d2ty;
                    longTy += d3ty;
                    inverseZ1 += d2lnz;
                    longLnz += d3lnz;
                    ca1 += d2a;
                    longA += d3a;
                    cr1 += d2r;
                    longR += d3r;
                    cg1 += d2g;
                    longG += d3g;
                    cb1 += d2b;
                    longB += d3b;
                    nz1 += dnz1;
                    longNz0 += dnz2;
                    nz4 += dnz4;
                    longNz3 += dnz5;
                    rowOffset += (float) this.rowStride;
                }
            } else {
                float topRow = (int) (y0 + 0.5f);
                float midRow = (int) (y1 + 0.5f);
                float secondRows = (int) (y2 + 0.5f) - midRow;
                float firstRows = midRow - topRow;
                float rowOffset = this.rowOffsets[(int) topRow];
                while ((firstRows -= 1.0f) >= 0.0f) {
                    this.drawTexturedSpan(this.pixels, (int) rowOffset, (int) s0, (int) longX, ooz0, longOoz, oow0, longOow, tx0, longTx, ty0, longTy, inverseZ0, longLnz, ca0, longA, cr0, longR, cg0, longG, cb0, longB, nz0, longNz0, nz3, longNz3);
                    s0 += m0;
                    longX += m2;
                    ooz0 += dooz;
                    longOoz += d3ooz;
                    oow0 += doow;
                    longOow += d3oow;
                    tx0 += dtx;
                    longTx += d3tx;
                    ty0 += dty;
                    longTy += d3ty;
                    inverseZ0 += dlnz;
                    longLnz += d3lnz;
                    ca0 += da;
                    longA += d3a;
                    cr0 += dr1;
                    longR += d3r;
                    cg0 += dg1;
                    longG += d3g;
                    cb0 += db1;
                    longB += d3b;
                    nz0 += dnz0;
                    longNz0 += dnz2;
                    nz3 += dnz3;
                    longNz3 += dnz5;
                    rowOffset += (float) this.rowStride;
                }
                while ((secondRows -= 1.0f) >= 0.0f) {
                    this.drawTexturedSpan(this.pixels, (int) rowOffset, (int) s1, (int) longX, ooz1, longOoz, oow1, longOow, tx1, longTx, ty1, longTy, inverseZ1, longLnz, ca1, longA, cr1, longR, cg1, longG, cb1, longB, nz1, longNz0, nz4, longNz3);
                    s1 += m1;
                    longX += m2;
                    ooz1 += d2ooz;
                    longOoz += d3ooz;
                    oow1 += d2oow;
                    longOow += d3oow;
                    tx1 += d2tx;
                    longTx += d3tx;
                    ty1 += d2ty;
                    longTy += d3ty;
                    inverseZ1 += d2lnz;
                    longLnz += d3lnz;
                    ca1 += d2a;
                    longA += d3a;
                    cr1 += d2r;
                    longR += d3r;
                    cg1 += d2g;
                    longG += d3g;
                    cb1 += d2b;
                    longB += d3b;
                    nz1 += dnz1;
                    longNz0 += dnz2;
                    nz4 += dnz4;
                    longNz3 += dnz5;
                    rowOffset += (float) this.rowStride;
                }
            }
        } else {
            // second edge walker starting at vertex 0
            float longX = s0;
            float longOoz = ooz0;
            float longOow = oow0;
            float longTx = tx0;
            float longTy = ty0;
            float longLnz = inverseZ0;
            float longA = ca0;
            float longR = cr0;
            float longG = cg0;
            float longB = cb0;
            float longNz0 = nz0;
            float longNz3 = nz3;
            // Here y2 <= y1, so vertex 2 is the middle vertex and the first part ends at y2.
            if (y0 < 0.0f) {
                s0 -= m0 * y0;
                longX -= m2 * y0;
                ooz0 -= dooz * y0;
                longOoz -= d3ooz * y0;
                oow0 -= doow * y0;
                longOow -= d3oow * y0;
                tx0 -= dtx * y0;
                longTx -= d3tx * y0;
                ty0 -= dty * y0;
                longTy -= d3ty * y0;
                inverseZ0 -= dlnz * y0;
                longLnz -= d3lnz * y0;
                ca0 -= da * y0;
                longA -= d3a * y0;
                cr0 -= dr1 * y0;
                longR -= d3r * y0;
                cg0 -= dg1 * y0;
                longG -= d3g * y0;
                cb0 -= db1 * y0;
                longB -= d3b * y0;
                nz0 -= dnz0 * y0;
                longNz0 -= dnz2 * y0;
                nz3 -= dnz3 * y0;
                longNz3 -= dnz5 * y0;
                y0 = 0.0f;
            }
            // Same as above for vertex 2, stepping along edge 2-1. m1 is the slope of that line in
            // either direction.
            if (y2 < 0.0f) {
                s2 -= m1 * y2;
                ooz2 -= d2ooz * y2;
                oow2 -= d2oow * y2;
                tx2 -= d2tx * y2;
                ty2 -= d2ty * y2;
                inverseZ2 -= d2lnz * y2;
                ca2 -= d2a * y2;
                cr2 -= d2r * y2;
                cg2 -= d2g * y2;
                cb2 -= d2b * y2;
                nz2 -= dnz1 * y2;
                nz5 -= dnz4 * y2;
                y2 = 0.0f;
            }
            // Same left/right choice for this vertex order. With a flat top (y0 == y2), the two
            // edges leaving the top are 0-1 and 2-1. A larger m1 puts vertex 2's edge on the left.
            if (y0 != y2 && m2 < m0 || y0 == y2 && m1 > m0) {
                float topRow = (int) (y0 + 0.5f);
                float midRow = (int) (y2 + 0.5f);
                float secondRows = (int) (y1 + 0.5f) - midRow;
                float firstRows = midRow - topRow;
                float rowOffset = this.rowOffsets[(int) topRow];
                while ((firstRows -= 1.0f) >= 0.0f) {
                    this.drawTexturedSpan(this.pixels, (int) rowOffset, (int) longX, (int) s0, longOoz, ooz0, longOow, oow0, longTx, tx0, longTy, ty0, longLnz, inverseZ0, longA, ca0, longR, cr0, longG, cg0, longB, cb0, longNz0, nz0, longNz3, nz3);
                    s0 += m0;
                    longX += m2;
                    ooz0 += dooz;
                    longOoz += d3ooz;
                    oow0 += doow;
                    longOow += d3oow;
                    tx0 += dtx;
                    longTx += d3tx;
                    ty0 += dty;
                    longTy += d3ty;
                    inverseZ0 += dlnz;
                    longLnz += d3lnz;
                    ca0 += da;
                    longA += d3a;
                    cr0 += dr1;
                    longR += d3r;
                    cg0 += dg1;
                    longG += d3g;
                    cb0 += db1;
                    longB += d3b;
                    nz0 += dnz0;
                    longNz0 += dnz2;
                    nz3 += dnz3;
                    longNz3 += dnz5;
                    rowOffset += (float) this.rowStride;
                }
                // Here edge 0-1 is the long one and keeps stepping. The short side restarts from
                // vertex 2 along edge 2-1, and longX is no longer needed.
                while ((secondRows -= 1.0f) >= 0.0f) {
                    this.drawTexturedSpan(this.pixels, (int) rowOffset, (int) s2, (int) s0, ooz2, ooz0, oow2, oow0, tx2, tx0, ty2, ty0, inverseZ2, inverseZ0, ca2, ca0, cr2, cr0, cg2, cg0, cb2, cb0, nz2, nz0, nz5, nz3);
                    s2 += m1;
                    s0 += m0;
                    ooz2 += d2ooz;
                    ooz0 += dooz;
                    oow2 += d2oow;
                    oow0 += doow;
                    tx2 += d2tx;
                    tx0 += dtx;
                    ty2 += d2ty;
                    ty0 += dty;
                    inverseZ2 += d2lnz;
                    inverseZ0 += dlnz;
                    ca2 += d2a;
                    ca0 += da;
                    cr2 += d2r;
                    cr0 += dr1;
                    cg2 += d2g;
                    cg0 += dg1;
                    cb2 += d2b;
                    cb0 += db1;
                    nz2 += dnz1;
                    nz0 += dnz0;
                    nz5 += dnz4;
                    nz3 += dnz3;
                    rowOffset += (float) this.rowStride;
                }
            } else {
                float topRow = (int) (y0 + 0.5f);
                float midRow = (int) (y2 + 0.5f);
                float secondRows = (int) (y1 + 0.5f) - midRow;
                float firstRows = midRow - topRow;
                float rowOffset = this.rowOffsets[(int) topRow];
                while ((firstRows -= 1.0f) >= 0.0f) {
                    this.drawTexturedSpan(this.pixels, (int) rowOffset, (int) s0, (int) longX, ooz0, longOoz, oow0, longOow, tx0, longTx, ty0, longTy, inverseZ0, longLnz, ca0, longA, cr0, longR, cg0, longG, cb0, longB, nz0, longNz0, nz3, longNz3);
                    longX += m2;
                    s0 += m0;
                    longOoz += d3ooz;
                    ooz0 += dooz;
                    longOow += d3oow;
                    oow0 += doow;
                    longTx += d3tx;
                    tx0 += dtx;
                    longTy += d3ty;
                    ty0 += dty;
                    longLnz += d3lnz;
                    inverseZ0 += dlnz;
                    longA += d3a;
                    ca0 += da;
                    longR += d3r;
                    cr0 += dr1;
                    longG += d3g;
                    cg0 += dg1;
                    longB += d3b;
                    cb0 += db1;
                    longNz0 += dnz2;
                    nz0 += dnz0;
                    longNz3 += dnz5;
                    nz3 += dnz3;
                    rowOffset += (float) this.rowStride;
                }
                while ((secondRows -= 1.0f) >= 0.0f) {
                    this.drawTexturedSpan(this.pixels, (int) rowOffset, (int) s0, (int) s2, ooz0, ooz2, oow0, oow2, tx0, tx2, ty0, ty2, inverseZ0, inverseZ2, ca0, ca2, cr0, cr2, cg0, cg2, cb0, cb2, nz0, nz2, nz3, nz5);
                    s0 += m0;
                    s2 += m1;
                    ooz0 += dooz;
                    ooz2 += d2ooz;
                    oow0 += doow;
                    oow2 += d2oow;
                    tx0 += dtx;
                    tx2 += d2tx;
                    ty0 += dty;
                    ty2 += d2ty;
                    inverseZ0 += dlnz;
                    inverseZ2 += d2lnz;
                    ca0 += da;
                    ca2 += d2a;
                    cr0 += dr1;
                    cr2 += d2r;
                    cg0 += dg1;
                    cg2 += d2g;
                    cb0 += db1;
                    cb2 += d2b;
                    nz0 += dnz0;
                    nz2 += dnz1;
                    nz3 += dnz3;
                    nz5 += dnz4;
                    rowOffset += (float) this.rowStride;
                }
            }
        }
    }
}
