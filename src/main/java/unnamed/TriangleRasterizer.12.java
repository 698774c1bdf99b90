package unnamed;

/**
 * Rasterises one triangle into pixels with per-vertex ARGB colour, fog depth and z, and with u/v
 * texture coordinates divided by w when texels are found for the texture id.
 */
final class TriangleRasterizer {

    private int cachedKey;
    int[] rowOffsets;
    private int fogColor;
    private Object[] renderers;
    private int textureMask;
    private boolean wrapTexture;
    private int rowStride;
    float depthScale;
    private int alphaMode;
    private int alphaMode2;
    private int[] texels;
    float clipMinY;
    int clipBottom;
    private int texWidth;
    private int[] pixels;

    final void drawTriangle4(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2,
            float w0, float w1, float w2, float u0, float u1, float u2, float v0, float v1, float v2, int color0,
            int color1, int color2, int fogColor, float fogDepth0, float fogDepth1, float fogDepth2, int textureId) {
        // The texture lookups run again only when textureId differs from cachedKey. Otherwise
        // texels, texWidth, textureMask, alphaMode2 and wrapTexture from the earlier lookup are
        // reused.
        if (textureId != this.cachedKey) {
            this.texels = TextureCache.getPixels(this.renderers, textureId);
            if (this.texels == null) {
                // With no texels the triangle is drawn with plain shading instead. Fog is applied
                // to the vertex colours up front because that call takes no fog depths.
                this.fillShadedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2,
                        ColorUtil.applyFog(fogColor, color0, 35, fogDepth0),
                        ColorUtil.applyFog(fogColor, color1, 35, fogDepth1),
                        ColorUtil.applyFog(fogColor, color2, 35, fogDepth2));
                return;
            }

            this.texWidth = TextureCache.isLowDetail(this.renderers, textureId) ? 64 : ((int[]) ((int[]) this.renderers[1]))[17] * 1209824121;
            // texWidth - 1 works as a wrap mask only for power-of-two widths; for example, 64
            // gives 63.
            this.textureMask = this.texWidth - 1;
            this.alphaMode2 = TextureCache.getAlphaMode(this.renderers, textureId);
            this.wrapTexture = TextureCache.isRepeating(this.renderers, textureId);
        }

        this.fogColor = fogColor;
        // Make vertex 0 the topmost one
        if (!(y0 <= y1) || !(y0 <= y2)) {
            float tmp;
            int tmpColor;
            // Only vertex 0 is forced to the top. Vertices 1 and 2 may stay in either order, which
            // the y1 < y2 split below handles. Every per-vertex value is swapped together, so any
            // new attribute must be swapped in both branches.
            if (y1 <= y2) {
                tmp = x0;
                x0 = x1;
                x1 = tmp;
                tmp = y0;
                y0 = y1;
                y1 = tmp;
                tmp = z0;
                z0 = z1;
                z1 = tmp;
                tmp = u0;
                u0 = u1;
                u1 = tmp;
                tmp = v0;
                v0 = v1;
                v1 = tmp;
                tmp = w0;
                w0 = w1;
                w1 = tmp;
                tmp = fogDepth0;
                fogDepth0 = fogDepth1;
                fogDepth1 = tmp;
                tmpColor = color0;
                color0 = color1;
                color1 = tmpColor;
            } else {
                tmp = x0;
                x0 = x2;
                x2 = tmp;
                tmp = y0;
                y0 = y2;
                y2 = tmp;
                tmp = z0;
                z0 = z2;
                z2 = tmp;
                tmp = u0;
                u0 = u2;
                u2 = tmp;
                tmp = v0;
                v0 = v2;
                v2 = tmp;
                tmp = w0;
                w0 = w2;
                w2 = tmp;
                tmp = fogDepth0;
                fogDepth0 = fogDepth2;
                fogDepth2 = tmp;
                tmpColor = color0;
                color0 = color2;
                color2 = tmpColor;
            }
        }

        // u and v are divided by w, and 1/w is kept, so that these values can be stepped linearly
        // per row and per pixel. A w or z of 0 gives infinities here.
        float uw0 = u0 / w0;
        float uw1 = u1 / w1;
        float uw2 = u2 / w2;
        float vw0 = v0 / w0;
        float vw1 = v1 / w1;
        float vw2 = v2 / w2;
        float invZ0 = 1.0F / z0;
        float invZ1 = 1.0F / z1;
        float invZ2 = 1.0F / z2;
        float invW0 = 1.0F / w0;
        float invW1 = 1.0F / w1;
        float invW2 = 1.0F / w2;
        // The & 255 removes the sign extension of >> 24, so 0xFF000000 gives alpha 255 rather than
        // -1. Floats keep the fractional per-row steps.
        float alpha0 = (float) (color0 >> 24 & 255);
        float alpha1 = (float) (color1 >> 24 & 255);
        float alpha2 = (float) (color2 >> 24 & 255);
        float red0 = (float) (color0 >> 16 & 255);
        float red1 = (float) (color1 >> 16 & 255);
        float red2 = (float) (color2 >> 16 & 255);
        float green0 = (float) (color0 >> 8 & 255);
        float green1 = (float) (color1 >> 8 & 255);
        float green2 = (float) (color2 >> 8 & 255);
        float blue0 = (float) (color0 & 255);
        float blue1 = (float) (color1 & 255);
        float blue2 = (float) (color2 & 255);

        // Per-row gradients along edge 0 -> 1
        float dx01 = 0.0F;
        float dInvZ01 = 0.0F;
        float dInvW01 = 0.0F;
        float dUw01 = 0.0F;
        float dVw01 = 0.0F;
        float dFog01 = 0.0F;
        float dAlpha01 = 0.0F;
        float dRed01 = 0.0F;
        float dGreen01 = 0.0F;
        float dBlue01 = 0.0F;
        // A horizontal edge keeps all its gradients at 0, which avoids a division by zero.
        if (y1 != y0) {
            float height01 = y1 - y0;
            dx01 = (x1 - x0) / height01;
            dInvZ01 = (invZ1 - invZ0) / height01;
            dInvW01 = (invW1 - invW0) / height01;
            dUw01 = (uw1 - uw0) / height01;
            dVw01 = (vw1 - vw0) / height01;
            dFog01 = (fogDepth1 - fogDepth0) / height01;
            dAlpha01 = (alpha1 - alpha0) / height01;
            dRed01 = (red1 - red0) / height01;
            dGreen01 = (green1 - green0) / height01;
            dBlue01 = (blue1 - blue0) / height01;
        }

        // Per-row gradients along edge 1 -> 2
        float dx12 = 0.0F;
        float dInvZ12 = 0.0F;
        float dInvW12 = 0.0F;
        float dUw12 = 0.0F;
        float dVw12 = 0.0F;
        float dFog12 = 0.0F;
        float dAlpha12 = 0.0F;
        float dRed12 = 0.0F;
        float dGreen12 = 0.0F;
        float dBlue12 = 0.0F;
        if (y2 != y1) {
            float height12 = y2 - y1;
            dx12 = (x2 - x1) / height12;
            dInvZ12 = (invZ2 - invZ1) / height12;
            dInvW12 = (invW2 - invW1) / height12;
            dUw12 = (uw2 - uw1) / height12;
            dVw12 = (vw2 - vw1) / height12;
            dFog12 = (fogDepth2 - fogDepth1) / height12;
            dAlpha12 = (alpha2 - alpha1) / height12;
            dRed12 = (red2 - red1) / height12;
            dGreen12 = (green2 - green1) / height12;
            dBlue12 = (blue2 - blue1) / height12;
        }

        // Per-row gradients along edge 2 -> 0
        float dx20 = 0.0F;
        float dInvZ20 = 0.0F;
        float dInvW20 = 0.0F;
        float dUw20 = 0.0F;
        float dVw20 = 0.0F;
        float dFog20 = 0.0F;
        float dAlpha20 = 0.0F;
        float dRed20 = 0.0F;
        float dGreen20 = 0.0F;
        float dBlue20 = 0.0F;
        if (y0 != y2) {
            // height20 is zero or negative because y0 is the top, but the numerators are reversed
            // too. So dx20 and the other 2->0 gradients are still per-row steps going down, equal
            // to (x2 - x0) / (y2 - y0).
            float height20 = y0 - y2;
            dx20 = (x0 - x2) / height20;
            dInvZ20 = (invZ0 - invZ2) / height20;
            dInvW20 = (invW0 - invW2) / height20;
            dUw20 = (uw0 - uw2) / height20;
            dVw20 = (vw0 - vw2) / height20;
            dFog20 = (fogDepth0 - fogDepth2) / height20;
            dAlpha20 = (alpha0 - alpha2) / height20;
            dRed20 = (red0 - red2) / height20;
            dGreen20 = (green0 - green2) / height20;
            dBlue20 = (blue0 - blue2) / height20;
        }

        // The gradients are computed before this clamp, so cutting y1 and y2 to clipBottom only
        // shortens the row counts and keeps the slopes of the whole triangle. A triangle whose top
        // is at or below clipBottom has no row to draw.
        if (y0 >= this.clipBottom) {
            return;
        }
        if (y1 > this.clipBottom) {
            y1 = this.clipBottom;
        }
        if (y2 > this.clipBottom) {
            y2 = this.clipBottom;
        }

        // y1 < y2 means vertex 1 is the middle vertex and edge 0->2 spans the full height.
        // Otherwise vertex 2 is the middle one and 0->1 is the long edge; this includes y1 == y2,
        // where the lower part has no rows.
        if (y1 < y2) {
            // Values walking down edge 0 -> 2 from vertex 0
            float edgeX = x0;
            float edgeInvZ = invZ0;
            float edgeInvW = invW0;
            float edgeUw = uw0;
            float edgeVw = vw0;
            float edgeFog = fogDepth0;
            float edgeAlpha = alpha0;
            float edgeRed = red0;
            float edgeGreen = green0;
            float edgeBlue = blue0;
            // Top clip: both edges leaving vertex 0 are advanced by -y0 rows so they start on row
            // 0. For y0 = -10 and dx01 = 0.5, x0 moves 5 pixels right. The edge values were copied
            // from vertex 0 first, so both walks begin at the vertex.
            if (y0 < 0.0F) {
                x0 -= dx01 * y0;
                edgeX -= dx20 * y0;
                invZ0 -= dInvZ01 * y0;
                edgeInvZ -= dInvZ20 * y0;
                invW0 -= dInvW01 * y0;
                edgeInvW -= dInvW20 * y0;
                uw0 -= dUw01 * y0;
                edgeUw -= dUw20 * y0;
                vw0 -= dVw01 * y0;
                edgeVw -= dVw20 * y0;
                fogDepth0 -= dFog01 * y0;
                edgeFog -= dFog20 * y0;
                alpha0 -= dAlpha01 * y0;
                edgeAlpha -= dAlpha20 * y0;
                red0 -= dRed01 * y0;
                edgeRed -= dRed20 * y0;
                green0 -= dGreen01 * y0;
                edgeGreen -= dGreen20 * y0;
                blue0 -= dBlue01 * y0;
                edgeBlue -= dBlue20 * y0;
                y0 = 0.0F;
            }

            // When the middle vertex is also above row 0, the upper part gets no rows once both
            // are 0. The short edge 1->2 is then advanced to row 0 instead, and the long edge is
            // already there from the step above.
            if (y1 < 0.0F) {
                x1 -= dx12 * y1;
                invZ1 -= dInvZ12 * y1;
                invW1 -= dInvW12 * y1;
                uw1 -= dUw12 * y1;
                vw1 -= dVw12 * y1;
                fogDepth1 -= dFog12 * y1;
                alpha1 -= dAlpha12 * y1;
                red1 -= dRed12 * y1;
                green1 -= dGreen12 * y1;
                blue1 -= dBlue12 * y1;
                y1 = 0.0F;
            }

            // This picks which edge is on the left. Both edges leave vertex 0 at the same x, so
            // dx20 < dx01 puts the long edge 0->2 on the left. With a flat top (y0 == y1) the
            // start xs differ and both edges converge on vertex 2, so dx20 > dx12 means x0 < x1,
            // and the long edge is again on the left. Spans are always passed with the left end
            // first.
            if (y0 != y1 && dx20 < dx01 || y0 == y1 && dx20 > dx12) {
                // Rows are rounded to the nearest integer, and y0 is 0 or more after the top clip.
                // For example, y0 = 2.4 and y1 = 7.6 give start row 2, mid row 8 and 6 upper rows.
                // The counts are floats holding whole numbers.
                float startRow = (int) (y0 + 0.5F);
                float midRow = (int) (y1 + 0.5F);
                float lowerRows = (int) (y2 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                // rowOffsets gives the index of the start row's first pixel. Later rows are
                // reached by adding rowStride, so rows must lie rowStride pixels apart.
                float rowOffset = this.rowOffsets[(int) startRow];
                // The pre-decrement runs the body exactly upperRows times. A count of 0 or less
                // draws nothing, which covers a flat top and a middle vertex clipped to row 0.
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan3(this.pixels, this.texels, (int) rowOffset, (int) edgeX, (int) x0, edgeInvZ, invZ0,
                            edgeInvW, invW0, edgeUw, uw0, edgeVw, vw0, edgeFog, fogDepth0, edgeAlpha, alpha0,
                            edgeRed, red0, edgeGreen, green0, edgeBlue, blue0);
                    x0 += dx01;
                    edgeX += dx20;
                    invZ0 += dInvZ01;
                    edgeInvZ += dInvZ20;
                    invW0 += dInvW01;
                    edgeInvW += dInvW20;
                    uw0 += dUw01;
                    edgeUw += dUw20;
                    vw0 += dVw01;
                    edgeVw += dVw20;
                    fogDepth0 += dFog01;
                    edgeFog += dFog20;
                    alpha0 += dAlpha01;
                    edgeAlpha += dAlpha20;
                    red0 += dRed01;
                    edgeRed += dRed20;
                    green0 += dGreen01;
                    edgeGreen += dGreen20;
                    blue0 += dBlue01;
                    edgeBlue += dBlue20;
                    rowOffset += (float) this.rowStride;
                }
                // The long edge carries on from where the upper loop left it. The short edge
                // restarts from vertex 1's own values, so stepping error from edge 0->1 does not
                // carry over.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan3(this.pixels, this.texels, (int) rowOffset, (int) edgeX, (int) x1, edgeInvZ, invZ1,
                            edgeInvW, invW1, edgeUw, uw1, edgeVw, vw1, edgeFog, fogDepth1, edgeAlpha, alpha1,
                            edgeRed, red1, edgeGreen, green1, edgeBlue, blue1);
                    x1 += dx12;
                    edgeX += dx20;
                    invZ1 += dInvZ12;
                    edgeInvZ += dInvZ20;
                    invW1 += dInvW12;
                    edgeInvW += dInvW20;
                    uw1 += dUw12;
                    edgeUw += dUw20;
                    vw1 += dVw12;
                    edgeVw += dVw20;
                    fogDepth1 += dFog12;
                    edgeFog += dFog20;
                    alpha1 += dAlpha12;
                    edgeAlpha += dAlpha20;
                    red1 += dRed12;
                    edgeRed += dRed20;
                    green1 += dGreen12;
                    edgeGreen += dGreen20;
                    blue1 += dBlue12;
                    edgeBlue += dBlue20;
                    rowOffset += (float) this.rowStride;
                }
            } else {
                float startRow = (int) (y0 + 0.5F);
                float midRow = (int) (y1 + 0.5F);
                float lowerRows = (int) (y2 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                float rowOffset = this.rowOffsets[(int) startRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan3(this.pixels, this.texels, (int) rowOffset, (int) x0, (int) edgeX, invZ0, edgeInvZ,
                            invW0, edgeInvW, uw0, edgeUw, vw0, edgeVw, fogDepth0, edgeFog, alpha0, edgeAlpha,
                            red0, edgeRed, green0, edgeGreen, blue0, edgeBlue);
                    x0 += dx01;
                    edgeX += dx20;
                    invZ0 += dInvZ01;
                    edgeInvZ += dInvZ20;
                    invW0 += dInvW01;
                    edgeInvW += dInvW20;
                    uw0 += dUw01;
                    edgeUw += dUw20;
                    vw0 += dVw01;
                    edgeVw += dVw20;
                    fogDepth0 += dFog01;
                    edgeFog += dFog20;
                    alpha0 += dAlpha01;
                    edgeAlpha += dAlpha20;
                    red0 += dRed01;
                    edgeRed += dRed20;
                    green0 += dGreen01;
                    edgeGreen += dGreen20;
                    blue0 += dBlue01;
                    edgeBlue += dBlue20;
                    rowOffset += (float) this.rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan3(this.pixels, this.texels, (int) rowOffset, (int) x1, (int) edgeX, invZ1, edgeInvZ,
                            invW1, edgeInvW, uw1, edgeUw, vw1, edgeVw, fogDepth1, edgeFog, alpha1, edgeAlpha,
                            red1, edgeRed, green1, edgeGreen, blue1, edgeBlue);
                    x1 += dx12;
                    edgeX += dx20;
                    invZ1 += dInvZ12;
                    edgeInvZ += dInvZ20;
                    invW1 += dInvW12;
                    edgeInvW += dInvW20;
                    uw1 += dUw12;
                    edgeUw += dUw20;
                    vw1 += dVw12;
                    edgeVw += dVw20;
                    fogDepth1 += dFog12;
                    edgeFog += dFog20;
                    alpha1 += dAlpha12;
                    edgeAlpha += dAlpha20;
                    red1 += dRed12;
                    edgeRed += dRed20;
                    green1 += dGreen12;
                    edgeGreen += dGreen20;
                    blue1 += dBlue12;
                    edgeBlue += dBlue20;
                    rowOffset += (float) this.rowStride;
                }
            }
        } else {
            // Values walking down edge 0 -> 2 from vertex 0
            float edgeX = x0;
            float edgeInvZ = invZ0;
            float edgeInvW = invW0;
            float edgeUw = uw0;
            float edgeVw = vw0;
            float edgeFog = fogDepth0;
            float edgeAlpha = alpha0;
            float edgeRed = red0;
            float edgeGreen = green0;
            float edgeBlue = blue0;
            if (y0 < 0.0F) {
                x0 -= dx01 * y0;
                edgeX -= dx20 * y0;
                invZ0 -= dInvZ01 * y0;
                edgeInvZ -= dInvZ20 * y0;
                invW0 -= dInvW01 * y0;
                edgeInvW -= dInvW20 * y0;
                uw0 -= dUw01 * y0;
                edgeUw -= dUw20 * y0;
                vw0 -= dVw01 * y0;
                edgeVw -= dVw20 * y0;
                fogDepth0 -= dFog01 * y0;
                edgeFog -= dFog20 * y0;
                alpha0 -= dAlpha01 * y0;
                edgeAlpha -= dAlpha20 * y0;
                red0 -= dRed01 * y0;
                edgeRed -= dRed20 * y0;
                green0 -= dGreen01 * y0;
                edgeGreen -= dGreen20 * y0;
                blue0 -= dBlue01 * y0;
                edgeBlue -= dBlue20 * y0;
                y0 = 0.0F;
            }

            // Same clip for the short edge 2->1, which starts at vertex 2, the middle vertex in
            // this branch.
            if (y2 < 0.0F) {
                x2 -= dx12 * y2;
                invZ2 -= dInvZ12 * y2;
                invW2 -= dInvW12 * y2;
                uw2 -= dUw12 * y2;
                vw2 -= dVw12 * y2;
                fogDepth2 -= dFog12 * y2;
                alpha2 -= dAlpha12 * y2;
                red2 -= dRed12 * y2;
                green2 -= dGreen12 * y2;
                blue2 -= dBlue12 * y2;
                y2 = 0.0F;
            }

            // This is the same left/right choice with vertex 2 as the middle vertex and 0->1 as
            // the long edge. For a flat top (y0 == y2) both edges converge on vertex 1, so dx12 >
            // dx01 means x2 < x0 and the short side lies on the left.
            if (y0 != y2 && dx20 < dx01 || y0 == y2 && dx12 > dx01) {
                float startRow = (int) (y0 + 0.5F);
                float midRow = (int) (y2 + 0.5F);
                float lowerRows = (int) (y1 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                float rowOffset = this.rowOffsets[(int) startRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan3(this.pixels, this.texels, (int) rowOffset, (int) edgeX, (int) x0, edgeInvZ, invZ0,
                            edgeInvW, invW0, edgeUw, uw0, edgeVw, vw0, edgeFog, fogDepth0, edgeAlpha, alpha0,
                            edgeRed, red0, edgeGreen, green0, edgeBlue, blue0);
                    x0 += dx01;
                    edgeX += dx20;
                    invZ0 += dInvZ01;
                    edgeInvZ += dInvZ20;
                    invW0 += dInvW01;
                    edgeInvW += dInvW20;
                    uw0 += dUw01;
                    edgeUw += dUw20;
                    vw0 += dVw01;
                    edgeVw += dVw20;
                    fogDepth0 += dFog01;
                    edgeFog += dFog20;
                    alpha0 += dAlpha01;
                    edgeAlpha += dAlpha20;
                    red0 += dRed01;
                    edgeRed += dRed20;
                    green0 += dGreen01;
                    edgeGreen += dGreen20;
                    blue0 += dBlue01;
                    edgeBlue += dBlue20;
                    rowOffset += (float) this.rowStride;
                }
                // In this branch the long edge 0->1 (x0 and its companions) keeps stepping, while
                // the short edge switches from 0->2 to 2->1, starting at vertex 2.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan3(this.pixels, this.texels, (int) rowOffset, (int) x2, (int) x0, invZ2, invZ0,
                            invW2, invW0, uw2, uw0, vw2, vw0, fogDepth2, fogDepth0, alpha2, alpha0,
                            red2, red0, green2, green0, blue2, blue0);
                    x2 += dx12;
                    x0 += dx01;
                    invZ2 += dInvZ12;
                    invZ0 += dInvZ01;
                    invW2 += dInvW12;
                    invW0 += dInvW01;
                    uw2 += dUw12;
                    uw0 += dUw01;
                    vw2 += dVw12;
                    vw0 += dVw01;
                    fogDepth2 += dFog12;
                    fogDepth0 += dFog01;
                    alpha2 += dAlpha12;
                    alpha0 += dAlpha01;
                    red2 += dRed12;
                    red0 += dRed01;
                    green2 += dGreen12;
                    green0 += dGreen01;
                    blue2 += dBlue12;
                    blue0 += dBlue01;
                    rowOffset += (float) this.rowStride;
                }
            } else {
                float startRow = (int) (y0 + 0.5F);
                float midRow = (int) (y2 + 0.5F);
                float lowerRows = (int) (y1 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                float rowOffset = this.rowOffsets[(int) startRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan3(this.pixels, this.texels, (int) rowOffset, (int) x0, (int) edgeX, invZ0, edgeInvZ,
                            invW0, edgeInvW, uw0, edgeUw, vw0, edgeVw, fogDepth0, edgeFog, alpha0, edgeAlpha,
                            red0, edgeRed, green0, edgeGreen, blue0, edgeBlue);
                    edgeX += dx20;
                    x0 += dx01;
                    edgeInvZ += dInvZ20;
                    invZ0 += dInvZ01;
                    edgeInvW += dInvW20;
                    invW0 += dInvW01;
                    edgeUw += dUw20;
                    uw0 += dUw01;
                    edgeVw += dVw20;
                    vw0 += dVw01;
                    edgeFog += dFog20;
                    fogDepth0 += dFog01;
                    edgeAlpha += dAlpha20;
                    alpha0 += dAlpha01;
                    edgeRed += dRed20;
                    red0 += dRed01;
                    edgeGreen += dGreen20;
                    green0 += dGreen01;
                    edgeBlue += dBlue20;
                    blue0 += dBlue01;
                    rowOffset += (float) this.rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    this.drawTexturedSpan3(this.pixels, this.texels, (int) rowOffset, (int) x0, (int) x2, invZ0, invZ2,
                            invW0, invW2, uw0, uw2, vw0, vw2, fogDepth0, fogDepth2, alpha0, alpha2,
                            red0, red2, green0, green2, blue0, blue2);
                    x0 += dx01;
                    x2 += dx12;
                    invZ0 += dInvZ01;
                    invZ2 += dInvZ12;
                    invW0 += dInvW01;
                    invW2 += dInvW12;
                    uw0 += dUw01;
                    uw2 += dUw12;
                    vw0 += dVw01;
                    vw2 += dVw12;
                    fogDepth0 += dFog01;
                    fogDepth2 += dFog12;
                    alpha0 += dAlpha01;
                    alpha2 += dAlpha12;
                    red0 += dRed01;
                    red2 += dRed12;
                    green0 += dGreen01;
                    green2 += dGreen12;
                    blue0 += dBlue01;
                    blue2 += dBlue12;
                    rowOffset += (float) this.rowStride;
                }
            }
        }
    }
}
