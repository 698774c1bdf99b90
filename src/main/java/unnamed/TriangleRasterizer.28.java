package unnamed;

/**
 * Draws single horizontal spans into an int pixel buffer, optionally tested against a float depth
 * buffer that shares its indexing. A nonzero alpha blends with what is already in the buffer, and
 * alpha 0 writes opaque colours.
 */
final class TriangleRasterizer {

    int clipRight;

    private int[] rowOffsets;

    private Object[] flags;

    private float[] depthBuffer;

    boolean clipEnabled;

    boolean unrolled;

    private float zScale;

    int alpha;

    /** Writes palette colours along an interpolated index, testing depth per pixel. */
    private final void drawTexturedSpan2(int[] buf, int y, int x0, int width, int xStart, int xEnd,
                                         float u, float c, float d, float du) {
        // xEnd is exclusive and clamped to clipRight, and xStart is clamped to 0. Without
        // clipEnabled the caller must keep the span inside the row.
        if (clipEnabled) {
            if (xEnd > clipRight) {
                xEnd = clipRight;
            }
            if (xStart < 0) {
                xStart = 0;
            }
        }
        // This return also guarantees at least one pixel, which the unguarded do-while loops below
        // rely on.
        if (xStart >= xEnd) {
            return;
        }
        // y is used directly as the offset of the row start. buf and depthBuffer are indexed by
        // the same offset, so depthBuffer must cover every index written. off starts one before
        // xStart because every write increments it first.
        int off = y + (xStart - 1);
        // Advances u and d from column 0 to xStart, so a start clamped by clipping still samples
        // the value an unclipped span would have reached there.
        u += c * xStart;
        d += du * xStart;
        // When the first element of flags[18] is true, passing pixels also store their depth. In
        // the other branch the test only reads depthBuffer, so later spans are tested against the
        // old depths.
        if (((boolean[]) flags[18])[0]) {
            if (unrolled) {
                // Unrolled mode looks up the palette once per group of four pixels. c is scaled by
                // 4 so u moves once per group, while d still steps per pixel. A 10-pixel span
                // gives 2 groups plus 2 leftover pixels.
                int quarter = (xEnd - xStart) >> 2;
                c *= 4F;
                if (alpha == 0) {
                    // This guard is required: a do-while would run one group even with quarter at
                    // 0, drawing 4 pixels into a span shorter than that.
                    if (quarter > 0) {
                        do {
                            // The (int) cast truncates u toward zero, and & 0xffff wraps the index
                            // into 0..65535.
                            int i = Palette.colors[(int) u & 0xffff];
                            u += c;
                            off++;
                            // The comparison is strict, so a pixel at equal depth never overwrites
                            // and the smaller d counts as nearer.
                            if (d < depthBuffer[off]) {
                                buf[off] = i;
                                depthBuffer[off] = d;
                            }
                            d += du;
                            off++;
                            if (d < depthBuffer[off]) {
                                buf[off] = i;
                                depthBuffer[off] = d;
                            }
                            d += du;
                            off++;
                            if (d < depthBuffer[off]) {
                                buf[off] = i;
                                depthBuffer[off] = d;
                            }
                            d += du;
                            off++;
                            if (d < depthBuffer[off]) {
                                buf[off] = i;
                                depthBuffer[off] = d;
                            }
                            d += du;
                        } while (--quarter > 0);
                    }
                    int rem = (xEnd - xStart) & 3;
                    if (rem > 0) {
                        // All leftover pixels share one colour, read at u as it stands after the
                        // last group.
                        int i = Palette.colors[(int) u & 0xffff];
                        do {
                            off++;
                            if (d < depthBuffer[off]) {
                                buf[off] = i;
                                depthBuffer[off] = d;
                            }
                            d += du;
                        } while (--rem > 0);
                    }
                } else {
                    int src = alpha;
                    int dst = 256 - alpha;
                    if (quarter > 0) {
                        do {
                            int i = Palette.colors[(int) u & 0xffff];
                            u += c;
                            // The texel is weighted by (256 - alpha) / 256 and the existing pixel
                            // by alpha / 256, so a larger alpha keeps more of the buffer. Red and
                            // blue share one multiply under 0xff00ff and green goes alone under
                            // 0xff00, so no channel spills into its neighbour. A red byte times
                            // the weight can pass Integer.MAX_VALUE, but the arithmetic shift
                            // followed by the mask still leaves the right byte. For example,
                            // 0xff0000 * 192 >> 8 & 0xff00ff gives 0xbf0000. The blended result
                            // always has a zero top byte.
                            i = ((i & 0xff00ff) * dst >> 8 & 0xff00ff) + ((i & 0xff00) * dst >> 8 & 0xff00);
                            off++;
                            if (d < depthBuffer[off]) {
                                buf[off] = i + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                        + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                                depthBuffer[off] = d;
                            }
                            d += du;
                            off++;
                            if (d < depthBuffer[off]) {
                                buf[off] = i + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                        + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                                depthBuffer[off] = d;
                            }
                            d += du;
                            off++;
                            if (d < depthBuffer[off]) {
                                buf[off] = i + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                        + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                                depthBuffer[off] = d;
                            }
                            d += du;
                            off++;
                            if (d < depthBuffer[off]) {
                                buf[off] = i + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                        + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                                depthBuffer[off] = d;
                            }
                            d += du;
                        } while (--quarter > 0);
                    }
                    int rem = (xEnd - xStart) & 3;
                    if (rem > 0) {
                        int i = Palette.colors[(int) u & 0xffff];
                        i = ((i & 0xff00ff) * dst >> 8 & 0xff00ff) + ((i & 0xff00) * dst >> 8 & 0xff00);
                        do {
                            off++;
                            if (d < depthBuffer[off]) {
                                buf[off] = i + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                        + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                                depthBuffer[off] = d;
                            }
                            d += du;
                        } while (--rem > 0);
                    }
                }
            } else {
                // count is at least 1 here, so the do-while never runs on an empty span.
                int count = xEnd - xStart;
                if (alpha == 0) {
                    do {
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = Palette.colors[(int) u & 0xffff];
                            depthBuffer[off] = d;
                        }
                        d += du;
                        u += c;
                    } while (--count > 0);
                } else {
                    int src = alpha;
                    int dst = 256 - alpha;
                    do {
                        off++;
                        if (d < depthBuffer[off]) {
                            int texel = Palette.colors[(int) u & 0xffff];
                            texel = ((texel & 0xff00ff) * dst >> 8 & 0xff00ff)
                                    + ((texel & 0xff00) * dst >> 8 & 0xff00);
                            buf[off] = texel + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                    + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                            depthBuffer[off] = d;
                        }
                        u += c;
                        d += du;
                    } while (--count > 0);
                }
            }
        } else if (unrolled) {
            int quarter = (xEnd - xStart) >> 2;
            c *= 4F;
            if (alpha == 0) {
                if (quarter > 0) {
                    do {
                        int i = Palette.colors[(int) u & 0xffff];
                        u += c;
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = i;
                        }
                        d += du;
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = i;
                        }
                        d += du;
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = i;
                        }
                        d += du;
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = i;
                        }
                        d += du;
                    } while (--quarter > 0);
                }
                int rem = (xEnd - xStart) & 3;
                if (rem > 0) {
                    int i = Palette.colors[(int) u & 0xffff];
                    do {
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = i;
                        }
                        d += du;
                    } while (--rem > 0);
                }
            } else {
                int src = alpha;
                int dst = 256 - alpha;
                if (quarter > 0) {
                    do {
                        int i = Palette.colors[(int) u & 0xffff];
                        u += c;
                        i = ((i & 0xff00ff) * dst >> 8 & 0xff00ff) + ((i & 0xff00) * dst >> 8 & 0xff00);
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = i + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                    + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                        }
                        d += du;
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = i + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                    + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                        }
                        d += du;
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = i + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                    + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                        }
                        d += du;
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = i + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                    + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                        }
                        d += du;
                    } while (--quarter > 0);
                }
                int rem = (xEnd - xStart) & 3;
                if (rem > 0) {
                    int i = Palette.colors[(int) u & 0xffff];
                    i = ((i & 0xff00ff) * dst >> 8 & 0xff00ff) + ((i & 0xff00) * dst >> 8 & 0xff00);
                    do {
                        off++;
                        if (d < depthBuffer[off]) {
                            buf[off] = i + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                    + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                        }
                        d += du;
                    } while (--rem > 0);
                }
            }
        } else {
            int count = xEnd - xStart;
            if (alpha == 0) {
                do {
                    off++;
                    if (d < depthBuffer[off]) {
                        buf[off] = Palette.colors[(int) u & 0xffff];
                    }
                    d += du;
                    u += c;
                } while (--count > 0);
            } else {
                int src = alpha;
                int dst = 256 - alpha;
                do {
                    off++;
                    if (d < depthBuffer[off]) {
                        int texel = Palette.colors[(int) u & 0xffff];
                        texel = ((texel & 0xff00ff) * dst >> 8 & 0xff00ff)
                                + ((texel & 0xff00) * dst >> 8 & 0xff00);
                        buf[off] = texel + ((buf[off] & 0xff00ff) * src >> 8 & 0xff00ff)
                                + ((buf[off] & 0xff00) * src >> 8 & 0xff00);
                    }
                    u += c;
                    d += du;
                } while (--count > 0);
            }
        }
    }

    /** Fills a single row with a solid colour. */
    private final void fillSpan3(int[] buf, int y, int colour, int width, int xa, int xb,
                                 float p, float q) {
        if (clipEnabled) {
            if (xb > clipRight) {
                xb = clipRight;
            }
            if (xa < 0) {
                xa = 0;
            }
        }
        if (xa >= xb) {
            return;
        }
        int o = y + (xa - 1);
        // n counts whole groups of four, and the remainder loop picks up the rest. For example, a
        // 7-pixel span gives 1 group plus 3 pixels.
        int n = (xb - xa) >> 2;
        if (((boolean[]) flags[18])[0]) {
            if (alpha == 0) {
                while (--n >= 0) {
                    buf[++o] = colour;
                    buf[++o] = colour;
                    buf[++o] = colour;
                    buf[++o] = colour;
                }
                n = (xb - xa) & 3;
                while (--n >= 0) {
                    buf[++o] = colour;
                }
            } else if (alpha == 254) {
                // shifts the span one pixel to the left instead of drawing
                if (xa == 0 || xb > clipRight - 1) {
                    return;
                }
                while (--n >= 0) {
                    // Java evaluates the target buf[o] before ++o runs, so each pixel is copied
                    // into its left neighbour. Going left to right reads every cell before it is
                    // overwritten. Writes land on columns xa - 1 to xb - 2, and the pixel at xb -
                    // 1 keeps its old value.
                    buf[o] = buf[++o];
                    buf[o] = buf[++o];
                    buf[o] = buf[++o];
                    buf[o] = buf[++o];
                }
                n = (xb - xa) & 3;
                while (--n >= 0) {
                    buf[o] = buf[++o];
                }
            } else {
                int src = alpha;
                int dst = 256 - alpha;
                // colour is pre-scaled once by (256 - alpha) so each pixel only adds its own
                // scaled existing value.
                colour = (((colour & 0xff00ff) * dst >> 8 & 0xff00ff) + ((colour & 0xff00) * dst >> 8 & 0xff00));
                while (--n >= 0) {
                    o++;
                    buf[o] = colour + ((buf[o] & 0xff00ff) * src >> 8 & 0xff00ff) + ((buf[o] & 0xff00) * src >> 8 & 0xff00);
                    o++;
                    buf[o] = colour + ((buf[o] & 0xff00ff) * src >> 8 & 0xff00ff) + ((buf[o] & 0xff00) * src >> 8 & 0xff00);
                    o++;
                    buf[o] = colour + ((buf[o] & 0xff00ff) * src >> 8 & 0xff00ff) + ((buf[o] & 0xff00) * src >> 8 & 0xff00);
                    o++;
                    buf[o] = colour + ((buf[o] & 0xff00ff) * src >> 8 & 0xff00ff) + ((buf[o] & 0xff00) * src >> 8 & 0xff00);
                }
                n = (xb - xa) & 3;
                while (--n >= 0) {
                    o++;
                    buf[o] = colour + ((buf[o] & 0xff00ff) * src >> 8 & 0xff00ff) + ((buf[o] & 0xff00) * src >> 8 & 0xff00);
                }
            }
        } else if (alpha == 0) {
            while (--n >= 0) {
                buf[++o] = colour;
                buf[++o] = colour;
                buf[++o] = colour;
                buf[++o] = colour;
            }
            n = (xb - xa) & 3;
            while (--n >= 0) {
                buf[++o] = colour;
            }
        } else if (alpha == 254) {
            // shifts the span one pixel to the left instead of drawing
            if (xa == 0 || xb > clipRight - 1) {
                return;
            }
            while (--n >= 0) {
                buf[o] = buf[++o];
                buf[o] = buf[++o];
                buf[o] = buf[++o];
                buf[o] = buf[++o];
            }
            n = (xb - xa) & 3;
            while (--n >= 0) {
                buf[o] = buf[++o];
            }
        } else {
            int src = alpha;
            int dst = 256 - alpha;
            colour = (((colour & 0xff00ff) * dst >> 8 & 0xff00ff) + ((colour & 0xff00) * dst >> 8 & 0xff00));
            while (--n >= 0) {
                o++;
                buf[o] = colour + ((buf[o] & 0xff00ff) * src >> 8 & 0xff00ff) + ((buf[o] & 0xff00) * src >> 8 & 0xff00);
                o++;
                buf[o] = colour + ((buf[o] & 0xff00ff) * src >> 8 & 0xff00ff) + ((buf[o] & 0xff00) * src >> 8 & 0xff00);
                o++;
                buf[o] = colour + ((buf[o] & 0xff00ff) * src >> 8 & 0xff00ff) + ((buf[o] & 0xff00) * src >> 8 & 0xff00);
                o++;
                buf[o] = colour + ((buf[o] & 0xff00ff) * src >> 8 & 0xff00ff) + ((buf[o] & 0xff00) * src >> 8 & 0xff00);
            }
            n = (xb - xa) & 3;
            while (--n >= 0) {
                o++;
                buf[o] = colour + ((buf[o] & 0xff00ff) * src >> 8 & 0xff00ff) + ((buf[o] & 0xff00) * src >> 8 & 0xff00);
            }
        }
    }
}
