package unnamed;

/**
 * Scanline rasterizer. Each triangle is walked top to bottom in two sections split at the middle
 * vertex, and every row is passed to a span routine with per-edge values.
 */
final class TriangleRasterizer {
    private int alphaMode2;
    private int fogColor;
    private boolean wrapTexture;
    private int texWidth;
    private int textureMask;
    private Object[] renderers;
    private int cachedKey;
    private int[] texels;
    private int[] lightTable;
    private int[] pixels;
    private int rowStride;
    int[] rowOffsets;
    private float ambient;
    float opacity;
    int clipBottom;

    /**
     * Vertex values come in groups of three: y, x, w, z, u, v, ARGB colour and s. key selects the
     * texture. Vertex colours are blended with fog only in the untextured fallback.
     */
    final void drawShadedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float w0, float w1, float w2, float z0, float z1, float z2, float u0, float u1, float u2, float v0, float v1, float v2, int color0, int color1, int color2, int fog, float s0, float s1, float s2, int key) {
        // Texture state is refetched only when the key differs from cachedKey; otherwise the
        // fields from the earlier fetch are reused.
        if (key != this.cachedKey) {
            this.texels = TextureStore.getTexels(this.renderers, key);
            if (this.texels == null) {
                // no texture available: draw an untextured triangle with fogged vertex colours
                this.fillTriangle4(y0, y1, y2, x0, x1, x2, w0, w1, w2, ColorMath.blend(fog, color0, 35, s0), ColorMath.blend(fog, color1, 35, s1), ColorMath.blend(fog, color2, 35, s2));
                return;
            }

            // Low-detail textures are always 64 texels wide.
            this.texWidth = TextureStore.isLowDetail(this.renderers, key) ? 64 : ((int[]) this.renderers[1])[17] * 1209824121;
            // This works as a wrap mask only when texWidth is a power of two; 64 gives 63.
            this.textureMask = this.texWidth - 1;
            this.alphaMode2 = TextureStore.getAlphaMode(this.renderers, key);
            this.wrapTexture = TextureStore.isRepeating(this.renderers, key);
        }

        // Fog is taken on every call, even when the cached texture state is reused.
        this.fogColor = fog;
        // move the topmost vertex to the first slot
        if (!(y0 <= y1) || !(y0 <= y2)) {
            // Only vertex 0 is guaranteed to be topmost. y1 and y2 stay in either order, and the
            // y1 < y2 test below picks the split.
            if (y1 <= y2) {
                float swap = x0;
                x0 = x1;
                x1 = swap;
                swap = y0;
                y0 = y1;
                y1 = swap;
                swap = w0;
                w0 = w1;
                w1 = swap;
                swap = u0;
                u0 = u1;
                u1 = swap;
                swap = v0;
                v0 = v1;
                v1 = swap;
                swap = z0;
                z0 = z1;
                z1 = swap;
                swap = s0;
                s0 = s1;
                s1 = swap;
                int swapColor = color0;
                color0 = color1;
                color1 = swapColor;
            } else {
                float swap = x0;
                x0 = x2;
                x2 = swap;
                swap = y0;
                y0 = y2;
                y2 = swap;
                swap = w0;
                w0 = w2;
                w2 = swap;
                swap = u0;
                u0 = u2;
                u2 = swap;
                swap = v0;
                v0 = v2;
                v2 = swap;
                swap = z0;
                z0 = z2;
                z2 = swap;
                swap = s0;
                s0 = s2;
                s2 = swap;
                int swapColor = color0;
                color0 = color2;
                color2 = swapColor;
            }
        }

        // u/z, v/z and 1/z vary linearly across the screen, unlike u and v themselves, so these
        // are the values stepped per row. Every z and w must be nonzero: a zero gives an infinite
        // or NaN reciprocal that spreads into every span.
        float uz0 = u0 / z0;
        float uz1 = u1 / z1;
        float uz2 = u2 / z2;
        float vz0 = v0 / z0;
        float vz1 = v1 / z1;
        float vz2 = v2 / z2;
        float invW0 = 1.0F / w0;
        float invW1 = 1.0F / w1;
        float invW2 = 1.0F / w2;
        float invZ0 = 1.0F / z0;
        float invZ1 = 1.0F / z1;
        float invZ2 = 1.0F / z2;
        // Channels are unpacked from ARGB into 0..255 floats so they can be stepped by fractional
        // amounts per row.
        float a0 = (float)(color0 >> 24 & 255);
        float a1 = (float)(color1 >> 24 & 255);
        float a2 = (float)(color2 >> 24 & 255);
        float r0 = (float)(color0 >> 16 & 255);
        float r1 = (float)(color1 >> 16 & 255);
        float r2 = (float)(color2 >> 16 & 255);
        float g0 = (float)(color0 >> 8 & 255);
        float g1 = (float)(color1 >> 8 & 255);
        float g2 = (float)(color2 >> 8 & 255);
        float b0 = (float)(color0 & 255);
        float b1 = (float)(color1 & 255);
        float b2 = (float)(color2 & 255);

        // per-row gradients along edge 0-1
        float dx01 = 0.0F;
        float dInvW01 = 0.0F;
        float dInvZ01 = 0.0F;
        float dUz01 = 0.0F;
        float dVz01 = 0.0F;
        float dS01 = 0.0F;
        float dA01 = 0.0F;
        float dR01 = 0.0F;
        float dG01 = 0.0F;
        float dB01 = 0.0F;
        // A zero-height edge keeps all its gradients at 0 instead of dividing by zero; such an
        // edge is never walked. Example: y0 = 10, y1 = 30, x0 = 100, x1 = 140 gives dx01 = 2 per
        // row.
        if (y1 != y0) {
            float height = y1 - y0;
            dx01 = (x1 - x0) / height;
            dInvW01 = (invW1 - invW0) / height;
            dInvZ01 = (invZ1 - invZ0) / height;
            dUz01 = (uz1 - uz0) / height;
            dVz01 = (vz1 - vz0) / height;
            dS01 = (s1 - s0) / height;
            dA01 = (a1 - a0) / height;
            dR01 = (r1 - r0) / height;
            dG01 = (g1 - g0) / height;
            dB01 = (b1 - b0) / height;
        }

        // per-row gradients along edge 1-2
        float dx12 = 0.0F;
        float dInvW12 = 0.0F;
        float dInvZ12 = 0.0F;
        float dUz12 = 0.0F;
        float dVz12 = 0.0F;
        float dS12 = 0.0F;
        float dA12 = 0.0F;
        float dR12 = 0.0F;
        float dG12 = 0.0F;
        float dB12 = 0.0F;
        if (y2 != y1) {
            float height = y2 - y1;
            dx12 = (x2 - x1) / height;
            dInvW12 = (invW2 - invW1) / height;
            dInvZ12 = (invZ2 - invZ1) / height;
            dUz12 = (uz2 - uz1) / height;
            dVz12 = (vz2 - vz1) / height;
            dS12 = (s2 - s1) / height;
            dA12 = (a2 - a1) / height;
            dR12 = (r2 - r1) / height;
            dG12 = (g2 - g1) / height;
            dB12 = (b2 - b1) / height;
        }

        // per-row gradients along edge 2-0
        float dx20 = 0.0F;
        float dInvW20 = 0.0F;
        float dInvZ20 = 0.0F;
        float dUz20 = 0.0F;
        float dVz20 = 0.0F;
        float dS20 = 0.0F;
        float dA20 = 0.0F;
        float dR20 = 0.0F;
        float dG20 = 0.0F;
        float dB20 = 0.0F;
        // Both differences are negative because vertex 0 is topmost, so the slope still points
        // downward. Example: x0 = 0, y0 = 0, x2 = 20, y2 = 40 gives (0 - 20) / (0 - 40) = 0.5.
        if (y0 != y2) {
            float height = y0 - y2;
            dx20 = (x0 - x2) / height;
            dInvW20 = (invW0 - invW2) / height;
            dInvZ20 = (invZ0 - invZ2) / height;
            dUz20 = (uz0 - uz2) / height;
            dVz20 = (vz0 - vz2) / height;
            dS20 = (s0 - s2) / height;
            dA20 = (a0 - a2) / height;
            dR20 = (r0 - r2) / height;
            dG20 = (g0 - g2) / height;
            dB20 = (b0 - b2) / height;
        }

        // Slopes were computed from the unclipped heights, so clamping y1 and y2 only afterwards
        // shortens the walk without changing any gradient. Clamping first would distort every
        // slope.
        if (y0 >= this.clipBottom) {
            return;
        }

        if (y1 > this.clipBottom) {
            y1 = (float)this.clipBottom;
        }

        if (y2 > this.clipBottom) {
            y2 = (float)this.clipBottom;
        }

        // Vertex 1 is the middle vertex here, so edge 0-2 spans the full height. The split happens
        // at y1.
        if (y1 < y2) {
            // values along the long edge 0-2
            float longX = x0;
            float longInvW = invW0;
            float longInvZ = invZ0;
            float longUz = uz0;
            float longVz = vz0;
            float longS = s0;
            float longA = a0;
            float longR = r0;
            float longG = g0;
            float longB = b0;
            // Top clipping advances both edges by the -y0 rows that lie above row 0. For example,
            // y0 = -5 with dx01 = 2 moves x0 right by 10. y0 is then pinned to 0.
            if (y0 < 0.0F) {
                x0 -= dx01 * y0;
                longX -= dx20 * y0;
                invW0 -= dInvW01 * y0;
                longInvW -= dInvW20 * y0;
                invZ0 -= dInvZ01 * y0;
                longInvZ -= dInvZ20 * y0;
                uz0 -= dUz01 * y0;
                longUz -= dUz20 * y0;
                vz0 -= dVz01 * y0;
                longVz -= dVz20 * y0;
                s0 -= dS01 * y0;
                longS -= dS20 * y0;
                a0 -= dA01 * y0;
                longA -= dA20 * y0;
                r0 -= dR01 * y0;
                longR -= dR20 * y0;
                g0 -= dG01 * y0;
                longG -= dG20 * y0;
                b0 -= dB01 * y0;
                longB -= dB20 * y0;
                y0 = 0.0F;
            }

            // If vertex 1 is above row 0, the upper section has no rows. Edge 1-2 then starts at
            // row 0 instead, advanced by -y1 rows along its own slope.
            if (y1 < 0.0F) {
                x1 -= dx12 * y1;
                invW1 -= dInvW12 * y1;
                invZ1 -= dInvZ12 * y1;
                uz1 -= dUz12 * y1;
                vz1 -= dVz12 * y1;
                s1 -= dS12 * y1;
                a1 -= dA12 * y1;
                r1 -= dR12 * y1;
                g1 -= dG12 * y1;
                b1 -= dB12 * y1;
                y1 = 0.0F;
            }

            // Edge 0-2 is on the left when its slope is smaller than edge 0-1's. With a flat top
            // (y0 == y1), dx01 is meaningless, so it is compared with edge 1-2: both edges meet at
            // vertex 2, so dx20 > dx12 exactly when x0 < x1.
            if (y0 != y1 && dx20 < dx01 || y0 == y1 && dx20 > dx12) {
                // long edge on the left
                float startRow = (float)((int)(y0 + 0.5F));
                float midRow = (float)((int)(y1 + 0.5F));
                float lowerRows = (float)((int)(y2 + 0.5F)) - midRow;
                float upperRows = midRow - startRow;
                // startRow can equal clipBottom when y0 lies within half a row of it. rowOffsets
                // therefore needs an entry at index clipBottom, even though no row is drawn in
                // that case.
                float offset = (float)this.rowOffsets[(int)startRow];

                // The pre-decrement runs the body exactly upperRows times; a zero or negative
                // count draws nothing.
                while ((upperRows -= 1.0F) >= 0.0F) {
                    // The span's first x is always the left edge, so the edge values are passed in
                    // left-to-right order.
                    this.drawTexturedSpan2(this.pixels, this.texels, (int)offset, (int)longX, (int)x0, longInvW, invW0, longInvZ, invZ0, longUz, uz0, longVz, vz0, longS, s0, longA, a0, longR, r0, longG, g0, longB, b0);
                    x0 += dx01;
                    longX += dx20;
                    invW0 += dInvW01;
                    longInvW += dInvW20;
                    invZ0 += dInvZ01;
                    longInvZ += dInvZ20;
                    uz0 += dUz01;
                    longUz += dUz20;
                    vz0 += dVz01;
                    longVz += dVz20;
                    s0 += dS01;
                    longS += dS20;
                    a0 += dA01;
                    longA += dA20;
                    r0 += dR01;
                    longR += dR20;
                    g0 += dG01;
                    longG += dG20;
                    b0 += dB01;
                    longB += dB20;
                    // offset is carried as a float, so it stays exact only while it is below 2^24
                    // = 16,777,216.
                    offset += (float)this.rowStride;
                }

                // The long edge continues from where the upper section stopped. Only the short
                // side switches to vertex 1 and edge 1-2.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan2(this.pixels, this.texels, (int)offset, (int)longX, (int)x1, longInvW, invW1, longInvZ, invZ1, longUz, uz1, longVz, vz1, longS, s1, longA, a1, longR, r1, longG, g1, longB, b1);
                    x1 += dx12;
                    longX += dx20;
                    invW1 += dInvW12;
                    longInvW += dInvW20;
                    invZ1 += dInvZ12;
                    longInvZ += dInvZ20;
                    uz1 += dUz12;
                    longUz += dUz20;
                    vz1 += dVz12;
                    longVz += dVz20;
                    s1 += dS12;
                    longS += dS20;
                    a1 += dA12;
                    longA += dA20;
                    r1 += dR12;
                    longR += dR20;
                    g1 += dG12;
                    longG += dG20;
                    b1 += dB12;
                    longB += dB20;
                    offset += (float)this.rowStride;
                }
            } else {
                // long edge on the right
                float startRow = (float)((int)(y0 + 0.5F));
                float midRow = (float)((int)(y1 + 0.5F));
                float lowerRows = (float)((int)(y2 + 0.5F)) - midRow;
                float upperRows = midRow - startRow;
                float offset = (float)this.rowOffsets[(int)startRow];

                while ((upperRows -= 1.0F) >= 0.0F) {
                    // The long edge is on the right here, so vertex-side values come first as the
                    // left end of each span.
                    this.drawTexturedSpan2(this.pixels, this.texels, (int)offset, (int)x0, (int)longX, invW0, longInvW, invZ0, longInvZ, uz0, longUz, vz0, longVz, s0, longS, a0, longA, r0, longR, g0, longG, b0, longB);
                    x0 += dx01;
                    longX += dx20;
                    invW0 += dInvW01;
                    longInvW += dInvW20;
                    invZ0 += dInvZ01;
                    longInvZ += dInvZ20;
                    uz0 += dUz01;
                    longUz += dUz20;
                    vz0 += dVz01;
                    longVz += dVz20;
                    s0 += dS01;
                    longS += dS20;
                    a0 += dA01;
                    longA += dA20;
                    r0 += dR01;
                    longR += dR20;
                    g0 += dG01;
                    longG += dG20;
                    b0 += dB01;
                    longB += dB20;
                    offset += (float)this.rowStride;
                }

                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan2(this.pixels, this.texels, (int)offset, (int)x1, (int)longX, invW1, longInvW, invZ1, longInvZ, uz1, longUz, vz1, longVz, s1, longS, a1, longA, r1, longR, g1, longG, b1, longB);
                    x1 += dx12;
                    longX += dx20;
                    invW1 += dInvW12;
                    longInvW += dInvW20;
                    invZ1 += dInvZ12;
                    longInvZ += dInvZ20;
                    uz1 += dUz12;
                    longUz += dUz20;
                    vz1 += dVz12;
                    longVz += dVz20;
                    s1 += dS12;
                    longS += dS20;
                    a1 += dA12;
                    longA += dA20;
                    r1 += dR12;
                    longR += dR20;
                    g1 += dG12;
                    longG += dG20;
                    b1 += dB12;
                    longB += dB20;
                    offset += (float)this.rowStride;
                }
            }
        } else {
            // values along edge 0-2
            float longX = x0;
            float longInvW = invW0;
            float longInvZ = invZ0;
            float longUz = uz0;
            float longVz = vz0;
            float longS = s0;
            float longA = a0;
            float longR = r0;
            float longG = g0;
            float longB = b0;
            if (y0 < 0.0F) {
                x0 -= dx01 * y0;
                longX -= dx20 * y0;
                invW0 -= dInvW01 * y0;
                longInvW -= dInvW20 * y0;
                invZ0 -= dInvZ01 * y0;
                longInvZ -= dInvZ20 * y0;
                uz0 -= dUz01 * y0;
                longUz -= dUz20 * y0;
                vz0 -= dVz01 * y0;
                longVz -= dVz20 * y0;
                s0 -= dS01 * y0;
                longS -= dS20 * y0;
                a0 -= dA01 * y0;
                longA -= dA20 * y0;
                r0 -= dR01 * y0;
                longR -= dR20 * y0;
                g0 -= dG01 * y0;
                longG -= dG20 * y0;
                b0 -= dB01 * y0;
                longB -= dB20 * y0;
                y0 = 0.0F;
            }

            // Vertex 2 is the middle vertex in this branch, so edge 1-2 begins at vertex 2 and is
            // clipped there.
            if (y2 < 0.0F) {
                x2 -= dx12 * y2;
                invW2 -= dInvW12 * y2;
                invZ2 -= dInvZ12 * y2;
                uz2 -= dUz12 * y2;
                vz2 -= dVz12 * y2;
                s2 -= dS12 * y2;
                a2 -= dA12 * y2;
                r2 -= dR12 * y2;
                g2 -= dG12 * y2;
                b2 -= dB12 * y2;
                y2 = 0.0F;
            }

            // In this branch edge 0-1 is the long edge. With a flat top (y0 == y2), edges 0-1 and
            // 2-1 meet at vertex 1, so dx12 > dx01 exactly when vertex 2 is left of vertex 0.
            if (y0 != y2 && dx20 < dx01 || y0 == y2 && dx12 > dx01) {
                float startRow = (float)((int)(y0 + 0.5F));
                float midRow = (float)((int)(y2 + 0.5F));
                // Here y1 is the bottom, so the lower section runs from y2 down to y1.
                float lowerRows = (float)((int)(y1 + 0.5F)) - midRow;
                float upperRows = midRow - startRow;
                float offset = (float)this.rowOffsets[(int)startRow];

                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan2(this.pixels, this.texels, (int)offset, (int)longX, (int)x0, longInvW, invW0, longInvZ, invZ0, longUz, uz0, longVz, vz0, longS, s0, longA, a0, longR, r0, longG, g0, longB, b0);
                    x0 += dx01;
                    longX += dx20;
                    invW0 += dInvW01;
                    longInvW += dInvW20;
                    invZ0 += dInvZ01;
                    longInvZ += dInvZ20;
                    uz0 += dUz01;
                    longUz += dUz20;
                    vz0 += dVz01;
                    longVz += dVz20;
                    s0 += dS01;
                    longS += dS20;
                    a0 += dA01;
                    longA += dA20;
                    r0 += dR01;
                    longR += dR20;
                    g0 += dG01;
                    longG += dG20;
                    b0 += dB01;
                    longB += dB20;
                    offset += (float)this.rowStride;
                }

                while ((lowerRows -= 1.0F) >= 0.0F) {
                    // Edge 0-2 ends at vertex 2, so the left side continues from vertex 2 along
                    // edge 1-2. x0 keeps following edge 0-1 on the right.
                    this.drawTexturedSpan2(this.pixels, this.texels, (int)offset, (int)x2, (int)x0, invW2, invW0, invZ2, invZ0, uz2, uz0, vz2, vz0, s2, s0, a2, a0, r2, r0, g2, g0, b2, b0);
                    x2 += dx12;
                    x0 += dx01;
                    invW2 += dInvW12;
                    invW0 += dInvW01;
                    invZ2 += dInvZ12;
                    invZ0 += dInvZ01;
                    uz2 += dUz12;
                    uz0 += dUz01;
                    vz2 += dVz12;
                    vz0 += dVz01;
                    s2 += dS12;
                    s0 += dS01;
                    a2 += dA12;
                    a0 += dA01;
                    r2 += dR12;
                    r0 += dR01;
                    g2 += dG12;
                    g0 += dG01;
                    b2 += dB12;
                    b0 += dB01;
                    offset += (float)this.rowStride;
                }
            } else {
                float startRow = (float)((int)(y0 + 0.5F));
                float midRow = (float)((int)(y2 + 0.5F));
                float lowerRows = (float)((int)(y1 + 0.5F)) - midRow;
                float upperRows = midRow - startRow;
                float offset = (float)this.rowOffsets[(int)startRow];

                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan2(this.pixels, this.texels, (int)offset, (int)x0, (int)longX, invW0, longInvW, invZ0, longInvZ, uz0, longUz, vz0, longVz, s0, longS, a0, longA, r0, longR, g0, longG, b0, longB);
                    longX += dx20;
                    x0 += dx01;
                    longInvW += dInvW20;
                    invW0 += dInvW01;
                    longInvZ += dInvZ20;
                    invZ0 += dInvZ01;
                    longUz += dUz20;
                    uz0 += dUz01;
                    longVz += dVz20;
                    vz0 += dVz01;
                    longS += dS20;
                    s0 += dS01;
                    longA += dA20;
                    a0 += dA01;
                    longR += dR20;
                    r0 += dR01;
                    longG += dG20;
                    g0 += dG01;
                    longB += dB20;
                    b0 += dB01;
                    offset += (float)this.rowStride;
                }

                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan2(this.pixels, this.texels, (int)offset, (int)x0, (int)x2, invW0, invW2, invZ0, invZ2, uz0, uz2, vz0, vz2, s0, s2, a0, a2, r0, r2, g0, g2, b0, b2);
                    x0 += dx01;
                    x2 += dx12;
                    invW0 += dInvW01;
                    invW2 += dInvW12;
                    invZ0 += dInvZ01;
                    invZ2 += dInvZ12;
                    uz0 += dUz01;
                    uz2 += dUz12;
                    vz0 += dVz01;
                    vz2 += dVz12;
                    s0 += dS01;
                    s2 += dS12;
                    a0 += dA01;
                    a2 += dA12;
                    r0 += dR01;
                    r2 += dR12;
                    g0 += dG01;
                    g2 += dG12;
                    b0 += dB01;
                    b2 += dB12;
                    offset += (float)this.rowStride;
                }
            }
        }
    }

    final void drawTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float w0, float w1, float w2, float z0, float z1, float z2) {
        this.fillTriangle6(y0, y1, y2, x0, x1, x2, w0, w1, w2, 0);
    }
}
