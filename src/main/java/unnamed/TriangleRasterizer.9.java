package unnamed;

/**
 * Software rasterizer.
 */
final class TriangleRasterizer {

    /**
     * When set, drawSpan walks the span with a post-incremented index starting at base + from. The
     * other two paths start one pixel earlier and pre-increment, so they write the same pixels.
     */
    private boolean dirty;
    /**
     * Exclusive right bound for spans. It is applied only while clipEnabled is set.
     */
    int clipRight;
    boolean clipEnabled;

    /**
     * Consulted only when alpha is non-zero. It then switches from weighted blending to
     * per-channel saturating addition, and alpha itself is no longer used.
     */
    boolean additive  = false;
    /**
     * Selects the four-pixel loops. These take one colour sample per group of four, so a gradient
     * changes in steps of four pixels; the scalar loops sample every pixel.
     */
    boolean unrolled;
    private float ambient;
    private Object[] flags;
    /**
     * 0 draws opaquely. Otherwise it is the weight out of 256 kept from the existing pixel, and
     * the new colour gets 256 - alpha. For example, 64 keeps a quarter of the old pixel and three
     * quarters of the new.
     */
    int alpha;

    /**
     * Fills one scanline span with a linearly interpolated RGB colour, either opaque,
     * alpha-blended against the existing pixels or added to them with per-channel saturation.
     */
    private final void drawSpan(int[] pixels, int base, int spare1, int spare2, int from, int to, float spare3, float spare4, float r, float dr, float g, float dg, float b, float db) {
        // The colour channels arrive pre-shifted into their packed positions: red scaled by 65536,
        // green by 256, blue as is. The bits below each channel act as a fraction, so red 200 is r
        // = 13107200. Nothing here clamps them; a channel that leaves 0..255 anywhere on the span
        // wraps through its mask, so callers must keep the whole span in range. Without clipping,
        // from and to must already lie inside the row.
        if (clipEnabled) {
            // to is exclusive, so clipRight is the first column not drawn.
            if (to > clipRight) to = clipRight;
            if (from < 0) from = 0;
        }
        // Empty or reversed spans, including ones clipped away entirely, return here. This guard
        // also stops the scalar do-while loops, which always run once, from writing a pixel for a
        // zero-length span.
        if (from >= to) return;
        if (dirty) {
            int dst = base + from;
            // r, g and b are the values at x = 0, so sampling at from keeps the gradient anchored
            // there even after the left edge was clipped.
            float r0 = r + dr * from;
            float g0 = g + dg * from;
            float b0 = b + db * from;
            if (unrolled) {
                // Number of whole groups of four; a 10-pixel span gives two groups and a remainder
                // of 2.
                int count = to - from >> 2;
                float r4 = dr * 4.0F;
                float g4 = dg * 4.0F;
                float b4 = db * 4.0F;
                if (this.alpha == 0) {
                    if (count > 0) {
                        do {
                            // Each mask keeps only its channel's integer byte and drops the
                            // fractional bits beneath it.
                            int color = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                            // The step is four times the per-pixel slope because the colour
                            // advances once per group. Repeated float addition can drift slightly
                            // from r + dr * x over long spans.
                            r0 += r4;
                            g0 += g4;
                            b0 += b4;
                            pixels[dst++] = color;
                            pixels[dst++] = color;
                            pixels[dst++] = color;
                            pixels[dst++] = color;
                        } while (--count > 0);
                    }
                    // The leftover 0..3 pixels all take the single colour sampled at the start of
                    // the remainder.
                    int rem = to - from & 3;
                    if (rem > 0) {
                        int color2 = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        do {
                            pixels[dst++] = color2;
                        } while (--rem > 0);
                    }
                } else if (!additive) {
                    int blendDst = this.alpha;
                    // The two weights sum to 256, so the >> 8 brings each weighted channel back to
                    // 0..255.
                    int blendSrc = 256 - this.alpha;
                    if (count > 0) {
                        do {
                            int color2 = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                            r0 += r4;
                            g0 += g4;
                            b0 += b4;
                            // Red and blue are scaled in one multiply. They sit 16 bits apart and
                            // each product fits in 16 bits, so neither spills into the other, and
                            // the masks strip what shifts down below each channel. Green lies
                            // between them and is scaled alone. The new colour's share is computed
                            // once and reused for all four pixels of the group.
                            int scaled = ((color2 & 0xff00ff) * blendSrc >> 8 & 0xff00ff) + ((color2 & 0xff00) * blendSrc >> 8 & 0xff00);
                            int old = pixels[dst];
                            pixels[dst++] = scaled + ((old & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old & 0xff00) * blendDst >> 8 & 0xff00);
                            int old2 = pixels[dst];
                            pixels[dst++] = scaled + ((old2 & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old2 & 0xff00) * blendDst >> 8 & 0xff00);
                            int old3 = pixels[dst];
                            pixels[dst++] = scaled + ((old3 & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old3 & 0xff00) * blendDst >> 8 & 0xff00);
                            int old4 = pixels[dst];
                            pixels[dst++] = scaled + ((old4 & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old4 & 0xff00) * blendDst >> 8 & 0xff00);
                        } while (--count > 0);
                    }
                    int rem = to - from & 3;
                    if (rem > 0) {
                        int color2 = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        // The remainder reuses one scaled source colour for every leftover pixel,
                        // matching the grouped loop.
                        int scaled = ((color2 & 0xff00ff) * blendSrc >> 8 & 0xff00ff) + ((color2 & 0xff00) * blendSrc >> 8 & 0xff00);
                        do {
                            int old = pixels[dst];
                            pixels[dst++] = scaled + ((old & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old & 0xff00) * blendDst >> 8 & 0xff00);
                        } while (--rem > 0);
                    }
                } else {
                    // additive blending with per-channel saturation
                    if (count > 0) {
                        do {
                            // The source carries no alpha byte, so only the old pixel's top byte
                            // enters the sum, and the store below overwrites it with 0xff.
                            int src = (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                            r0 += r4;
                            g0 += g4;
                            b0 += b4;
                            int[] buf1 = pixels; int idx1 = dst++;
                            int s1 = src;
                            int p1 = buf1[idx1];
                            // Saturating add of three channels in one int. low holds red and blue
                            // summed, so an overflow of either lands in bit 24 or bit 8 (mask
                            // 0x1000100). sum - low isolates the green sum, whose overflow lands
                            // in bit 16. carry thus holds one bit just above each channel that
                            // passed 255.
                            int sum1 = s1 + p1; int low1 = (s1 & 0xff00ff) + (p1 & 0xff00ff); int carry1 = (low1 & 0x1000100) + (sum1 - low1 & 0x10000);
                            // sum - carry clears those overflow bits, and carry - (carry >>> 8)
                            // turns each into 0xff across its own channel, which the OR forces to
                            // full. For blue, 0xC0 + 0x80 = 0x140 gives carry 0x100; sum - carry
                            // leaves 0x40, and 0x100 - 0x01 = 0xff saturates it. A red overflow
                            // gives 0x1000000 - 0x10000 = 0xff0000.
                            buf1[idx1] = 0xff000000 | sum1 - carry1 | carry1 - (carry1 >>> 8);
                            int[] buf2 = pixels; int idx2 = dst++;
                            int s2 = src;
                            int p2 = buf2[idx2];
                            int sum2 = s2 + p2; int low2 = (s2 & 0xff00ff) + (p2 & 0xff00ff); int carry2 = (low2 & 0x1000100) + (sum2 - low2 & 0x10000);
                            buf2[idx2] = 0xff000000 | sum2 - carry2 | carry2 - (carry2 >>> 8);
                            int[] buf3 = pixels; int idx3 = dst++;
                            int s3 = src;
                            int p3 = buf3[idx3];
                            int sum3 = s3 + p3; int low3 = (s3 & 0xff00ff) + (p3 & 0xff00ff); int carry3 = (low3 & 0x1000100) + (sum3 - low3 & 0x10000);
                            buf3[idx3] = 0xff000000 | sum3 - carry3 | carry3 - (carry3 >>> 8);
                            int[] buf4 = pixels; int idx4 = dst++;
                            int s4 = src;
                            int p4 = buf4[idx4];
                            int sum4 = s4 + p4; int low4 = (s4 & 0xff00ff) + (p4 & 0xff00ff); int carry4 = (low4 & 0x1000100) + (sum4 - low4 & 0x10000);
                            buf4[idx4] = 0xff000000 | sum4 - carry4 | carry4 - (carry4 >>> 8);
                        } while (--count > 0);
                    }
                    int rem = to - from & 3;
                    if (rem > 0) {
                        int src = (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        do {
                            int[] buf1 = pixels; int idx1 = dst++;
                            int s1 = src;
                            int p1 = buf1[idx1];
                            int sum1 = s1 + p1; int low1 = (s1 & 0xff00ff) + (p1 & 0xff00ff); int carry1 = (low1 & 0x1000100) + (sum1 - low1 & 0x10000);
                            buf1[idx1] = 0xff000000 | sum1 - carry1 | carry1 - (carry1 >>> 8);
                        } while (--rem > 0);
                    }
                }
            } else {
                // Every pixel is sampled separately here. count is at least 1 because of the from
                // >= to guard, which the do-while relies on.
                int count = to - from;
                if (this.alpha == 0) {
                    do {
                        pixels[dst++] = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        r0 += dr;
                        g0 += dg;
                        b0 += db;
                    } while (--count > 0);
                } else if (!additive) {
                    int blendDst = this.alpha;
                    int blendSrc = 256 - this.alpha;
                    do {
                        int color = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        r0 += dr;
                        g0 += dg;
                        b0 += db;
                        int scaled = ((color & 0xff00ff) * blendSrc >> 8 & 0xff00ff) + ((color & 0xff00) * blendSrc >> 8 & 0xff00);
                        int old = pixels[dst];
                        pixels[dst++] = scaled + ((old & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old & 0xff00) * blendDst >> 8 & 0xff00);
                    } while (--count > 0);
                } else {
                    do {
                        int[] buf1 = pixels; int idx1 = dst++;
                        int src = (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        int p1 = buf1[idx1];
                        int sum1 = src + p1; int low1 = (src & 0xff00ff) + (p1 & 0xff00ff); int carry1 = (low1 & 0x1000100) + (sum1 - low1 & 0x10000);
                        // The colour steps only after the write, so the first pixel uses the value
                        // sampled at from.
                        buf1[idx1] = 0xff000000 | sum1 - carry1 | carry1 - (carry1 >>> 8);
                        r0 += dr;
                        g0 += dg;
                        b0 += db;
                    } while (--count > 0);
                }
            }
            return;
        }
        // This path and the fall-through below start one pixel before from and pre-increment dst,
        // so the first write still lands at base + from.
        int dst = base + (from - 1);
        float r0 = r + dr * from;
        float g0 = g + dg * from;
        float b0 = b + db * from;
        // flags[18] must hold a boolean array with at least one element, or the cast or index
        // throws. Both outcomes of this test run the same steps, so a change to one blending mode
        // has to be repeated here, in the fall-through and in the dirty path.
        if (((boolean[])flags[18])[0]) {
            if (unrolled) {
                // Same grouping as the dirty path: one colour per four pixels, with the remainder
                // drawn afterwards.
                int count = to - from >> 2;
                float r4 = dr * 4.0F;
                float g4 = dg * 4.0F;
                float b4 = db * 4.0F;
                if (this.alpha == 0) {
                    if (count > 0) {
                        do {
                            int color = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                            r0 += r4;
                            g0 += g4;
                            b0 += b4;
                            dst++;
                            pixels[dst] = color;
                            dst++;
                            pixels[dst] = color;
                            dst++;
                            pixels[dst] = color;
                            dst++;
                            pixels[dst] = color;
                        } while (--count > 0);
                    }
                    // As above, the remainder takes one colour sampled where the groups stopped.
                    int rem = to - from & 3;
                    if (rem > 0) {
                        int color2 = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        do {
                            dst++;
                            pixels[dst] = color2;
                        } while (--rem > 0);
                    }
                } else if (!additive) {
                    int blendDst = this.alpha;
                    // Old pixel weighted by alpha, new colour by 256 - alpha.
                    int blendSrc = 256 - this.alpha;
                    if (count > 0) {
                        do {
                            int color2 = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                            r0 += r4;
                            g0 += g4;
                            b0 += b4;
                            int scaled = ((color2 & 0xff00ff) * blendSrc >> 8 & 0xff00ff) + ((color2 & 0xff00) * blendSrc >> 8 & 0xff00);
                            dst++;
                            int old = pixels[dst];
                            pixels[dst] = scaled + ((old & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old & 0xff00) * blendDst >> 8 & 0xff00);
                            dst++;
                            int old2 = pixels[dst];
                            pixels[dst] = scaled + ((old2 & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old2 & 0xff00) * blendDst >> 8 & 0xff00);
                            dst++;
                            int old3 = pixels[dst];
                            pixels[dst] = scaled + ((old3 & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old3 & 0xff00) * blendDst >> 8 & 0xff00);
                            dst++;
                            int old4 = pixels[dst];
                            pixels[dst] = scaled + ((old4 & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old4 & 0xff00) * blendDst >> 8 & 0xff00);
                        } while (--count > 0);
                    }
                    int rem = to - from & 3;
                    if (rem > 0) {
                        int color2 = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        int scaled = ((color2 & 0xff00ff) * blendSrc >> 8 & 0xff00ff) + ((color2 & 0xff00) * blendSrc >> 8 & 0xff00);
                        do {
                            dst++;
                            int old = pixels[dst];
                            pixels[dst] = scaled + ((old & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old & 0xff00) * blendDst >> 8 & 0xff00);
                        } while (--rem > 0);
                    }
                } else {
                    if (count > 0) {
                        do {
                            int src = (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                            r0 += r4;
                            g0 += g4;
                            b0 += b4;
                            dst++;
                            int[] buf1 = pixels; int idx1 = dst;
                            int s1 = src;
                            int p1 = buf1[idx1];
                            // Same saturating per-channel add as the dirty path; each carry bit
                            // becomes a 0xff mask over the channel that overflowed.
                            int sum1 = s1 + p1; int low1 = (s1 & 0xff00ff) + (p1 & 0xff00ff); int carry1 = (low1 & 0x1000100) + (sum1 - low1 & 0x10000);
                            buf1[idx1] = 0xff000000 | sum1 - carry1 | carry1 - (carry1 >>> 8);
                            dst++;
                            int[] buf2 = pixels; int idx2 = dst;
                            int s2 = src;
                            int p2 = buf2[idx2];
                            int sum2 = s2 + p2; int low2 = (s2 & 0xff00ff) + (p2 & 0xff00ff); int carry2 = (low2 & 0x1000100) + (sum2 - low2 & 0x10000);
                            buf2[idx2] = 0xff000000 | sum2 - carry2 | carry2 - (carry2 >>> 8);
                            dst++;
                            int[] buf3 = pixels; int idx3 = dst;
                            int s3 = src;
                            int p3 = buf3[idx3];
                            int sum3 = s3 + p3; int low3 = (s3 & 0xff00ff) + (p3 & 0xff00ff); int carry3 = (low3 & 0x1000100) + (sum3 - low3 & 0x10000);
                            buf3[idx3] = 0xff000000 | sum3 - carry3 | carry3 - (carry3 >>> 8);
                            dst++;
                            int[] buf4 = pixels; int idx4 = dst;
                            int s4 = src;
                            int p4 = buf4[idx4];
                            int sum4 = s4 + p4; int low4 = (s4 & 0xff00ff) + (p4 & 0xff00ff); int carry4 = (low4 & 0x1000100) + (sum4 - low4 & 0x10000);
                            buf4[idx4] = 0xff000000 | sum4 - carry4 | carry4 - (carry4 >>> 8);
                        } while (--count > 0);
                    }
                    int rem = to - from & 3;
                    if (rem > 0) {
                        int src = (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        do {
                            dst++;
                            int[] buf1 = pixels; int idx1 = dst;
                            int s1 = src;
                            int p1 = buf1[idx1];
                            int sum1 = s1 + p1; int low1 = (s1 & 0xff00ff) + (p1 & 0xff00ff); int carry1 = (low1 & 0x1000100) + (sum1 - low1 & 0x10000);
                            buf1[idx1] = 0xff000000 | sum1 - carry1 | carry1 - (carry1 >>> 8);
                        } while (--rem > 0);
                    }
                }
            } else {
                // The scalar loops write each pixel with its own sample and need count of at least
                // 1.
                int count = to - from;
                if (this.alpha == 0) {
                    do {
                        dst++;
                        pixels[dst] = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        r0 += dr;
                        g0 += dg;
                        b0 += db;
                    } while (--count > 0);
                } else if (!additive) {
                    int blendDst = this.alpha;
                    int blendSrc = 256 - this.alpha;
                    do {
                        dst++;
                        int color = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        int scaled = ((color & 0xff00ff) * blendSrc >> 8 & 0xff00ff) + ((color & 0xff00) * blendSrc >> 8 & 0xff00);
                        int old = pixels[dst];
                        pixels[dst] = scaled + ((old & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old & 0xff00) * blendDst >> 8 & 0xff00);
                        r0 += dr;
                        g0 += dg;
                        b0 += db;
                    } while (--count > 0);
                } else {
                    do {
                        dst++;
                        int[] buf1 = pixels; int idx1 = dst;
                        int color = (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        int p1 = buf1[idx1];
                        int sum1 = color + p1; int low1 = (color & 0xff00ff) + (p1 & 0xff00ff); int carry1 = (low1 & 0x1000100) + (sum1 - low1 & 0x10000);
                        buf1[idx1] = 0xff000000 | sum1 - carry1 | carry1 - (carry1 >>> 8);
                        r0 += dr;
                        g0 += dg;
                        b0 += db;
                    } while (--count > 0);
                }
            }
            return;
        }
        if (unrolled) {
            // Groups of four, each sharing one colour sample; the 0..3 leftover pixels follow.
            int count = to - from >> 2;
            float r4 = dr * 4.0F;
            float g4 = dg * 4.0F;
            float b4 = db * 4.0F;
            if (this.alpha == 0) {
                if (count > 0) {
                    do {
                        int color = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        r0 += r4;
                        g0 += g4;
                        b0 += b4;
                        dst++;
                        pixels[dst] = color;
                        dst++;
                        pixels[dst] = color;
                        dst++;
                        pixels[dst] = color;
                        dst++;
                        pixels[dst] = color;
                    } while (--count > 0);
                }
                int rem = to - from & 3;
                if (rem > 0) {
                    int color2 = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                    do {
                        dst++;
                        pixels[dst] = color2;
                    } while (--rem > 0);
                }
            } else if (!additive) {
                int blendDst = this.alpha;
                // The weights sum to 256, so each weighted channel returns to 0..255 after the
                // shift.
                int blendSrc = 256 - this.alpha;
                if (count > 0) {
                    do {
                        int color2 = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        r0 += r4;
                        g0 += g4;
                        b0 += b4;
                        int scaled = ((color2 & 0xff00ff) * blendSrc >> 8 & 0xff00ff) + ((color2 & 0xff00) * blendSrc >> 8 & 0xff00);
                        dst++;
                        int old = pixels[dst];
                        pixels[dst] = scaled + ((old & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old & 0xff00) * blendDst >> 8 & 0xff00);
                        dst++;
                        int old2 = pixels[dst];
                        pixels[dst] = scaled + ((old2 & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old2 & 0xff00) * blendDst >> 8 & 0xff00);
                        dst++;
                        int old3 = pixels[dst];
                        pixels[dst] = scaled + ((old3 & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old3 & 0xff00) * blendDst >> 8 & 0xff00);
                        dst++;
                        int old4 = pixels[dst];
                        pixels[dst] = scaled + ((old4 & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old4 & 0xff00) * blendDst >> 8 & 0xff00);
                    } while (--count > 0);
                }
                int rem = to - from & 3;
                if (rem > 0) {
                    int color2 = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                    int scaled = ((color2 & 0xff00ff) * blendSrc >> 8 & 0xff00ff) + ((color2 & 0xff00) * blendSrc >> 8 & 0xff00);
                    do {
                        dst++;
                        int old = pixels[dst];
                        pixels[dst] = scaled + ((old & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old & 0xff00) * blendDst >> 8 & 0xff00);
                    } while (--rem > 0);
                }
            } else {
                if (count > 0) {
                    do {
                        int src = (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                        r0 += r4;
                        g0 += g4;
                        b0 += b4;
                        dst++;
                        int[] buf1 = pixels; int idx1 = dst;
                        int s1 = src;
                        int p1 = buf1[idx1];
                        // Red and blue overflow into bits 24 and 8, green into bit 16; those bits
                        // become 0xff masks for saturation.
                        int sum1 = s1 + p1; int low1 = (s1 & 0xff00ff) + (p1 & 0xff00ff); int carry1 = (low1 & 0x1000100) + (sum1 - low1 & 0x10000);
                        buf1[idx1] = 0xff000000 | sum1 - carry1 | carry1 - (carry1 >>> 8);
                        dst++;
                        int[] buf2 = pixels; int idx2 = dst;
                        int s2 = src;
                        int p2 = buf2[idx2];
                        int sum2 = s2 + p2; int low2 = (s2 & 0xff00ff) + (p2 & 0xff00ff); int carry2 = (low2 & 0x1000100) + (sum2 - low2 & 0x10000);
                        buf2[idx2] = 0xff000000 | sum2 - carry2 | carry2 - (carry2 >>> 8);
                        dst++;
                        int[] buf3 = pixels; int idx3 = dst;
                        int s3 = src;
                        int p3 = buf3[idx3];
                        int sum3 = s3 + p3; int low3 = (s3 & 0xff00ff) + (p3 & 0xff00ff); int carry3 = (low3 & 0x1000100) + (sum3 - low3 & 0x10000);
                        buf3[idx3] = 0xff000000 | sum3 - carry3 | carry3 - (carry3 >>> 8);
                        dst++;
                        int[] buf4 = pixels; int idx4 = dst;
                        int s4 = src;
                        int p4 = buf4[idx4];
                        int sum4 = s4 + p4; int low4 = (s4 & 0xff00ff) + (p4 & 0xff00ff); int carry4 = (low4 & 0x1000100) + (sum4 - low4 & 0x10000);
                        buf4[idx4] = 0xff000000 | sum4 - carry4 | carry4 - (carry4 >>> 8);
                    } while (--count > 0);
                }
                int rem = to - from & 3;
                if (rem > 0) {
                    int src = (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                    do {
                        dst++;
                        int[] buf1 = pixels; int idx1 = dst;
                        int s1 = src;
                        int p1 = buf1[idx1];
                        int sum1 = s1 + p1; int low1 = (s1 & 0xff00ff) + (p1 & 0xff00ff); int carry1 = (low1 & 0x1000100) + (sum1 - low1 & 0x10000);
                        buf1[idx1] = 0xff000000 | sum1 - carry1 | carry1 - (carry1 >>> 8);
                    } while (--rem > 0);
                }
            }
        } else {
            // count is at least 1 here, which the do-while needs, because spans with from >= to
            // returned earlier.
            int count = to - from;
            if (this.alpha == 0) {
                do {
                    dst++;
                    pixels[dst] = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                    r0 += dr;
                    g0 += dg;
                    b0 += db;
                } while (--count > 0);
            } else if (!additive) {
                int blendDst = this.alpha;
                int blendSrc = 256 - this.alpha;
                do {
                    dst++;
                    int color = 0xff000000 | (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                    int scaled = ((color & 0xff00ff) * blendSrc >> 8 & 0xff00ff) + ((color & 0xff00) * blendSrc >> 8 & 0xff00);
                    int old = pixels[dst];
                    pixels[dst] = scaled + ((old & 0xff00ff) * blendDst >> 8 & 0xff00ff) + ((old & 0xff00) * blendDst >> 8 & 0xff00);
                    r0 += dr;
                    g0 += dg;
                    b0 += db;
                } while (--count > 0);
            } else {
                do {
                    dst++;
                    int[] buf1 = pixels; int idx1 = dst;
                    int color = (int)r0 & 0xff0000 | (int)g0 & 0xff00 | (int)b0 & 0xff;
                    int p1 = buf1[idx1];
                    // Same carry trick: each channel that passes 255 is forced to 0xff, and the
                    // rest keep their sum.
                    int sum1 = color + p1; int low1 = (color & 0xff00ff) + (p1 & 0xff00ff); int carry1 = (low1 & 0x1000100) + (sum1 - low1 & 0x10000);
                    buf1[idx1] = 0xff000000 | sum1 - carry1 | carry1 - (carry1 >>> 8);
                    r0 += dr;
                    g0 += dg;
                    b0 += db;
                } while (--count > 0);
            }
        }
    }

}
