package unnamed;

/**
 * Fills one horizontal span of a shaded triangle into a packed-int pixel array, with an optional
 * depth test. When alpha is 0 the colour is written opaque. Otherwise additive selects a
 * saturating add, and if it is false the colour is blended using alpha as the weight of the
 * existing pixel.
 */
final class TriangleRasterizer {
	private boolean dirty;
	int clipRight;
	private float[] depthBuffer;
	boolean clipEnabled;

boolean additive = false;
boolean unrolled;
private int alphaMode;
private Object[] flags;
int alpha;

/**
 * Draws pixels x1 to x2 - 1 of one row. offset is the index of x = 0 in both pixels and
 * depthBuffer, and both arrays are indexed by the same value. z1, r1, g1 and b1 are the values at
 * x = 0 and step by dz, dr, dg and db per pixel. The channels sit in place: red is taken from bits
 * 16-23 of (int) r1, green from bits 8-15 of (int) g1, and blue from bits 0-7 of (int) b1. For
 * example, r1 = 8323072.0f (0x7f0000) gives red 0x7f.
 */
private final void drawShadedSpan(int[] pixels, int offset, int y, int reserved, int x1, int x2, float z1, float dz, float r1, float dr, float g1, float dg, float b1, float db) {
    // Clamp the span to the clip bounds.
    if (this.clipEnabled) {
        // x2 is exclusive, so clamping it to clipRight makes clipRight - 1 the last pixel drawn.
        // When clipEnabled is false, the caller must keep the span inside the row and the arrays.
        if (x2 > this.clipRight) {
            x2 = this.clipRight;
        }
        if (x1 < 0) {
            x1 = 0;
        }
    }
    // Every loop below is a do-while that runs its body at least once. An empty or reversed span
    // must therefore leave here, or it would still write one pixel.
    if (x1 >= x2) {
        return;
    }
    // No depth test: draw straight into the pixels.
    if (this.dirty) {
        int pixelIdx = offset + x1;
        // The start values are advanced from x = 0 to x1 only after clamping. A span cut at the
        // left edge therefore begins with the colour it has at x1, not the colour it had at the
        // unclipped start.
        r1 += dr * (float) x1;
        g1 += dg * (float) x1;
        b1 += db * (float) x1;
        if (this.unrolled) {
            // The unrolled path writes groups of four pixels that all share one colour, so the
            // colour steps are scaled by 4. A span of 10 gives 2 groups (8 pixels) and 2 leftover
            // pixels.
            int loop = (x2 - x1) >> 2;
            dr *= 4.0f;
            dg *= 4.0f;
            db *= 4.0f;
            // alpha is tested before additive, so additive has no effect while alpha is 0.
            if (this.alpha == 0) {
                if (loop > 0) {
                    do {
                        int color1 = ((int) r1 & 0x00ff0000) | (((int) g1 & 0x0000ff00) | ((int) b1 & 0x000000ff));
                        int color = 0xff000000 | color1;
                        r1 += dr;
                        g1 += dg;
                        b1 += db;
                        pixels[pixelIdx++] = color;
                        pixels[pixelIdx++] = color;
                        pixels[pixelIdx++] = color;
                        pixels[pixelIdx++] = color;
                    } while (--loop > 0);
                }
                // The 0 to 3 leftover pixels all take the colour reached after the last group.
                loop = (x2 - x1) & 3;
                if (loop > 0) {
                    int color2 = (((int) r1 & 0x00ff0000) | (((int) g1 & 0x0000ff00) | ((int) b1 & 0x000000ff))) | 0xff000000;
                    do {
                        pixels[pixelIdx++] = color2;
                    } while (--loop > 0);
                }
            } else if (this.additive) {
                // Saturating per-channel add of the colour to the pixel.
                if (loop > 0) {
                    do {
                        int color3 = ((int) r1 & 0x00ff0000) | (((int) g1 & 0x0000ff00) | ((int) b1 & 0x000000ff));
                        r1 += dr;
                        g1 += dg;
                        b1 += db;
                        // t1 adds all channels at once. t2 adds only red and blue, so their
                        // overflow lands in bits 24 and 8. t1 - t2 holds the green sum, whose
                        // overflow is bit 16. Subtracting the carry bits removes the overflow, and
                        // carry - (carry >>> 8) turns each carry bit into 0xff for its channel,
                        // which is then ORed in. With blue 0x80 + 0xa0 = 0x120, the carry is
                        // 0x100, the wrapped value 0x20 is ORed with 0xff, and blue becomes 0xff.
                        int t1 = color3 + pixels[pixelIdx];
                        int t2 = (color3 & 0xff00ff) + (pixels[pixelIdx] & 0xff00ff);
                        int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                        pixels[pixelIdx++] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                        t1 = color3 + pixels[pixelIdx];
                        t2 = (color3 & 0xff00ff) + (pixels[pixelIdx] & 0xff00ff);
                        carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                        pixels[pixelIdx++] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                        t1 = color3 + pixels[pixelIdx];
                        t2 = (color3 & 0xff00ff) + (pixels[pixelIdx] & 0xff00ff);
                        carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                        pixels[pixelIdx++] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                        t1 = color3 + pixels[pixelIdx];
                        t2 = (color3 & 0xff00ff) + (pixels[pixelIdx] & 0xff00ff);
                        carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                        pixels[pixelIdx++] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                    } while (--loop > 0);
                }
                loop = (x2 - x1) & 3;
                if (loop > 0) {
                    int color4 = ((int) r1 & 0x00ff0000) | (((int) g1 & 0x0000ff00) | ((int) b1 & 0x000000ff));
                    do {
                        int t3 = color4 + pixels[pixelIdx];
                        int t4 = (color4 & 0xff00ff) + (pixels[pixelIdx] & 0xff00ff);
                        int carry = (t4 & 0x1000100) + (t3 - t4 & 0x10000);
                        pixels[pixelIdx++] = 0xff000000 | t3 - carry | carry - (carry >>> 8);
                    } while (--loop > 0);
                }
            } else {
                // a1 weights the existing pixel and a2 weights the span colour. With alpha 64, the
                // result is 192/256 of the colour plus 64/256 of the pixel. Red and blue are
                // multiplied together in one int, which keeps them apart only while both weights
                // stay within 0..256.
                int a1 = this.alpha;
                int a2 = 256 - this.alpha;
                if (loop > 0) {
                    do {
                        int cr = 0xff000000 | (((int) r1 & 0xff0000) | (((int) g1 & 0xff00) | ((int) b1 & 0xff)));
                        r1 += dr;
                        g1 += dg;
                        b1 += db;
                        // The colour's weighted share is computed once per group because all four
                        // pixels in the group use the same colour.
                        int t1 = (((cr & 0xff00ff) * a2 >> 8) & 0xff00ff) + (((cr & 0xff00) * a2 >> 8) & 0xff00);
                        int color2 = t1 + (((pixels[pixelIdx] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx] & 0xff00) * a1 >> 8) & 0xff00);
                        pixels[pixelIdx++] = color2;
                        color2 = t1 + (((pixels[pixelIdx] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx] & 0xff00) * a1 >> 8) & 0xff00);
                        pixels[pixelIdx++] = color2;
                        color2 = t1 + (((pixels[pixelIdx] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx] & 0xff00) * a1 >> 8) & 0xff00);
                        pixels[pixelIdx++] = color2;
                        color2 = t1 + (((pixels[pixelIdx] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx] & 0xff00) * a1 >> 8) & 0xff00);
                        pixels[pixelIdx++] = color2;
                    } while (--loop > 0);
                }
                loop = (x2 - x1) & 3;
                if (loop > 0) {
                    int cr2 = 0xff000000 | (((int) r1 & 0xff0000) | (((int) g1 & 0xff00) | ((int) b1 & 0xff)));
                    int t1 = (((cr2 & 0xff00ff) * a2 >> 8) & 0xff00ff) + (((cr2 & 0xff00) * a2 >> 8) & 0xff00);
                    do {
                        int color3 = t1 + (((pixels[pixelIdx] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx] & 0xff00) * a1 >> 8) & 0xff00);
                        pixels[pixelIdx++] = color3;
                    } while (--loop > 0);
                }
            }
            return;
        }
        // This path is not unrolled, so the colour steps on every pixel.
        int loop2 = x2 - x1;
        if (this.alpha == 0) {
            do {
                int color = 0xff000000 | (((int) r1 & 0xff0000) | (((int) g1 & 0xff00) | ((int) b1 & 0xff)));
                pixels[pixelIdx++] = color;
                r1 += dr;
                g1 += dg;
                b1 += db;
            } while (--loop2 > 0);
            return;
        }
        if (this.additive) {
            do {
                int color1 = ((int) r1 & 0xff0000) | (((int) g1 & 0xff00) | ((int) b1 & 0xff));
                int t1 = color1 + pixels[pixelIdx];
                int t2 = (color1 & 0xff00ff) + (pixels[pixelIdx] & 0xff00ff);
                int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                pixels[pixelIdx++] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                r1 += dr;
                g1 += dg;
                b1 += db;
            } while (--loop2 > 0);
            return;
        }
        int a1 = this.alpha;
        int a2 = 256 - this.alpha;
        do {
            int cr = 0xff000000 | (((int) r1 & 0xff0000) | (((int) g1 & 0xff00) | ((int) b1 & 0xff)));
            r1 += dr;
            g1 += dg;
            b1 += db;
            int t1 = (((cr & 0xff00ff) * a2 >> 8) & 0xff00ff) + (((cr & 0xff00) * a2 >> 8) & 0xff00);
            t1 += (((pixels[pixelIdx] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx] & 0xff00) * a1 >> 8) & 0xff00);
            pixels[pixelIdx++] = t1;
        } while (--loop2 > 0);
        return;
    }
    // The index starts one before x1 because each step pre-increments it before the depth test.
    int pixelIdx2 = offset + (x1 - 1);
    float z2 = z1 + (dz * x1);
    float r2 = r1 + (dr * x1);
    float g2 = g1 + (dg * x1);
    float b2 = b1 + (db * x1);
    // Depth-tested span that also writes the depth buffer.
    if (((boolean[]) this.flags[18])[0]) {
        if (this.unrolled) {
            // Colour steps once per group of four, but depth still steps by dz on every pixel, so
            // the depth test stays exact per pixel.
            int loop3 = (x2 - x1) >> 2;
            float dr2 = dr * 4.0f;
            float dg2 = dg * 4.0f;
            float db2 = db * 4.0f;
            if (this.alpha == 0) {
                if (loop3 > 0) {
                    do {
                        int color5 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                        r2 += dr2;
                        g2 += dg2;
                        b2 += db2;
                        pixelIdx2++;
                        // The test is strict, so a smaller z wins and an equal depth leaves the
                        // pixel alone. Depth is written only where the pixel is drawn.
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            pixels[pixelIdx2] = color5;
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            pixels[pixelIdx2] = color5;
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            pixels[pixelIdx2] = color5;
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            pixels[pixelIdx2] = color5;
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                    } while (--loop3 > 0);
                }
                loop3 = (x2 - x1) & 3;
                if (loop3 > 0) {
                    int color6 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                    do {
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            pixels[pixelIdx2] = color6;
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                    } while (--loop3 > 0);
                }
            } else if (this.additive) {
                if (loop3 > 0) {
                    do {
                        int color7 = ((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff));
                        r2 += dr2;
                        g2 += dg2;
                        b2 += db2;
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            int t1 = color7 + pixels[pixelIdx2];
                            int t2 = (color7 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                            int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                            pixels[pixelIdx2] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            int t1 = color7 + pixels[pixelIdx2];
                            int t2 = (color7 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                            int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                            pixels[pixelIdx2] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            int t1 = color7 + pixels[pixelIdx2];
                            int t2 = (color7 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                            int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                            pixels[pixelIdx2] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            int t1 = color7 + pixels[pixelIdx2];
                            int t2 = (color7 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                            int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                            pixels[pixelIdx2] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                    } while (--loop3 > 0);
                }
                loop3 = (x2 - x1) & 3;
                if (loop3 > 0) {
                    int color8 = ((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff));
                    do {
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            int t3 = color8 + pixels[pixelIdx2];
                            int t4 = (color8 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                            int carry = (t4 & 0x1000100) + (t3 - t4 & 0x10000);
                            pixels[pixelIdx2] = 0xff000000 | t3 - carry | carry - (carry >>> 8);
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                    } while (--loop3 > 0);
                }
            } else {
                int a1 = this.alpha;
                int a2 = 256 - this.alpha;
                if (loop3 > 0) {
                    do {
                        int cr2 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                        r2 += dr2;
                        g2 += dg2;
                        b2 += db2;
                        int t1 = (((cr2 & 0xff00ff) * a2 >> 8) & 0xff00ff) + (((cr2 & 0xff00) * a2 >> 8) & 0xff00);
                        pixelIdx2++;
                        // A blended pixel also records its depth, so anything farther that is
                        // drawn later at that pixel fails the test.
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            int color5 = t1 + (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                            pixels[pixelIdx2] = color5;
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            int color5 = t1 + (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                            pixels[pixelIdx2] = color5;
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            int color5 = t1 + (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                            pixels[pixelIdx2] = color5;
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            int color5 = t1 + (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                            pixels[pixelIdx2] = color5;
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                    } while (--loop3 > 0);
                }
                loop3 = (x2 - x1) & 3;
                if (loop3 > 0) {
                    int cr2 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                    int t1 = (((cr2 & 0xff00ff) * a2 >> 8) & 0xff00ff) + (((cr2 & 0xff00) * a2 >> 8) & 0xff00);
                    do {
                        pixelIdx2++;
                        if (z2 < this.depthBuffer[pixelIdx2]) {
                            int color6 = t1 + (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                            pixels[pixelIdx2] = color6;
                            this.depthBuffer[pixelIdx2] = z2;
                        }
                        z2 += dz;
                    } while (--loop3 > 0);
                }
            }
            return;
        }
        int loop4 = x2 - x1;
        if (this.alpha == 0) {
            do {
                pixelIdx2++;
                if (z2 < this.depthBuffer[pixelIdx2]) {
                    // The colour is built only for pixels that pass the test, but the colour
                    // values still advance on every pixel so later pixels stay on the gradient.
                    int color5 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                    pixels[pixelIdx2] = color5;
                    this.depthBuffer[pixelIdx2] = z2;
                }
                z2 += dz;
                r2 += dr;
                g2 += dg;
                b2 += db;
            } while (--loop4 > 0);
            return;
        }
        if (this.additive) {
            do {
                pixelIdx2++;
                if (z2 < this.depthBuffer[pixelIdx2]) {
                    int color5 = ((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff));
                    int t1 = color5 + pixels[pixelIdx2];
                    int t2 = (color5 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                    int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                    pixels[pixelIdx2] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                    this.depthBuffer[pixelIdx2] = z2;
                }
                z2 += dz;
                r2 += dr;
                g2 += dg;
                b2 += db;
            } while (--loop4 > 0);
            return;
        }
        int a1 = this.alpha;
        int a2 = 256 - this.alpha;
        do {
            pixelIdx2++;
            if (z2 < this.depthBuffer[pixelIdx2]) {
                int cr2 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                int t1 = (((cr2 & 0xff00ff) * a2 >> 8) & 0xff00ff) + (((cr2 & 0xff00) * a2 >> 8) & 0xff00);
                t1 += (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                pixels[pixelIdx2] = t1;
                this.depthBuffer[pixelIdx2] = z2;
            }
            z2 += dz;
            r2 += dr;
            g2 += dg;
            b2 += db;
        } while (--loop4 > 0);
        return;
    }
    // Depth-tested span that leaves the depth buffer unchanged.
    if (this.unrolled) {
        // Depth is tested here but never written, so later spans at the same pixels are compared
        // only against the depth stored before this span.
        int loop5 = (x2 - x1) >> 2;
        float dr2 = dr * 4.0f;
        float dg2 = dg * 4.0f;
        float db2 = db * 4.0f;
        if (this.alpha == 0) {
            if (loop5 > 0) {
                do {
                    int color9 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                    r2 += dr2;
                    g2 += dg2;
                    b2 += db2;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        pixels[pixelIdx2] = color9;
                    }
                    z2 += dz;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        pixels[pixelIdx2] = color9;
                    }
                    z2 += dz;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        pixels[pixelIdx2] = color9;
                    }
                    z2 += dz;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        pixels[pixelIdx2] = color9;
                    }
                    z2 += dz;
                } while (--loop5 > 0);
            }
            loop5 = (x2 - x1) & 3;
            if (loop5 > 0) {
                int color10 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                do {
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        pixels[pixelIdx2] = color10;
                    }
                    z2 += dz;
                } while (--loop5 > 0);
            }
        } else if (this.additive) {
            if (loop5 > 0) {
                do {
                    int color11 = ((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff));
                    r2 += dr2;
                    g2 += dg2;
                    b2 += db2;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        int t1 = color11 + pixels[pixelIdx2];
                        int t2 = (color11 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                        int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                        pixels[pixelIdx2] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                    }
                    z2 += dz;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        int t1 = color11 + pixels[pixelIdx2];
                        int t2 = (color11 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                        int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                        pixels[pixelIdx2] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                    }
                    z2 += dz;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        int t1 = color11 + pixels[pixelIdx2];
                        int t2 = (color11 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                        int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                        pixels[pixelIdx2] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                    }
                    z2 += dz;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        int t1 = color11 + pixels[pixelIdx2];
                        int t2 = (color11 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                        int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                        pixels[pixelIdx2] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
                    }
                    z2 += dz;
                } while (--loop5 > 0);
            }
            loop5 = (x2 - x1) & 3;
            if (loop5 > 0) {
                int color12 = ((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff));
                do {
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        int t3 = color12 + pixels[pixelIdx2];
                        int t4 = (color12 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                        int carry = (t4 & 0x1000100) + (t3 - t4 & 0x10000);
                        pixels[pixelIdx2] = 0xff000000 | t3 - carry | carry - (carry >>> 8);
                    }
                    z2 += dz;
                } while (--loop5 > 0);
            }
        } else {
            int a1 = this.alpha;
            int a2 = 256 - this.alpha;
            if (loop5 > 0) {
                do {
                    int cr2 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                    r2 += dr2;
                    g2 += dg2;
                    b2 += db2;
                    int t1 = (((cr2 & 0xff00ff) * a2 >> 8) & 0xff00ff) + (((cr2 & 0xff00) * a2 >> 8) & 0xff00);
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        int color9 = t1 + (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                        pixels[pixelIdx2] = color9;
                    }
                    z2 += dz;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        int color9 = t1 + (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                        pixels[pixelIdx2] = color9;
                    }
                    z2 += dz;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        int color9 = t1 + (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                        pixels[pixelIdx2] = color9;
                    }
                    z2 += dz;
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        int color9 = t1 + (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                        pixels[pixelIdx2] = color9;
                    }
                    z2 += dz;
                } while (--loop5 > 0);
            }
            loop5 = (x2 - x1) & 3;
            if (loop5 > 0) {
                int cr2 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                int t1 = (((cr2 & 0xff00ff) * a2 >> 8) & 0xff00ff) + (((cr2 & 0xff00) * a2 >> 8) & 0xff00);
                do {
                    pixelIdx2++;
                    if (z2 < this.depthBuffer[pixelIdx2]) {
                        int color10 = t1 + (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                        pixels[pixelIdx2] = color10;
                    }
                    z2 += dz;
                } while (--loop5 > 0);
            }
        }
        return;
    }
    int loop6 = x2 - x1;
    if (this.alpha == 0) {
        do {
            pixelIdx2++;
            if (z2 < this.depthBuffer[pixelIdx2]) {
                int color9 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                pixels[pixelIdx2] = color9;
            }
            z2 += dz;
            r2 += dr;
            g2 += dg;
            b2 += db;
        } while (--loop6 > 0);
    } else if (this.additive) {
        do {
            pixelIdx2++;
            if (z2 < this.depthBuffer[pixelIdx2]) {
                int color9 = ((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff));
                int t1 = color9 + pixels[pixelIdx2];
                int t2 = (color9 & 0xff00ff) + (pixels[pixelIdx2] & 0xff00ff);
                int carry = (t2 & 0x1000100) + (t1 - t2 & 0x10000);
                pixels[pixelIdx2] = 0xff000000 | t1 - carry | carry - (carry >>> 8);
            }
            z2 += dz;
            r2 += dr;
            g2 += dg;
            b2 += db;
        } while (--loop6 > 0);
    } else {
        int a1 = this.alpha;
        int a2 = 256 - this.alpha;
        do {
            pixelIdx2++;
            if (z2 < this.depthBuffer[pixelIdx2]) {
                int cr2 = 0xff000000 | (((int) r2 & 0xff0000) | (((int) g2 & 0xff00) | ((int) b2 & 0xff)));
                int t1 = (((cr2 & 0xff00ff) * a2 >> 8) & 0xff00ff) + (((cr2 & 0xff00) * a2 >> 8) & 0xff00);
                t1 += (((pixels[pixelIdx2] & 0xff00ff) * a1 >> 8) & 0xff00ff) + (((pixels[pixelIdx2] & 0xff00) * a1 >> 8) & 0xff00);
                pixels[pixelIdx2] = t1;
            }
            z2 += dz;
            r2 += dr;
            g2 += dg;
            b2 += db;
        } while (--loop6 > 0);
    }
}
}
