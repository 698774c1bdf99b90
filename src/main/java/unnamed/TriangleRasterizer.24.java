package unnamed;

/**
 * Span fillers for a software rasterizer. Pixels are packed RGB ints in dst, and depthBuffer is
 * indexed by the same offsets. A pixel passes the depth test only when its value is strictly less
 * than the stored one, so equal depths never overwrite.
 */
final class TriangleRasterizer {
    float opacity;
    boolean clipEnabled;
    int clipRight;
    int clipBottom;
    int alpha;
    private int textureMask;
    private int alphaMode2;
    private int fogColor;
    private int texWidth;
    private boolean wrapTexture;
    private int[] texels;
    private float ambient;
    private int[] lightTable;
    private float[] depthBuffer;
    private Object[] flags;

    /**
     * Fills columns z1 (inclusive) to z2 (exclusive) of one row starting at offset with a flat
     * color. w1 is the depth at column 0 and w2 is the per-column step, not an end value. Only the
     * flags[18] branch writes depth back.
     */
    private void fillDepthSpan(int[] dst, int offset, int color, int shade, int z1, int z2, float w1, float w2) {
        if (clipEnabled) {
            if (z2 > clipRight) {
                z2 = clipRight;
            }

            if (z1 < 0) {
                z1 = 0;
            }
        }

        // An empty or fully clipped span returns before any array is touched.
        if (z1 >= z2) {
            return;
        }

        // Starts one slot early because every write below pre-increments offset.
        offset += z1 - 1;
        // The loop is unrolled by four and the remainder is handled after it. For example, z1=3
        // and z2=13 give 10 pixels: n=2 unrolled passes, then (10 & 3)=2 single steps.
        int n = (z2 - z1) >> 2;
        // Depth is linear in the column, so starting mid-row means adding z1 steps to the column-0
        // value.
        float w = w1 + w2 * z1;
        if (((boolean[]) flags[18])[0]) {
            int a;
            int r;
            int g;
            int b;
            if (alpha == 0) {
                while (--n >= 0) {
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        dst[offset] = color;
                        depthBuffer[offset] = w;
                    }

                    w += w2;
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        dst[offset] = color;
                        depthBuffer[offset] = w;
                    }

                    w += w2;
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        dst[offset] = color;
                        depthBuffer[offset] = w;
                    }

                    w += w2;
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        dst[offset] = color;
                        depthBuffer[offset] = w;
                    }

                    w += w2;
                }

                for (n = (z2 - z1) & 3; --n >= 0; w += w2) {
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        dst[offset] = color;
                        depthBuffer[offset] = w;
                    }
                }
            } else if (alpha == 254) {
                // This mode copies each covered pixel one slot to the left, reading dst[offset-1].
                // Column 0 and the last clip column are rejected so the shift cannot leave the
                // row. This check runs even when clipEnabled is false.
                if (z1 == 0 || z2 > clipRight - 1) {
                    return;
                }

                while (--n >= 0) {
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        // This mode moves existing pixels and leaves depthBuffer unchanged.
                        dst[offset - 1] = dst[offset];
                    }

                    w += w2;
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        dst[offset - 1] = dst[offset];
                    }

                    w += w2;
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        dst[offset - 1] = dst[offset];
                    }

                    w += w2;
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        dst[offset - 1] = dst[offset];
                    }

                    w += w2;
                }

                for (n = (z2 - z1) & 3; --n >= 0; w += w2) {
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        dst[offset - 1] = dst[offset];
                    }
                }
            } else {
                a = alpha;
                r = 256 - alpha;
                // This blends two channels per multiply. 0xFF00FF holds red and blue and 0xFF00
                // holds green, and each mask drops the carry from the other lanes. The incoming
                // color is weighted by 256-alpha once per span. For example, alpha=64 gives new =
                // color*192/256 + old*64/256.
                g = ((color & 16711935) * r >> 8 & 16711935) + ((color & '\uff00') * r >> 8 & '\uff00');

                while (--n >= 0) {
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        b = dst[offset];
                        // The existing pixel is weighted by alpha, so a larger alpha keeps more of
                        // what was already drawn. The top byte is dropped by the masks.
                        dst[offset] = g + (((b & 16711935) * a >> 8) & 16711935) + (((b & '\uff00') * a >> 8) & '\uff00');
                        depthBuffer[offset] = w;
                    }

                    w += w2;
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        b = dst[offset];
                        dst[offset] = g + (((b & 16711935) * a >> 8) & 16711935) + (((b & '\uff00') * a >> 8) & '\uff00');
                        depthBuffer[offset] = w;
                    }

                    w += w2;
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        b = dst[offset];
                        dst[offset] = g + (((b & 16711935) * a >> 8) & 16711935) + (((b & '\uff00') * a >> 8) & '\uff00');
                        depthBuffer[offset] = w;
                    }

                    w += w2;
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        b = dst[offset];
                        dst[offset] = g + (((b & 16711935) * a >> 8) & 16711935) + (((b & '\uff00') * a >> 8) & '\uff00');
                        depthBuffer[offset] = w;
                    }

                    w += w2;
                }

                for (n = (z2 - z1) & 3; --n >= 0; w += w2) {
                    ++offset;
                    if (w < depthBuffer[offset]) {
                        b = dst[offset];
                        dst[offset] = g + (((b & 16711935) * a >> 8) & 16711935) + (((b & '\uff00') * a >> 8) & '\uff00');
                        depthBuffer[offset] = w;
                    }
                }
            }
        } else if (alpha == 0) {
            while (--n >= 0) {
                ++offset;
                if (w < depthBuffer[offset]) {
                    dst[offset] = color;
                }

                w += w2;
                ++offset;
                if (w < depthBuffer[offset]) {
                    dst[offset] = color;
                }

                w += w2;
                ++offset;
                if (w < depthBuffer[offset]) {
                    dst[offset] = color;
                }

                w += w2;
                ++offset;
                if (w < depthBuffer[offset]) {
                    dst[offset] = color;
                }

                w += w2;
            }

            for (n = (z2 - z1) & 3; --n >= 0; w += w2) {
                ++offset;
                if (w < depthBuffer[offset]) {
                    dst[offset] = color;
                }
            }
        } else if (alpha == 254) {
            if (z1 == 0 || z2 > clipRight - 1) {
                return;
            }

            while (--n >= 0) {
                ++offset;
                if (w < depthBuffer[offset]) {
                    dst[offset - 1] = dst[offset];
                }

                w += w2;
                ++offset;
                if (w < depthBuffer[offset]) {
                    dst[offset - 1] = dst[offset];
                }

                w += w2;
                ++offset;
                if (w < depthBuffer[offset]) {
                    dst[offset - 1] = dst[offset];
                }

                w += w2;
                ++offset;
                if (w < depthBuffer[offset]) {
                    dst[offset - 1] = dst[offset];
                }

                w += w2;
            }

            for (n = (z2 - z1) & 3; --n >= 0; w += w2) {
                ++offset;
                if (w < depthBuffer[offset]) {
                    dst[offset - 1] = dst[offset];
                }
            }
        } else {
            int a = alpha;
            int r = 256 - alpha;
            int g = ((color & 16711935) * r >> 8 & 16711935) + ((color & '\uff00') * r >> 8 & '\uff00');
            int b;

            while (--n >= 0) {
                ++offset;
                if (w < depthBuffer[offset]) {
                    b = dst[offset];
                    dst[offset] = g + (((b & 16711935) * a >> 8) & 16711935) + (((b & '\uff00') * a >> 8) & '\uff00');
                }

                w += w2;
                ++offset;
                if (w < depthBuffer[offset]) {
                    b = dst[offset];
                    dst[offset] = g + (((b & 16711935) * a >> 8) & 16711935) + (((b & '\uff00') * a >> 8) & '\uff00');
                }

                w += w2;
                ++offset;
                if (w < depthBuffer[offset]) {
                    b = dst[offset];
                    dst[offset] = g + (((b & 16711935) * a >> 8) & 16711935) + (((b & '\uff00') * a >> 8) & '\uff00');
                }

                w += w2;
                ++offset;
                if (w < depthBuffer[offset]) {
                    b = dst[offset];
                    dst[offset] = g + (((b & 16711935) * a >> 8) & 16711935) + (((b & '\uff00') * a >> 8) & '\uff00');
                }

                w += w2;
            }

            for (n = (z2 - z1) & 3; --n >= 0; w += w2) {
                ++offset;
                if (w < depthBuffer[offset]) {
                    b = dst[offset];
                    dst[offset] = g + (((b & 16711935) * a >> 8) & 16711935) + (((b & '\uff00') * a >> 8) & '\uff00');
                }
            }
        }

    }

    /**
     * Draws one perspective-textured row. Each interpolant is given as start and end values across
     * x1..x2, and the per-pixel steps are taken over the full unclipped width.
     */
    private void drawTexturedSpan(int[] dst, int[] mask, int offset, int x1, int x2, float dummy3, float dummy4, float w1, float w2, float u1, float u2, float v1, float v2, float m1, float m2, float i1, float i2, float r1, float r2, float g1, float g2, float b1, float b2) {
        float u;
        float v;
        float l;
        // When x1 == x2 this is a float division by zero and gives Infinity rather than an
        // exception. The span is then skipped by the x1 < x2 test.
        float w = 1.0F / (float) (x2 - x1);
        float dw = (w2 - w1) * w;
        float du = (u2 - u1) * w;
        float dv = (v2 - v1) * w;
        float dm = (m2 - m1) * w;
        float di = (i2 - i1) * w;
        // The steps for r1, g1 and b1 are stored in u, v and l.
        u = (r2 - r1) * w;
        v = (g2 - g1) * w;
        l = (b2 - b1) * w;
        if (clipEnabled) {
            if (x2 > clipRight) {
                x2 = clipRight;
            }

            // The steps came from the unclipped span, so the start values are advanced by -x1
            // pixels. For example, x1=-5 adds 5*dw to w1.
            if (x1 < 0) {
                w1 -= dw * (float) x1;
                u1 -= du * (float) x1;
                v1 -= dv * (float) x1;
                m1 -= dm * (float) x1;
                i1 -= di * (float) x1;
                r1 -= u * (float) x1;
                g1 -= v * (float) x1;
                b1 -= l * (float) x1;
                x1 = 0;
            }
        }

        if (x1 < x2) {
            int n = x2 - x1;
            int pos = offset + x1;

            while (n-- > 0) {
                // perspective-correct texture coordinates
                float rec = 1.0F / w1;
                // u1 and v1 are divided by the interpolated w1 for perspective correction, then
                // scaled to texels.
                int u0 = (int) (u1 * rec * (float) texWidth);
                if (wrapTexture) {
                    // Wrapping by AND only stays in range when textureMask+1 equals texWidth and
                    // is a power of two. Otherwise the coordinate is clamped to 0..textureMask.
                    u0 &= textureMask;
                } else if (u0 < 0) {
                    u0 = 0;
                } else if (u0 > textureMask) {
                    u0 = textureMask;
                }

                int v0 = (int) (v1 * rec * (float) texWidth);
                if (wrapTexture) {
                    v0 &= textureMask;
                } else if (v0 < 0) {
                    v0 = 0;
                } else if (v0 > textureMask) {
                    v0 = textureMask;
                }

                // The texture is indexed as a square with sides of texWidth, using one mask for
                // both axes.
                int texel = texels[v0 * texWidth + u0];
                int maxAlpha = 255;
                int srcAlpha;
                // Mode 2 takes alpha from the texel's top byte, and mode 1 treats a zero texel as
                // transparent. Any other mode uses the interpolated i1.
                if (alphaMode2 == 2) {
                    srcAlpha = texel >> 24 & 255;
                } else if (alphaMode2 == 1) {
                    srcAlpha = texel == 0 ? 0 : 255;
                } else {
                    srcAlpha = (int) i1;
                }

                // Fully transparent pixels are skipped, but the interpolants below still advance.
                if (srcAlpha != 0) {
                    if (srcAlpha != 255) {
                        // Each channel is multiplied by its factor and the product is divided by
                        // 256 through shift and mask, so 256 leaves a channel unchanged. For
                        // example, r1=128 and red=200 give 25600, which stores 100 as red.
                        int col = -16777216 | (int) (r1 * (float) (texel >> 16 & 255)) << 8 & 16711680 | (int) (g1 * (float) (texel >> 8 & 255)) & '\uff00' | (int) (b1 * (float) (texel & 255)) >> 8;
                        // m1 is the fog amount, 0..255, blended toward fogColor. The result is
                        // col*(255-m1) + fogColor*m1, shifted down by 8.
                        if (m1 != 0.0F) {
                            int fogInv = (int) (255.0F - m1);
                            col = (((col & 16711935) * fogInv & -16711936 | (col & '\uff00') * fogInv & 16711680) >>> 8)
                                    + (((fogColor & 16711935) * (int) m1 & -16711936 | (fogColor & '\uff00') * (int) m1 & 16711680) >>> 8);
                        }
                        int dstCol = dst[pos];
                        int inv = 255 - srcAlpha;
                        // Because + binds tighter than >>, the shift applies to the whole sum:
                        // dst*(255-srcAlpha) + col*srcAlpha, divided by 256.
                        dst[pos] = ((dstCol & 16711935) * inv + (col & 16711935) * srcAlpha & -16711936)
                                + ((dstCol & '\uff00') * inv + (col & '\uff00') * srcAlpha & 16711680) >> 8;
                    } else {
                        int col = -16777216 | (int) (r1 * (float) (texel >> 16 & 255)) << 8 & 16711680 | (int) (g1 * (float) (texel >> 8 & 255)) & '\uff00' | (int) (b1 * (float) (texel & 255)) >> 8;
                        if (m1 != 0.0F) {
                            int fogInv = (int) (255.0F - m1);
                            col = (((col & 16711935) * fogInv & -16711936 | (col & '\uff00') * fogInv & 16711680) >>> 8)
                                    + (((fogColor & 16711935) * (int) m1 & -16711936 | (fogColor & '\uff00') * (int) m1 & 16711680) >>> 8);
                        }
                        dst[pos] = col;
                    }
                }

                w1 += dw;
                u1 += du;
                v1 += dv;
                m1 += dm;
                i1 += di;
                r1 += u;
                g1 += v;
                b1 += l;
                ++pos;
            }
        }
    }

    private void advanceSpan(int[] dst, int offset, int color, int shade, int x1, int x2, float w1, float w2) {
        if (clipEnabled) {
            if (x2 > clipRight) {
                x2 = clipRight;
            }

            if (x1 < 0) {
                x1 = 0;
            }
        }

        if (x1 < x2) {
            int n = (x2 - x1) >> 2;
            if (((boolean[]) flags[18])[0]) {
                if (alpha == 0) {
                    while (--n >= 0) {
                    }

                    for (n = (x2 - x1) & 3; --n >= 0; ) {
                    }
                } else if (alpha == 254) {
                    if (x1 == 0 || x2 > clipRight - 1) {
                        return;
                    }

                    while (--n >= 0) {
                    }

                    for (n = (x2 - x1) & 3; --n >= 0; ) {
                    }
                } else {
                    while (--n >= 0) {
                    }

                    for (n = (x2 - x1) & 3; --n >= 0; ) {
                    }
                }
            }

        }
    }

    final void advanceSpanSimple(float ax, float ay, float az, float au, float av, float atexu, float atexv, float bx, float by, float bz, float bu, float bv) {
        fillTriangle2(ax, ay, az, au, av, atexu, atexv, bx, by, 0);
    }

    /**
     * A depth-only pass. It never writes dst, and it changes depthBuffer only when flags[18] is
     * set.
     */
    private void updateDepthSpan2(int[] dst, int offset, int color, int shade, int z1, int z2, float w1, float w2) {
        if (clipEnabled) {
            if (z2 > clipRight) {
                z2 = clipRight;
            }

            if (z1 < 0) {
                z1 = 0;
            }
        }

        if (z1 < z2) {
            offset += z1 - 1;
            int n = (z2 - z1) >> 2;
            // Depth at z1 is derived from the column-0 value plus z1 per-column steps, as in
            // fillDepthSpan.
            float w = w1 + w2 * (float) z1;
            if (((boolean[]) flags[18])[0]) {
                if (alpha == 0) {
                    while (--n >= 0) {
                        ++offset;
                        if (w < depthBuffer[offset]) {
                            depthBuffer[offset] = w;
                        }

                        w += w2;
                        ++offset;
                        if (w < depthBuffer[offset]) {
                            depthBuffer[offset] = w;
                        }

                        w += w2;
                        ++offset;
                        if (w < depthBuffer[offset]) {
                            depthBuffer[offset] = w;
                        }

                        w += w2;
                        ++offset;
                        if (w < depthBuffer[offset]) {
                            depthBuffer[offset] = w;
                        }

                        w += w2;
                    }

                    for (n = (z2 - z1) & 3; --n >= 0; w += w2) {
                        ++offset;
                        if (w < depthBuffer[offset]) {
                            depthBuffer[offset] = w;
                        }
                    }
                } else if (alpha == 254) {
                    // Rejects the same edge columns as the shifting mode of fillDepthSpan.
                    if (z1 == 0 || z2 > clipRight - 1) {
                        return;
                    }

                    while (--n >= 0) {
                        ++offset;
                        if (w < depthBuffer[offset]) {
                        }

                        w += w2;
                        ++offset;
                        if (w < depthBuffer[offset]) {
                        }

                        w += w2;
                        ++offset;
                        if (w < depthBuffer[offset]) {
                        }

                        w += w2;
                        ++offset;
                        if (w < depthBuffer[offset]) {
                        }

                        w += w2;
                    }

                    for (n = (z2 - z1) & 3; --n >= 0; w += w2) {
                        ++offset;
                        if (w < depthBuffer[offset]) {
                        }
                    }
                } else {
                    while (--n >= 0) {
                        ++offset;
                        if (w < depthBuffer[offset]) {
                            depthBuffer[offset] = w;
                        }

                        w += w2;
                        ++offset;
                        if (w < depthBuffer[offset]) {
                            depthBuffer[offset] = w;
                        }

                        w += w2;
                        ++offset;
                        if (w < depthBuffer[offset]) {
                            depthBuffer[offset] = w;
                        }

                        w += w2;
                        ++offset;
                        if (w < depthBuffer[offset]) {
                            depthBuffer[offset] = w;
                        }

                        w += w2;
                    }

                    for (n = (z2 - z1) & 3; --n >= 0; w += w2) {
                        ++offset;
                        if (w < depthBuffer[offset]) {
                            depthBuffer[offset] = w;
                        }
                    }
                }
            }

        }
    }
}
