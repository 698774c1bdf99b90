package unnamed;

/**
 * Span routines that write packed RGB ints into pixel arrays indexed by row offset plus column.
 * Each written pixel also updates the parallel depthBuffer.
 */
final class TriangleRasterizer {
  /**
   * Indexed with the same offset as the pixel array. A fragment draws only when its z is below the
   * stored value.
   */
	/** Per-pixel depth values, mirroring {@code pixelBuffer} layout. */
	/**
	 * Holds a value per pixel that is compared with the interpolated z. Smaller means nearer.
	 */
  private float depthBuffer[];
  boolean clipEnabled;
  private int textureMask;
    /**
     * Selects the four-pixel loops. These take one colour sample per group of four, so a gradient
     * changes in steps of four pixels; the scalar loops sample every pixel.
     */
  boolean unrolled;
  private int alphaMode2;
  private int alphaMode;
  /**
   * Entry 18 must be a boolean[] whose element 0 decides whether depth-tested spans also store
   * depth.
   */
  private Object flags[];
  private boolean wrapTexture;
  private int texels[];
	/**
	 * 0 means opaque overwrite. Otherwise it is the weight, out of 256, kept from the existing
	 * pixel. The blend stays within each channel only for values 1 to 255.
	 */
    /**
     * 0 draws opaquely. Otherwise it is the weight out of 256 kept from the existing pixel, and
     * the new colour gets 256 - alpha. For example, 64 keeps a quarter of the old pixel and three
     * quarters of the new.
     */
	/** Depth-write mode read by {@link #updateDepthSpan}. */
  int alpha;
    /**
     * When set, drawSpan walks the span with a post-incremented index starting at base + from. The
     * other two paths start one pixel earlier and pre-increment, so they write the same pixels.
     */
  private boolean dirty;
  float depthScale;
  private float gradientX;
  private int fogColor;
  private int lastRow;
  float originZ;
  /**
   * Exclusive right limit for x2, applied only when least is set; the last pixel written is then
   * clipRight - 1.
   */
	/**
	 * Exclusive right bound of a span, applied only when clipEnabled is set.
	 */
    /**
     * Exclusive right bound for spans. It is applied only while clipEnabled is set.
     */
	/**
	 * Right clip column for updateDepthSpan when clipEnabled is set. Spans are cut to end at it.
	 */
  int clipRight;
  private int texWidth;
    /**
     * Index into pixels of the first pixel of each row. Only the top row's entry is read; later
     * rows are reached by adding rowStride, so rowOffsets[r + k] must equal rowOffsets[r] + k *
     * rowStride.
     */
    /**
     * Start index in pixels of each row, indexed by row number.
     */
    /**
     * Start index in the pixel buffer for each screen row. Only the first row of a triangle is
     * looked up here.
     */
    /**
     * Start offset into pixels for each row, indexed by the rounded x of the first row drawn.
     */
    /**
     * Start offset in pixels of each row, indexed by row number.
     */
	/** Start index of each row in {@code pixelBuffer}. */
	/**
	 * Index in pixels of the first pixel of each row; moving one row down adds rowStride.
	 */
    /**
     * Pixel index of the first column of each row. fillTriangle3 reads it only for a triangle's
     * first row and then adds rowStride per row, so rows must be evenly spaced.
     */
    /**
     * Pixel index of the first element of each row, indexed by row number. Only a triangle's start
     * row is read from here; later rows are reached by adding rowStride, so the two must describe
     * the same layout.
     */
    /**
     * Pixel index of the start of each row. It is read once for the first filled row; each later
     * row adds rowStride to it.
     */
    /**
     * Pixel index of the first pixel of each row, indexed by the rounded top row of a fill.
     */
  int rowOffsets[];
  private int pixels[];
  float gradientZ;
  private int lightTable[];
  private int mapSizeV;
  private float biasLevel;
    private boolean wireframe;
    private Object[] renderers;
	/**
	 * Distance in pixelBuffer between the starts of consecutive rows. fillTriangle uses it to step
	 * from one row to the next.
	 */
    /**
     * Added to the running row offset once per row, so it must equal the spacing between
     * consecutive rowOffsets entries.
     */
    /**
     * Added to the running offset once per row, so consecutive rows must be this far apart in
     * pixels.
     */
    private int rowStride;
    /**
     * Rows at or below clipBottom are not drawn. A lower vertex is pulled up to it, so the last
     * row filled is clipBottom - 1.
     */
    /**
     * First row that is never drawn; triangles are cut off above it.
     */
    /**
     * Exclusive bottom row limit. Rows at or below it are never drawn.
     */
    /**
     * Exclusive row limit: a triangle whose smallest x is at or beyond it draws nothing, and the
     * other vertices are clamped to it.
     */
    /**
     * Rows from clipBottom downward are not drawn; vertices below it are clamped to it.
     */
	/**
	 * Bottom clip line for fillTriangle. A triangle whose top vertex is at or below it is skipped,
	 * and lower vertices are clamped to it.
	 */
	/**
	 * Rows from this y on are never filled; a triangle whose top vertex is at or below it draws
	 * nothing.
	 */
    /**
     * Rows at or past this value are not drawn. The first row can round up to clipBottom itself,
     * so rowOffsets needs an entry at that index.
     */
    /**
     * Exclusive lower row limit. A triangle whose top vertex lies at or below it is skipped, and
     * lower vertices are clamped to it so the row loops stop there.
     */
    /**
     * Exclusive bottom row limit. Vertices below it are clamped to it, and a top vertex at or past
     * it ends the call.
     */
    /**
     * Exclusive bottom limit for fills. y values beyond it are clamped, and a top vertex at or
     * past it draws nothing.
     */
    int clipBottom;
    float opacity;
    /**
     * Consulted only when alpha is non-zero. It then switches from weighted blending to
     * per-channel saturating addition, and alpha itself is no longer used.
     */
	boolean additive = false;
    private float ambient;
    private int[] buffer;
    private int lightmapMask;
    private int blendMode;
    /**
     * Texture state below is reloaded only when the key passed in differs from this value.
     */
    private int cachedKey;
	private int state;
	private float factor;
	private int mapSizeU = 0;
    float clipMinY;
	float scale;
    private int offsetX;
    private int counter = 0;
    private float[] scratch;
    private int offsetY;
    private int textureId;
    boolean textured;
    float lodBias;
    private int shadeMode;
    private boolean transparent;
    private int lightLevel;
    private int depthBias;
    private int[] palette;
    float fogDensity;
    private float zScale;

  private final void drawTexturedSpan3(int pixels[], int z[], int spanY, int spanX, int spanXEnd,
      float spanZ, float spanZEnd, float spanInvZ, float spanInvZEnd, float spanInvZu,
      float spanInvZUEnd, float spanInvZv, float spanInvZVEnd, float fog, float fogEnd,
      float spanAlpha, float spanAlphaEnd, float red, float redEnd, float green,
      float greenEnd, float blue, float blueEnd) {
    // An empty span makes this a float division by zero, which yields infinity rather than
    // throwing. The steps are never used then, because the check below returns first.
    float spanXDiffInv = 1.0F / (float) (spanXEnd - spanX);
    float spanZStep = (spanZEnd - spanZ) * spanXDiffInv;
    float spanInvZStep = (spanInvZEnd - spanInvZ) * spanXDiffInv;
    float uStep = (spanInvZUEnd - spanInvZu) * spanXDiffInv;
    float vStep = (spanInvZVEnd - spanInvZv) * spanXDiffInv;
    float fogStep = (fogEnd - fog) * spanXDiffInv;
    float alphaStep = (spanAlphaEnd - spanAlpha) * spanXDiffInv;
    float redStep = (redEnd - red) * spanXDiffInv;
    float greenStep = (greenEnd - green) * spanXDiffInv;
    float blueStep = (blueEnd - blue) * spanXDiffInv;
    if (clipEnabled) {
      // Clipping the right end only shortens the loop, so the start values stay valid.
      if (spanXEnd > clipRight) {
        spanXEnd = clipRight;
      }
      // Advance every start value by -spanX steps so column 0 gets what it would have had. For
      // example, spanX = -3 adds three steps to each value.
      if (spanX < 0) {
        spanZ -= spanZStep * (float) spanX;
        spanInvZ -= spanInvZStep * (float) spanX;
        spanInvZu -= uStep * (float) spanX;
        spanInvZv -= vStep * (float) spanX;
        fog -= fogStep * (float) spanX;
        spanAlpha -= alphaStep * (float) spanX;
        red -= redStep * (float) spanX;
        green -= greenStep * (float) spanX;
        blue -= blueStep * (float) spanX;
        spanX = 0;
      }
    }
    if (spanX >= spanXEnd) {
      return;
    }
    int n = spanXEnd - spanX;
    // spanY is used as the row's starting index into pixels and depthBuffer, not as a row number.
    int index = spanY + spanX;
    while (n-- > 0) {
      // A smaller 1/spanZ counts as nearer. The buffer is only written when a pixel is actually
      // drawn.
      float depth = 1.0F / spanZ;
      // The texture coordinate is (u/z)/(1/z) scaled by texWidth. For example, spanInvZu 0.25 with
      // spanInvZ 0.5 and texWidth 64 gives texU 32.
      float invW = 1.0F / spanInvZ;
      if (depth < depthBuffer[index]) {
        // perspective-correct texture coordinates
        int texU = (int) (spanInvZu * invW * (float) texWidth);
        // Coordinates either wrap through the mask or clamp to 0..textureMask.
        if (wrapTexture) {
          texU &= textureMask;
        } else if (texU < 0) {
          texU = 0;
        } else if (texU > textureMask) {
          texU = textureMask;
        }
        int texV = (int) (spanInvZv * invW * (float) texWidth);
        if (wrapTexture) {
          texV &= textureMask;
        } else if (texV < 0) {
          texV = 0;
        } else if (texV > textureMask) {
          texV = textureMask;
        }
        // texWidth is also the row stride for V, so texels needs (textureMask + 1) rows of
        // texWidth entries.
        int texel = texels[texV * texWidth + texU];
        int texelAlpha = 255;
        // Mode 2 takes alpha from the texel's top byte. Mode 1 treats a zero texel as fully
        // transparent. Any other mode uses the interpolated span alpha.
        if (alphaMode2 == 2) {
          texelAlpha = texel >> 24 & 0xff;
        } else if (alphaMode2 == 1) {
          texelAlpha = texel != 0 ? 255 : 0;
        } else {
          texelAlpha = (int) spanAlpha;
        }
        // Zero alpha leaves both the pixel and its depth untouched.
        if (texelAlpha != 0) {
          if (texelAlpha == 255) {
            // The colour factors are in 256ths, so 256 leaves a channel unchanged. For example,
            // red 128 on channel 200 gives 100.
            texel = 0xff000000 | (int) (red * (float) (texel >> 16 & 0xff)) << 8 & 0xff0000
                | (int) (green * (float) (texel >> 8 & 0xff)) & 0xff00
                | (int) (blue * (float) (texel & 0xff)) >> 8;
            if (fog != 0.0F) {
              // blend towards the fog colour
              int fogInverse = (int) (255F - fog);
              // Red and blue are scaled in one multiply and green in another. The mask keeps each
              // product's high byte, and >>> is used because the red product can reach bit 31.
              texel = (((texel & 0xff00ff) * fogInverse & ~0xff00ff | (texel & 0xff00) * fogInverse & 0xff0000) >>> 8)
                  + (((fogColor & 0xff00ff) * (int) fog & ~0xff00ff
                      | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
            }
            pixels[index] = texel;
            depthBuffer[index] = depth;
          } else {
            texel = 0xff000000 | (int) (red * (float) (texel >> 16 & 0xff)) << 8 & 0xff0000
                | (int) (green * (float) (texel >> 8 & 0xff)) & 0xff00
                | (int) (blue * (float) (texel & 0xff)) >> 8;
            if (fog != 0.0F) {
              // blend towards the fog colour
              int fogInverse = (int) (255F - fog);
              texel = (((texel & 0xff00ff) * fogInverse & ~0xff00ff | (texel & 0xff00) * fogInverse & 0xff0000) >>> 8)
                  + (((fogColor & 0xff00ff) * (int) fog & ~0xff00ff
                      | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
            }
            // The weights are 255 - a and a, applied to each packed channel.
            int inverseAlpha = 255 - texelAlpha;
            int background = pixels[index];
            pixels[index] = ((background & 0xff00ff) * inverseAlpha + (texel & 0xff00ff) * texelAlpha & ~0xff00ff)
                + ((background & 0xff00) * inverseAlpha + (texel & 0xff00) * texelAlpha & 0xff0000) >> 8;
            depthBuffer[index] = depth;
          }
        }
      }
      // All values step for every column, including depth-rejected ones, so interpolation stays
      // aligned with index.
      index++;
      spanZ += spanZStep;
      spanInvZ += spanInvZStep;
      spanInvZu += uStep;
      spanInvZv += vStep;
      fog += fogStep;
      spanAlpha += alphaStep;
      red += redStep;
      green += greenStep;
      blue += blueStep;
    }
  }

  /**
   * Fills columns x..xMax-1 of one row with palette colours looked up by u. When alpha is nonzero,
   * each colour is blended over the existing pixel.
   */
  private final void drawTexturedRun(int destination[], int start, int inc, int ystart, int x,
      int xMax, float u, float uside, float v, float vside)
  {
    if (clipEnabled) {
      if (xMax > clipRight) {
        xMax = clipRight;
      }
      if (x < 0) {
        x = 0;
      }
    }
    // This return guarantees at least one column, which every do-while below relies on.
    if (x >= xMax) {
      return;
    }
    // Starts one before x because each write pre-increments index.
    int index = start + (x - 1);
    // u is the caller's value at column 0. That is why a left clip needs no further correction
    // here.
    u += uside * (float) x;
    if (((boolean[]) flags[18])[0]) {
      if (unrolled) {
        // four pixels share one colour lookup
        int count = xMax - x >> 2;
        float step4 = uside * 4F;
        if (alpha == 0) {
          if (count > 0) {
            do {
              // The mask keeps the index in 0..65535, so Palette.colors must hold 65536 entries.
              int color = Palette.colors[(int) u & 0xffff];
              u += step4;
              index++;
              destination[index] = color;
              index++;
              destination[index] = color;
              index++;
              destination[index] = color;
              index++;
              destination[index] = color;
            } while (--count > 0);
          }
          // The leftover columns share one colour, looked up at u after the last group.
          count = xMax - x & 3;
          if (count > 0) {
            int color = Palette.colors[(int) u & 0xffff];
            do {
              index++;
              destination[index] = color;
            } while (--count > 0);
          }
        } else {
          // alpha is the weight of the existing pixel. Because the two weights sum to 256, a
          // channel sum never exceeds 255 or carries into the next byte.
          int backWeight = alpha;
          int frontWeight = 256 - alpha;
          if (count > 0) {
            do {
              int color = Palette.colors[(int) u & 0xffff];
              u += step4;
              // The source colour is scaled once per lookup rather than once per pixel.
              color = ((color & 0xff00ff) * frontWeight >> 8 & 0xff00ff)
                  + ((color & 0xff00) * frontWeight >> 8 & 0xff00);
              index++;
              int dest = destination[index];
              // The top byte becomes frontWeight ORed with the old top byte. For example, alpha 64
              // over red 100 with source red 200 gives 150 + 25 = 175.
              destination[index] = (frontWeight | dest >> 24) << 24
                  | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                  + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
              index++;
              dest = destination[index];
              destination[index] = (frontWeight | dest >> 24) << 24
                  | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                  + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
              index++;
              dest = destination[index];
              destination[index] = (frontWeight | dest >> 24) << 24
                  | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                  + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
              index++;
              dest = destination[index];
              destination[index] = (frontWeight | dest >> 24) << 24
                  | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                  + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
            } while (--count > 0);
          }
          count = xMax - x & 3;
          if (count > 0) {
            int color = Palette.colors[(int) u & 0xffff];
            color = ((color & 0xff00ff) * frontWeight >> 8 & 0xff00ff)
                + ((color & 0xff00) * frontWeight >> 8 & 0xff00);
            do {
              index++;
              int dest = destination[index];
              destination[index] = (frontWeight | dest >> 24) << 24
                  | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                  + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
            } while (--count > 0);
          }
        }
      } else {
        // count is at least 1 here because of the early return.
        int count = xMax - x;
        if (alpha == 0) {
          do {
            index++;
            destination[index] = Palette.colors[(int) u & 0xffff];
            u += uside;
          } while (--count > 0);
        } else {
          int backWeight = alpha;
          int frontWeight = 256 - alpha;
          do {
            index++;
            int color = Palette.colors[(int) u & 0xffff];
            color = ((color & 0xff00ff) * frontWeight >> 8 & 0xff00ff)
                + ((color & 0xff00) * frontWeight >> 8 & 0xff00);
            int dest = destination[index];
            destination[index] = (frontWeight | dest >> 24) << 24
                | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
            u += uside;
          } while (--count > 0);
        }
      }
    } else if (unrolled) {
      int count = xMax - x >> 2;
      float step4 = uside * 4F;
      if (alpha == 0) {
        if (count > 0) {
          do {
            int color = Palette.colors[(int) u & 0xffff];
            u += step4;
            index++;
            destination[index] = color;
            index++;
            destination[index] = color;
            index++;
            destination[index] = color;
            index++;
            destination[index] = color;
          } while (--count > 0);
        }
        count = xMax - x & 3;
        if (count > 0) {
          int color = Palette.colors[(int) u & 0xffff];
          do {
            index++;
            destination[index] = color;
          } while (--count > 0);
        }
      } else {
        int backWeight = alpha;
        int frontWeight = 256 - alpha;
        if (count > 0) {
          do {
            int color = Palette.colors[(int) u & 0xffff];
            u += step4;
            color = ((color & 0xff00ff) * frontWeight >> 8 & 0xff00ff)
                + ((color & 0xff00) * frontWeight >> 8 & 0xff00);
            index++;
            int dest = destination[index];
            destination[index] = (frontWeight | dest >> 24) << 24
                | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
            index++;
            dest = destination[index];
            destination[index] = (frontWeight | dest >> 24) << 24
                | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
            index++;
            dest = destination[index];
            destination[index] = (frontWeight | dest >> 24) << 24
                | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
            index++;
            dest = destination[index];
            destination[index] = (frontWeight | dest >> 24) << 24
                | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
          } while (--count > 0);
        }
        count = xMax - x & 3;
        if (count > 0) {
          int color = Palette.colors[(int) u & 0xffff];
          color = ((color & 0xff00ff) * frontWeight >> 8 & 0xff00ff)
              + ((color & 0xff00) * frontWeight >> 8 & 0xff00);
          do {
            index++;
            int dest = destination[index];
            destination[index] = (frontWeight | dest >> 24) << 24
                | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
                + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
          } while (--count > 0);
        }
      }
    } else {
      int count = xMax - x;
      if (alpha == 0) {
        do {
          index++;
          destination[index] = Palette.colors[(int) u & 0xffff];
          u += uside;
        } while (--count > 0);
      } else {
        int backWeight = alpha;
        int frontWeight = 256 - alpha;
        do {
          index++;
          int color = Palette.colors[(int) u & 0xffff];
          color = ((color & 0xff00ff) * frontWeight >> 8 & 0xff00ff)
              + ((color & 0xff00) * frontWeight >> 8 & 0xff00);
          int dest = destination[index];
          destination[index] = (frontWeight | dest >> 24) << 24
              | color + ((dest & 0xff00ff) * backWeight >> 8 & 0xff00ff)
              + ((dest & 0xff00) * backWeight >> 8 & 0xff00);
          u += uside;
        } while (--count > 0);
      }
    }
  }

/**
 * Span-filling state for a software rasterizer. The flags are read once per span to pick one
 * specialised loop, so the inner loops carry no mode branches.
 */

  // Draws one Gouraud-shaded span; "dirty" skips the depth test, "most" unrolls by four,
  // "price" is the weight kept from the destination and "greater" selects additive blending.
  private final void drawSpan3(int[] pixel, int off, int y1, int y2, int x1, int x2, float z, float dz, float r, float dr, float g, float dg, float b, float db) {
    // The span is clamped to [0, clipRight) only when least is set. Otherwise the caller must keep
    // x1 >= 0 and x2 within the row, since nothing else bounds the writes.
    if (this.clipEnabled) {
      if (x2 > this.clipRight) {
        x2 = this.clipRight;
      }
      if (x1 < 0) {
        x1 = 0;
      }
    }

    // An empty or reversed span draws nothing. This also guarantees that the do-while loops below,
    // which always run at least once, start with a count of at least one.
    if (x1 >= x2) {
      return;
    }
    if (this.dirty) {
      int offset = off + x1;
      // r, g, b and z are values at column 0 of the row, extrapolated here to x1. That is why
      // clamping x1 to 0 above needs no change to the interpolants.
      float r0 = r + dr * x1;
      float g0 = g + dg * x1;
      float b0 = b + db * x1;
      int xb;

      if (this.unrolled) {
        // Precedence makes this (x2 - x1) >> 2, the number of four-pixel blocks, while & 3 below
        // gives the leftover. A 10-pixel span is 2 blocks plus 2 pixels. Colour is sampled once
        // per block, so shading moves in steps of four pixels.
        xb = x2 - x1 >> 2;
        float dr4 = dr * 4.0F;
        float dg4 = dg * 4.0F;
        float db4 = db * 4.0F;

        // price 0 keeps nothing of the destination, so pixels are stored opaque without reading
        // it.
        if (this.alpha == 0) {
          if (xb > 0) {
            do {
              // r, g and b hold their channel already in place. Red is scaled so its integer part
              // lands in bits 16-23, green in bits 8-15 and blue in bits 0-7, and the masks drop
              // whatever fraction lies below each channel. A red of 200 held as about 200*65536
              // yields 0xC80000. A channel that drifts past its byte wraps rather than clamps.
              int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              r0 += dr4;
              g0 += dg4;
              b0 += db4;
              pixel[offset++] = color;
              pixel[offset++] = color;
              pixel[offset++] = color;
              pixel[offset++] = color;
            }
            while (--xb > 0);
          }
          // The 0..3 leftover pixels all share the colour reached after the last block.
          xb = x2 - x1 & 3;
          if (xb > 0) {
            int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
            do {
              pixel[offset++] = color;
            }
            while (--xb > 0);
          }
        } else if (!this.additive) {
          int alpha = this.alpha;
          int invAlpha = 256 - this.alpha;
          if (xb > 0) {
            do {
              int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              r0 += dr4;
              g0 += dg4;
              b0 += db4;
              // Red and blue are scaled in one multiply. 255 * 256 fits in 16 bits, so neither
              // product spills into the other lane, and the mask keeps the top 8 bits of each.
              // Green sits between them and needs its own multiply. This is done once per four
              // pixels because the colour is fixed within a block.
              int srcScaled = ((color & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * invAlpha >> 8 & 0xff00);
              int dst = pixel[offset];
              // As long as price lies in 0..256, the two weights sum to 256, so each channel stays
              // at or below 255 and the add never carries into the next lane. With price 64, a
              // source channel of 200 over a destination of 100 gives 200*192>>8 + 100*64>>8 = 150
              // + 25 = 175. dst >> 24 sign-extends, so a destination with its top bit set keeps
              // alpha 0xff. Otherwise invAlpha is ORed into the destination's alpha byte.
              pixel[offset++] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
              dst = pixel[offset];
              pixel[offset++] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
              dst = pixel[offset];
              pixel[offset++] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
              dst = pixel[offset];
              pixel[offset++] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
            }
            while (--xb > 0);
          }
          xb = x2 - x1 & 3;
          if (xb > 0) {
            int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
            int srcScaled = ((color & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * invAlpha >> 8 & 0xff00);
            do {
              int dst = pixel[offset];
              pixel[offset++] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
            }
            while (--xb > 0);
          }
        } else {
          // additive blend, each channel clamped at 255
          if (xb > 0) {
            do {
              // No alpha byte here, so the additive sum below adds only the three colour lanes.
              int color = (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              r0 += dr4;
              g0 += dg4;
              b0 += db4;
              int dst = pixel[offset];
              int sum = color + dst;
              int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
              // Carry collects each channel's overflow bit. Bit 24 comes from red and bit 8 from
              // blue, both taken from lowSum, where a zero byte separates the two lanes. Bit 16
              // comes from green, isolated by removing red and blue from the full sum. color has
              // no alpha byte, so the destination's alpha only touches bit 24 and above and never
              // disturbs the green carry.
              int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
              // Subtracting carry drops the overflow bits and leaves each channel's wrapped low
              // byte. carry - (carry >>> 8) turns each carry bit into 0xff across the channel
              // below it, so the OR clamps that channel to 255. Blue 200 + 100 = 0x12C gives carry
              // 0x100, wrapped byte 0x2C, mask 0xFF, result 0xFF. The top byte is forced to 0xff
              // whatever the sum left there.
              pixel[offset++] = 0xff000000 | sum - carry | carry - (carry >>> 8);
              dst = pixel[offset];
              sum = color + dst;
              lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
              carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
              pixel[offset++] = 0xff000000 | sum - carry | carry - (carry >>> 8);
              dst = pixel[offset];
              sum = color + dst;
              lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
              carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
              pixel[offset++] = 0xff000000 | sum - carry | carry - (carry >>> 8);
              dst = pixel[offset];
              sum = color + dst;
              lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
              carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
              pixel[offset++] = 0xff000000 | sum - carry | carry - (carry >>> 8);
            }
            while (--xb > 0);
          }
          xb = x2 - x1 & 3;
          if (xb > 0) {
            int color = (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
            do {
              int dst = pixel[offset];
              int sum = color + dst;
              int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
              int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
              pixel[offset++] = 0xff000000 | sum - carry | carry - (carry >>> 8);
            }
            while (--xb > 0);
          }
        }
      } else {
        int count = x2 - x1;

        if (this.alpha == 0) {
          do {
            pixel[offset++] = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
            r0 += dr;
            g0 += dg;
            b0 += db;
          }
          while (--count > 0);
        } else if (!this.additive) {
          int alpha = this.alpha;
          int invAlpha = 256 - this.alpha;
          do {
            int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
            r0 += dr;
            g0 += dg;
            b0 += db;
            int srcScaled = ((color & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * invAlpha >> 8 & 0xff00);
            int dst = pixel[offset];
            pixel[offset++] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
          }
          while (--count > 0);
        } else {
          do {
            int color = (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
            int dst = pixel[offset];
            int sum = color + dst;
            int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
            int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
            pixel[offset++] = 0xff000000 | sum - carry | carry - (carry >>> 8);
            r0 += dr;
            g0 += dg;
            b0 += db;
          }
          while (--count > 0);
        }
      }
    } else {
      // Starts one before x1 because every depth test pre-increments offset before reading. pixel
      // and depthBuffer are indexed by the same offset.
      int offset = off + (x1 - 1);
      float z0 = z + dz * x1;
      float r0 = r + dr * x1;
      float g0 = g + dg * x1;
      float b0 = b + db * x1;

      // depth writes enabled
      if (((boolean[]) this.flags[18])[0]) {
        int xb;

        // Here z still steps once per pixel while colour steps once per block.
        if (this.unrolled) {
          xb = x2 - x1 >> 2;
          float dr4 = dr * 4.0F;
          float dg4 = dg * 4.0F;
          float db4 = db * 4.0F;

          if (this.alpha == 0) {
            if (xb > 0) {
              do {
                int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                r0 += dr4;
                g0 += dg4;
                b0 += db4;
                // Only a strictly smaller z wins, so a fragment at equal depth leaves the pixel
                // unchanged.
                if (z0 < this.depthBuffer[++offset]) {
                  pixel[offset] = color;
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  pixel[offset] = color;
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  pixel[offset] = color;
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  pixel[offset] = color;
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
              }
              while (--xb > 0);
            }
            xb = x2 - x1 & 3;
            if (xb > 0) {
              int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              do {
                if (z0 < this.depthBuffer[++offset]) {
                  pixel[offset] = color;
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
              }
              while (--xb > 0);
            }
          } else if (!this.additive) {
            int alpha = this.alpha;
            int invAlpha = 256 - this.alpha;
            if (xb > 0) {
              do {
                int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                r0 += dr4;
                g0 += dg4;
                b0 += db4;
                int srcScaled = ((color & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * invAlpha >> 8 & 0xff00);
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
              }
              while (--xb > 0);
            }
            xb = x2 - x1 & 3;
            if (xb > 0) {
              int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              int srcScaled = ((color & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * invAlpha >> 8 & 0xff00);
              do {
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
              }
              while (--xb > 0);
            }
          } else {
            if (xb > 0) {
              do {
                int color = (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                r0 += dr4;
                g0 += dg4;
                b0 += db4;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  int sum = color + dst;
                  int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                  int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                  pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  int sum = color + dst;
                  int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                  int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                  pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  int sum = color + dst;
                  int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                  int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                  pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  int sum = color + dst;
                  int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                  int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                  pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
              }
              while (--xb > 0);
            }
            xb = x2 - x1 & 3;
            if (xb > 0) {
              int color = (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              do {
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  int sum = color + dst;
                  int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                  int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                  pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                  this.depthBuffer[offset] = z0;
                }
                z0 += dz;
              }
              while (--xb > 0);
            }
          }
        } else {
          xb = x2 - x1;

          if (this.alpha == 0) {
            do {
              if (z0 < this.depthBuffer[++offset]) {
                pixel[offset] = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                this.depthBuffer[offset] = z0;
              }
              z0 += dz;
              r0 += dr;
              g0 += dg;
              b0 += db;
            }
            while (--xb > 0);
          } else if (!this.additive) {
            int alpha = this.alpha;
            int invAlpha = 256 - this.alpha;
            do {
              // Colour is built only when the test passes, but r0, g0 and b0 advance on every
              // pixel, so shading stays aligned with x.
              if (z0 < this.depthBuffer[++offset]) {
                int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                int srcScaled = ((color & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * invAlpha >> 8 & 0xff00);
                int dst = pixel[offset];
                pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                this.depthBuffer[offset] = z0;
              }
              z0 += dz;
              r0 += dr;
              g0 += dg;
              b0 += db;
            }
            while (--xb > 0);
          } else {
            do {
              if (z0 < this.depthBuffer[++offset]) {
                int color = (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                int dst = pixel[offset];
                int sum = color + dst;
                int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                this.depthBuffer[offset] = z0;
              }
              z0 += dz;
              r0 += dr;
              g0 += dg;
              b0 += db;
            }
            while (--xb > 0);
          }
        }
      } else {
        // Depth is tested but not written: pixels pass or fail against the stored depth, and
        // depthBuffer keeps its old values for later spans.
        int xb;

        if (this.unrolled) {
          xb = x2 - x1 >> 2;
          float dr4 = dr * 4.0F;
          float dg4 = dg * 4.0F;
          float db4 = db * 4.0F;

          if (this.alpha == 0) {
            if (xb > 0) {
              do {
                int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                r0 += dr4;
                g0 += dg4;
                b0 += db4;
                if (z0 < this.depthBuffer[++offset])
                  pixel[offset] = color;
                z0 += dz;
                if (z0 < this.depthBuffer[++offset])
                  pixel[offset] = color;
                z0 += dz;
                if (z0 < this.depthBuffer[++offset])
                  pixel[offset] = color;
                z0 += dz;
                if (z0 < this.depthBuffer[++offset])
                  pixel[offset] = color;
                z0 += dz;
              }
              while (--xb > 0);
            }
            xb = x2 - x1 & 3;
            if (xb > 0) {
              int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              do {
                if (z0 < this.depthBuffer[++offset])
                  pixel[offset] = color;
                z0 += dz;
              }
              while (--xb > 0);
            }
          } else if (!this.additive) {
            int alpha = this.alpha;
            int invAlpha = 256 - this.alpha;
            if (xb > 0) {
              do {
                int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                r0 += dr4;
                g0 += dg4;
                b0 += db4;
                int srcScaled = ((color & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * invAlpha >> 8 & 0xff00);
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                }
                z0 += dz;
              }
              while (--xb > 0);
            }
            xb = x2 - x1 & 3;
            if (xb > 0) {
              int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              int srcScaled = ((color & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * invAlpha >> 8 & 0xff00);
              do {
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
                }
                z0 += dz;
              }
              while (--xb > 0);
            }
          } else {
            if (xb > 0) {
              do {
                int color = (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                r0 += dr4;
                g0 += dg4;
                b0 += db4;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  int sum = color + dst;
                  int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                  int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                  pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  int sum = color + dst;
                  int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                  int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                  pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  int sum = color + dst;
                  int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                  int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                  pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                }
                z0 += dz;
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  int sum = color + dst;
                  int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                  int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                  pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                }
                z0 += dz;
              }
              while (--xb > 0);
            }
            xb = x2 - x1 & 3;
            if (xb > 0) {
              int color = (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              do {
                if (z0 < this.depthBuffer[++offset]) {
                  int dst = pixel[offset];
                  int sum = color + dst;
                  int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                  int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                  pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
                }
                z0 += dz;
              }
              while (--xb > 0);
            }
          }
        } else {
          xb = x2 - x1;

          if (this.alpha == 0) {
            do {
              if (z0 < this.depthBuffer[++offset])
                pixel[offset] = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              z0 += dz;
              r0 += dr;
              g0 += dg;
              b0 += db;
            }
            while (--xb > 0);
          } else if (!this.additive) {
            int alpha = this.alpha;
            int invAlpha = 256 - this.alpha;
            do {
              if (z0 < this.depthBuffer[++offset]) {
                int color = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                int srcScaled = ((color & 0xff00ff) * invAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * invAlpha >> 8 & 0xff00);
                int dst = pixel[offset];
                pixel[offset] = (invAlpha | dst >> 24) << 24 | srcScaled + ((dst & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((dst & 0xff00) * alpha >> 8 & 0xff00);
              }
              z0 += dz;
              r0 += dr;
              g0 += dg;
              b0 += db;
            }
            while (--xb > 0);
          } else {
            do {
              if (z0 < this.depthBuffer[++offset]) {
                int color = (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
                int dst = pixel[offset];
                int sum = color + dst;
                int lowSum = (color & 0xff00ff) + (dst & 0xff00ff);
                int carry = (lowSum & 0x1000100) + (sum - lowSum & 0x10000);
                pixel[offset] = 0xff000000 | sum - carry | carry - (carry >>> 8);
              }
              z0 += dz;
              r0 += dr;
              g0 += dg;
              b0 += db;
            }
            while (--xb > 0);
          }
        }
      }
    }
  }

// Triangle rasterizing: splits a triangle into spans and fills them row by row,
// interpolating a shading value across each span.

    final void drawTriangle(float y0, float y1, float y2,
                            float x0, float x1, float x2,
                            float v0, float v1, float v2,
                            int color, int unusedA, int unusedB) {
        fillTriangle2(y0, y1, y2, x0, x1, x2, v0, v1, v2, 0);
    }

    /**
     * Fills a triangle in color, passing each span a shading value v that varies linearly over the
     * screen. Vertices may come in any order; the branches below find the topmost and middle
     * vertex themselves.
     */
    final void fillTriangle(float y0, float y1, float y2,
                            float x0, float x1, float x2,
                            float v0, float v1, float v2,
                            int color) {
        // Wireframe mode draws only the edges through renderers[10] and does no filling or
        // shading.
        if (wireframe) {
            // outline only: one line per edge
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x1, (int) x0, color, -92, (int) y1, (int) y0);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x2, (int) x1, color, 59, (int) y2, (int) y1);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x0, (int) x2, color, 31, (int) y0, (int) y2);
        } else {
            float dx01 = x1 - x0;
            float dy01 = y1 - y0;
            float dx02 = x2 - x0;
            float dy02 = y2 - y0;
            float dv01 = v1 - v0;
            float dv02 = v2 - v0;

            // Slopes are x change per row along each edge. A horizontal edge keeps 0 to avoid
            // dividing by zero; it spans no rows, so the value is never stepped.
            float slope01 = 0.0F;
            if (y1 != y0) {
                slope01 = (x1 - x0) / (y1 - y0);
            }

            float slope12 = 0.0F;
            if (y2 != y1) {
                slope12 = (x2 - x1) / (y2 - y1);
            }

            float slope20 = 0.0F;
            if (y2 != y0) {
                slope20 = (x0 - x2) / (y0 - y2);
            }

            // det is twice the signed area. It is zero for collinear or coincident vertices, and
            // returning here also keeps the two divisions below from dividing by zero.
            float det = dx01 * dy02 - dx02 * dy01;
            if (det == 0.0F) {
                return;
            }

            // Plane gradients of v. Example: (x,y,v) = (0,0,0), (10,0,10), (0,10,20) gives det =
            // 100, dvdx = 100/100 = 1 and dvdy = 200/100 = 2.
            float dvdx = (dv01 * dy02 - dv02 * dy01) / det;
            float dvdy = (dv02 * dx01 - dv01 * dx02) / det;

            // Branch on the topmost vertex; on ties y0 wins, then y1. Each branch repeats the same
            // steps with the vertex roles rotated.
            if (y0 <= y1 && y0 <= y2) {
                // A topmost vertex at or below clipBottom means no visible row, so nothing is
                // drawn.
                if (y0 >= clipBottom) {
                    return;
                }
                // Only y is clamped. The row counts then stop at clipBottom while x keeps being
                // stepped from the top.
                if (y1 > clipBottom) {
                    y1 = clipBottom;
                }
                if (y2 > clipBottom) {
                    y2 = clipBottom;
                }
                // v0 + dvdx * (1 - x0): the value this row would have at column 1. fillSpan is
                // handed this together with dvdx.
                float v = v0 - dvdx * x0 + dvdx;
                // The middle vertex marks the row where the short edge hands over to the next
                // edge; edge 2-0 runs the full height.
                if (y1 < y2) {
                    float edgeX = x0;
                    // Moves both top edges and v down by -y0 rows to row 0. rowOffsets is never
                    // indexed with a negative row.
                    if (y0 < 0.0F) {
                        edgeX -= slope20 * y0;
                        x0 -= slope01 * y0;
                        v -= dvdy * y0;
                        y0 = 0.0F;
                    }
                    // If the middle vertex is above row 0, its next edge starts at that edge's
                    // crossing of row 0.
                    if (y1 < 0.0F) {
                        x1 -= slope12 * y1;
                        y1 = 0.0F;
                    }
                    // Picks which edge is left, so fillSpan always gets (left x, right x). With a
                    // flat top, both starting edges share x0, so the comparison uses the edges
                    // leaving each top vertex.
                    if (y0 == y1 && slope20 > slope12 || y0 != y1 && slope20 < slope01) {
                        // Rows are rounded to the nearest integer: y0 = 2.4 gives row 2 and y1 =
                        // 5.6 gives row 6, so firstCount = 4 fills rows 2 to 5.
                        float topRow = (int) (y0 + 0.5F);
                        float midRow = (int) (y1 + 0.5F);
                        float secondCount = (int) (y2 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        // topRow is at least 0 after the clip above and below clipBottom, so it
                        // must be a valid rowOffsets index.
                        float offset = (float) rowOffsets[(int) topRow];
                        // The pre-decrement runs the body exactly count times. A zero or negative
                        // count, as with a flat top or a clamped vertex, draws nothing.
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x0, v, dvdx);
                            edgeX += slope20;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        // The long edge carries on from where the first loop left it. The short
                        // side restarts at the middle vertex's x.
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x1, v, dvdx);
                            edgeX += slope20;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y0 + 0.5F);
                        float midRow = (int) (y1 + 0.5F);
                        float secondCount = (int) (y2 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x0, (int) edgeX, v, dvdx);
                            edgeX += slope20;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x1, (int) edgeX, v, dvdx);
                            edgeX += slope20;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                } else {
                    // Here y2 is the middle vertex; y1 == y2 also lands here.
                    float edgeX = x0;
                    if (y0 < 0.0F) {
                        edgeX -= slope20 * y0;
                        x0 -= slope01 * y0;
                        v -= dvdy * y0;
                        y0 = 0.0F;
                    }
                    if (y2 < 0.0F) {
                        x2 -= slope12 * y2;
                        y2 = 0.0F;
                    }
                    // Same left/right choice with y2 as the middle vertex; a flat top now compares
                    // edge 1-2 against edge 0-1.
                    if (y0 == y2 && slope12 > slope01 || y0 != y2 && slope20 < slope01) {
                        float topRow = (int) (y0 + 0.5F);
                        float midRow = (int) (y2 + 0.5F);
                        float secondCount = (int) (y1 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x0, v, dvdx);
                            edgeX += slope20;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x2, (int) x0, v, dvdx);
                            x2 += slope12;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y0 + 0.5F);
                        float midRow = (int) (y2 + 0.5F);
                        float secondCount = (int) (y1 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x0, (int) edgeX, v, dvdx);
                            edgeX += slope20;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x0, (int) x2, v, dvdx);
                            x2 += slope12;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                }
            } else if (y1 <= y2) {
                if (y1 >= clipBottom) {
                    return;
                }
                if (y2 > clipBottom) {
                    y2 = clipBottom;
                }
                if (y0 > clipBottom) {
                    y0 = clipBottom;
                }
                float v = v1 - dvdx * x1 + dvdx;
                // y2 strictly above y0 makes y2 the middle vertex; otherwise y0 is, including a
                // tie.
                if (y2 < y0) {
                    float edgeX = x1;
                    if (y1 < 0.0F) {
                        edgeX -= slope01 * y1;
                        x1 -= slope12 * y1;
                        v -= dvdy * y1;
                        y1 = 0.0F;
                    }
                    if (y2 < 0.0F) {
                        x2 -= slope20 * y2;
                        y2 = 0.0F;
                    }
                    if (y1 == y2 && slope01 > slope20 || y1 != y2 && slope01 < slope12) {
                        float topRow = (int) (y1 + 0.5F);
                        float midRow = (int) (y2 + 0.5F);
                        float secondCount = (int) (y0 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x1, v, dvdx);
                            edgeX += slope01;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x2, v, dvdx);
                            edgeX += slope01;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y1 + 0.5F);
                        float midRow = (int) (y2 + 0.5F);
                        float secondCount = (int) (y0 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x1, (int) edgeX, v, dvdx);
                            edgeX += slope01;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x2, (int) edgeX, v, dvdx);
                            edgeX += slope01;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                } else {
                    float edgeX = x1;
                    if (y1 < 0.0F) {
                        edgeX -= slope01 * y1;
                        x1 -= slope12 * y1;
                        v -= dvdy * y1;
                        y1 = 0.0F;
                    }
                    if (y0 < 0.0F) {
                        x0 -= slope20 * y0;
                        y0 = 0.0F;
                    }
                    // No flat-top test here: y1 < y0 holds in this branch, so the two starting
                    // edges always differ in y.
                    if (slope01 < slope12) {
                        float topRow = (int) (y1 + 0.5F);
                        float midRow = (int) (y0 + 0.5F);
                        float secondCount = (int) (y2 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x1, v, dvdx);
                            edgeX += slope01;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x0, (int) x1, v, dvdx);
                            x0 += slope20;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y1 + 0.5F);
                        float midRow = (int) (y0 + 0.5F);
                        float secondCount = (int) (y2 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x1, (int) edgeX, v, dvdx);
                            edgeX += slope01;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x1, (int) x0, v, dvdx);
                            x0 += slope20;
                            x1 += slope12;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                }
            } else {
                if (y2 >= clipBottom) {
                    return;
                }
                if (y0 > clipBottom) {
                    y0 = clipBottom;
                }
                if (y1 > clipBottom) {
                    y1 = clipBottom;
                }
                float v = v2 - dvdx * x2 + dvdx;
                // y0 strictly above y1 makes y0 the middle vertex; otherwise y1 is, including a
                // tie.
                if (y0 < y1) {
                    float edgeX = x2;
                    // Same clip to row 0 as above, stepping both edges from y2 and v by -y2 rows.
                    if (y2 < 0.0F) {
                        edgeX -= slope12 * y2;
                        x2 -= slope20 * y2;
                        v -= dvdy * y2;
                        y2 = 0.0F;
                    }
                    if (y0 < 0.0F) {
                        x0 -= slope01 * y0;
                        y0 = 0.0F;
                    }
                    if (slope12 < slope20) {
                        float topRow = (int) (y2 + 0.5F);
                        float midRow = (int) (y0 + 0.5F);
                        float secondCount = (int) (y1 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x2, v, dvdx);
                            edgeX += slope12;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x0, v, dvdx);
                            edgeX += slope12;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y2 + 0.5F);
                        float midRow = (int) (y0 + 0.5F);
                        float secondCount = (int) (y1 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x2, (int) edgeX, v, dvdx);
                            edgeX += slope12;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x0, (int) edgeX, v, dvdx);
                            edgeX += slope12;
                            x0 += slope01;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                } else {
                    float edgeX = x2;
                    if (y2 < 0.0F) {
                        edgeX -= slope12 * y2;
                        x2 -= slope20 * y2;
                        v -= dvdy * y2;
                        y2 = 0.0F;
                    }
                    if (y1 < 0.0F) {
                        x1 -= slope01 * y1;
                        y1 = 0.0F;
                    }
                    if (slope12 < slope20) {
                        float topRow = (int) (y2 + 0.5F);
                        float midRow = (int) (y1 + 0.5F);
                        float secondCount = (int) (y0 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) edgeX, (int) x2, v, dvdx);
                            edgeX += slope12;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x1, (int) x2, v, dvdx);
                            x1 += slope01;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    } else {
                        float topRow = (int) (y2 + 0.5F);
                        float midRow = (int) (y1 + 0.5F);
                        float secondCount = (int) (y0 + 0.5F) - midRow;
                        float firstCount = midRow - topRow;
                        float offset = (float) rowOffsets[(int) topRow];
                        while ((firstCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x2, (int) edgeX, v, dvdx);
                            edgeX += slope12;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                        while ((secondCount -= 1.0F) >= 0.0F) {
                            fillSpan(pixels, (int) offset, color, 0, (int) x2, (int) x1, v, dvdx);
                            x1 += slope01;
                            x2 += slope20;
                            v += dvdy;
                            offset += (float) rowStride;
                        }
                    }
                }
            }
        }
    }

/**
 * Fills triangles into a pixel array addressed by per-row offsets, clipped to rows 0 up to but
 * excluding clipBottom.
 */

    // Scanline-fills a triangle while interpolating depth across each span; in wireframe mode only its edges are drawn.
    final void fillTriangle2(float vy0, float vy1, float vy2, float vx0, float vx1, float vx2, float vz0, float vz1, float vz2, int color) {
        // Wireframe outlines the three edges through the renderer in slot 10, with coordinates
        // truncated to int; depth is not used.
        if (wireframe) {
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) vx1, (int) vx0, color, -97, (int) vy1, (int) vy0);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) vx2, (int) vx1, color, 41, (int) vy2, (int) vy1);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) vx0, (int) vx2, color, -102, (int) vy0, (int) vy2);
            return;
        }
        float dx10 = vx1 - vx0, dy10 = vy1 - vy0;
        float dx20 = vx2 - vx0, dy20 = vy2 - vy0;
        float dz10 = vz1 - vz0, dz20 = vz2 - vz0;
        // Edge slopes are in x per row. A horizontal edge keeps 0, which is never stepped because
        // it spans no rows.
        float slope10 = 0.0F;
        if (vy1 != vy0) {
            slope10 = (vx1 - vx0) / (vy1 - vy0);
        }
        float slope21 = 0.0F;
        if (vy2 != vy1) {
            slope21 = (vx2 - vx1) / (vy2 - vy1);
        }
        float slope20 = 0.0F;
        if (vy2 != vy0) {
            slope20 = (vx0 - vx2) / (vy0 - vy2);
        }
        // Twice the signed area of the triangle. Zero means the vertices are collinear, so nothing
        // is filled, and the two divisions below never divide by zero.
        float d01 = dx10 * dy20 - dx20 * dy10;
        if (d01 == 0.0F) return;
        // Depth plane gradients: sx10 is the change in z per column and sy02 the change per row.
        // Example: (0,0,z=0), (10,0,z=10), (0,10,z=20) give d01 = 100, sx10 = 1, sy02 = 2.
        float sx10 = (dz10 * dy20 - dz20 * dy10) / d01;
        float sy02 = (dz20 * dx10 - dz10 * dx20) / d01;
        // Three cases pick the topmost vertex, trying vertex 0, then 1, then 2. Each case is the
        // same fill with the vertex roles rotated.
        if (vy0 <= vy1 && vy0 <= vy2) {
            // A topmost vertex at or below clipBottom leaves nothing visible. The other vertices
            // are clamped only so the row loops stop at clipBottom. The slopes were computed from
            // the unclamped coordinates, so edges keep their direction.
            if (vy0 >= clipBottom) return;
            if (vy1 > clipBottom) vy1 = clipBottom;
            if (vy2 > clipBottom) vy2 = clipBottom;
            // Depth is carried as the plane's value at column 1 of the top vertex's row, not at
            // the vertex itself, so a row's z does not depend on where its span starts. Each row
            // down adds sy02.
            float z = vz0 - sx10 * vx0 + sx10;
            // Vertex 1 is the middle vertex here, so edgeX tracks the full-height edge 0-2 through
            // both parts, and vx0 tracks edge 0-1 only in the upper part.
            if (vy1 < vy2) {
                float edgeX = vx0;
                // Top clipping slides the vertex down both of its edges to row 0 and moves depth
                // by the same number of rows, so the rounded start row is never negative. Example:
                // vy0 = -4 with slope20 = 0.5 moves edgeX right by 2.
                if (vy0 < 0.0F) {
                    edgeX -= slope20 * vy0;
                    vx0 -= slope10 * vy0;
                    z -= sy02 * vy0;
                    vy0 = 0.0F;
                }
                // A middle vertex above row 0 is moved along its lower edge to row 0, and the
                // upper part then has no rows.
                if (vy1 < 0.0F) {
                    vx1 -= slope21 * vy1;
                    vy1 = 0.0F;
                }
                // Decides which edge is on the left; the left x is always passed to advanceSpan
                // first. With a flat top, both edges start on the same row and converge below, so
                // the one with the larger slope starts on the left.
                if (vy0 != vy1 && slope20 < slope10 || vy0 == vy1 && slope20 > slope21) {
                    // Rows are rounded to nearest and taken half open. With top 1.4, middle 3.6
                    // and bottom 7.2, the upper part fills rows 1 to 3 and the lower part rows 4
                    // to 6. A zero or negative count runs no iterations.
                    float ty1 = (int) (vy0 + 0.5F);
                    float ty2 = (int) (vy1 + 0.5F);
                    float tx2s = (int) (vy2 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    // Only the first row is looked up; later rows add rowStride. That matches
                    // rowOffsets only while consecutive entries are rowStride apart.
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx0, z, sx10);
                        edgeX += slope20;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                    // edgeX carries on from the upper part, so the long edge stays continuous. The
                    // short side switches to the edge starting at the middle vertex.
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx1, z, sx10);
                        edgeX += slope20;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy0 + 0.5F);
                    float ty2 = (int) (vy1 + 0.5F);
                    float tx2s = (int) (vy2 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx0, (int) edgeX, z, sx10);
                        edgeX += slope20;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx1, (int) edgeX, z, sx10);
                        edgeX += slope20;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            } else {
                // Vertex 2 is the middle one here, or level with vertex 1. vx0 tracks the
                // full-height edge 0-1, and edgeX tracks edge 0-2 only in the upper part.
                float edgeX = vx0;
                if (vy0 < 0.0F) {
                    edgeX -= slope20 * vy0;
                    vx0 -= slope10 * vy0;
                    z -= sy02 * vy0;
                    vy0 = 0.0F;
                }
                if (vy2 < 0.0F) {
                    vx2 -= slope21 * vy2;
                    vy2 = 0.0F;
                }
                if (vy0 != vy2 && slope20 < slope10 || vy0 == vy2 && slope21 > slope10) {
                    float ty1 = (int) (vy0 + 0.5F);
                    float ty2 = (int) (vy2 + 0.5F);
                    float tx2s = (int) (vy1 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx0, z, sx10);
                        edgeX += slope20;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx2, (int) vx0, z, sx10);
                        vx2 += slope21;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy0 + 0.5F);
                    float ty2 = (int) (vy2 + 0.5F);
                    float tx2s = (int) (vy1 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx0, (int) edgeX, z, sx10);
                        edgeX += slope20;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx0, (int) vx2, z, sx10);
                        vx2 += slope21;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            }
        } else if (vy1 <= vy2) {
            if (vy1 >= clipBottom) return;
            if (vy2 > clipBottom) vy2 = clipBottom;
            if (vy0 > clipBottom) vy0 = clipBottom;
            float z = vz1 - sx10 * vx1 + sx10;
            if (vy2 < vy0) {
                float edgeX = vx1;
                if (vy1 < 0.0F) {
                    edgeX -= slope10 * vy1;
                    vx1 -= slope21 * vy1;
                    z -= sy02 * vy1;
                    vy1 = 0.0F;
                }
                if (vy2 < 0.0F) {
                    vx2 -= slope20 * vy2;
                    vy2 = 0.0F;
                }
                // Here vy1 may equal vy2, so a flat top is possible and is decided by the edges
                // converging toward vertex 0.
                if (vy1 != vy2 && slope10 < slope21 || vy1 == vy2 && slope10 > slope20) {
                    float ty1 = (int) (vy1 + 0.5F);
                    float ty2 = (int) (vy2 + 0.5F);
                    float tx2s = (int) (vy0 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx1, z, sx10);
                        edgeX += slope10;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx2, z, sx10);
                        edgeX += slope10;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy1 + 0.5F);
                    float ty2 = (int) (vy2 + 0.5F);
                    float tx2s = (int) (vy0 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx1, (int) edgeX, z, sx10);
                        edgeX += slope10;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx2, (int) edgeX, z, sx10);
                        edgeX += slope10;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            } else {
                float edgeX = vx1;
                if (vy1 < 0.0F) {
                    edgeX -= slope10 * vy1;
                    vx1 -= slope21 * vy1;
                    z -= sy02 * vy1;
                    vy1 = 0.0F;
                }
                if (vy0 < 0.0F) {
                    vx0 -= slope20 * vy0;
                    vy0 = 0.0F;
                }
                // Vertex 1 lies strictly above vertex 0 in this case, so the top is never flat and
                // the slope test alone decides the sides.
                if (slope10 < slope21) {
                    float ty1 = (int) (vy1 + 0.5F);
                    float ty2 = (int) (vy0 + 0.5F);
                    float tx2s = (int) (vy2 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx1, z, sx10);
                        edgeX += slope10;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx0, (int) vx1, z, sx10);
                        vx0 += slope20;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy1 + 0.5F);
                    float ty2 = (int) (vy0 + 0.5F);
                    float tx2s = (int) (vy2 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx1, (int) edgeX, z, sx10);
                        edgeX += slope10;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx1, (int) vx0, z, sx10);
                        vx0 += slope20;
                        vx1 += slope21;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            }
        } else {
            if (vy2 >= clipBottom) return;
            if (vy0 > clipBottom) vy0 = clipBottom;
            if (vy1 > clipBottom) vy1 = clipBottom;
            float z = vz2 - sx10 * vx2 + sx10;
            if (vy0 < vy1) {
                float edgeX = vx2;
                if (vy2 < 0.0F) {
                    edgeX -= slope21 * vy2;
                    vx2 -= slope20 * vy2;
                    z -= sy02 * vy2;
                    vy2 = 0.0F;
                }
                if (vy0 < 0.0F) {
                    vx0 -= slope10 * vy0;
                    vy0 = 0.0F;
                }
                // Vertex 2 is strictly above both others whenever this case is reached, so no
                // flat-top test is needed.
                if (slope21 < slope20) {
                    float ty1 = (int) (vy2 + 0.5F);
                    float ty2 = (int) (vy0 + 0.5F);
                    float tx2s = (int) (vy1 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx2, z, sx10);
                        edgeX += slope21;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx0, z, sx10);
                        edgeX += slope21;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy2 + 0.5F);
                    float ty2 = (int) (vy0 + 0.5F);
                    float tx2s = (int) (vy1 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx2, (int) edgeX, z, sx10);
                        edgeX += slope21;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx0, (int) edgeX, z, sx10);
                        edgeX += slope21;
                        vx0 += slope10;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            } else {
                float edgeX = vx2;
                if (vy2 < 0.0F) {
                    edgeX -= slope21 * vy2;
                    vx2 -= slope20 * vy2;
                    z -= sy02 * vy2;
                    vy2 = 0.0F;
                }
                if (vy1 < 0.0F) {
                    vx1 -= slope10 * vy1;
                    vy1 = 0.0F;
                }
                if (slope21 < slope20) {
                    float ty1 = (int) (vy2 + 0.5F);
                    float ty2 = (int) (vy1 + 0.5F);
                    float tx2s = (int) (vy0 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) edgeX, (int) vx2, z, sx10);
                        edgeX += slope21;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx1, (int) vx2, z, sx10);
                        vx1 += slope10;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                } else {
                    float ty1 = (int) (vy2 + 0.5F);
                    float ty2 = (int) (vy1 + 0.5F);
                    float tx2s = (int) (vy0 + 0.5F) - ty2;
                    float ttmp = ty2 - ty1;
                    float toff = rowOffsets[(int) ty1];
                    while ((ttmp -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx2, (int) edgeX, z, sx10);
                        edgeX += slope21;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                    while ((tx2s -= 1.0F) >= 0.0F) {
                        advanceSpan(pixels, (int) toff, color, 0, (int) vx2, (int) vx1, z, sx10);
                        vx1 += slope10;
                        vx2 += slope20;
                        z += sy02;
                    toff += rowStride;
                    }
                }
            }
        }
    }

/**
 * Fills horizontal spans of packed RGB pixels with linearly stepped color. Three modes are
 * available: opaque overwrite, alpha blend, or saturating additive blend.
 */

	/**
	 * Writes pixels x to endX - 1 of the row starting at targetOff. No index checks are made
	 * beyond the clip, so that range must lie inside target. r, g and b are channel values already
	 * in their bit positions (red in 0xff0000 units, green in 0xff00, blue in the low byte), taken
	 * at column 0. dr, dg and db are per-pixel steps. Values are masked, not clamped, so
	 * out-of-range values wrap within their channel.
	 */
	private final void drawSpan2(int[] target, int targetOff, int height, int width, int x, int endX,
			float depth, float depth2, float r, float dr,
			float g, float dg, float b, float db) {

		if (clipEnabled) {
			if (endX > clipRight) {
				endX = clipRight;
			}
			if (x < 0) {
				x = 0;
			}
		}

		// Covers empty or inverted spans. This check is also required because every loop below is
		// a do-while that would otherwise write at least one pixel.
		if (x >= endX) {
			return;
		}

		int cnt;
		int off = targetOff + x;
		int argb;

		if (dirty) {
			off = targetOff + x;
			// The color is advanced after clipping, so a clamped start still gets the color of its
			// own column.
			r += dr * x;
			g += dg * x;
			b += db * x;

			if (unrolled) {
				// Groups of four pixels. For a span of 10 this gives 2 groups and, below, a tail
				// of 10 & 3 = 2 pixels.
				cnt = endX - x >> 2;

				float drr = dr * 4f;
				float dgg = dg * 4f;
				float dbb = db * 4f;

				// draw the span:
				if (alpha == 0) {
					// not transparent
					// basic unrolled loop
					if (cnt > 0) {
						do {
							// All four pixels of a group share the color at the group's first
							// column. The color then steps by four pixels at once.
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							r += drr;
							g += dgg;
							b += dbb;
							target[off++] = argb;
							target[off++] = argb;
							target[off++] = argb;
							target[off++] = argb;
						} while (--cnt > 0);
					}

					cnt = endX - x & 3;
					if (cnt > 0) {
						// The tail uses one color for all its pixels: the one reached after the
						// last group.
						argb = 0xff000000 | ((int) r & 0xff0000)
								| ((int) g & 0xff00) | ((int) b & 0xff);
						do {
							target[off++] = argb;
						} while (--cnt > 0);
					}
				} else if (!additive) {
					// alpha blending
					int a2 = alpha;
					// The source weight is a and the existing pixel keeps a2. Because a + a2 =
					// 256, each channel sum is at most 255, so old2 + colorRelated never carries
					// into the next channel.
					int a = 256 - alpha;

					if (cnt > 0) {
						do {
							// blend the color...
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							r += drr;
							g += dgg;
							b += dbb;

							// Red and blue are scaled with one multiply, green with a second. For
							// a = 255 the red/blue product exceeds 2^31. The mask after >> 8 then
							// removes the sign bits the arithmetic shift brings in. Example:
							// 0xFF00FF * 255 = 0xFE01FE01, which becomes 0x00FE00FE.
							int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

							int argbOld = target[off];

							int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							// The new alpha byte is the old alpha byte OR'd with a. Bits shifted
							// above 31 are dropped.
							target[off++] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							argbOld = target[off];

							old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off++] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							argbOld = target[off];

							old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off++] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							argbOld = target[off];

							old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off++] = (argbOld >> 24 | a) << 24
									| (old2 + colorRelated);

						} while (--cnt > 0);
					}

					cnt = endX - x & 3;
					if (cnt > 0) {
						// blend the color...
						argb = 0xff000000 | ((int) r & 0xff0000)
								| ((int) g & 0xff00) | ((int) b & 0xff);

						// The tail pixels share one source color, so its weighted part is computed
						// once for all of them.
						int old = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

						do {
							int argbOld = target[off];

							int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off++] = (argbOld >> 24 | a) << 24
									| (old2 + old);
						} while (--cnt > 0);
					}

				} else {
					// Additive blending

					if (cnt > 0) {
						do {

							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							r += drr;
							g += dgg;
							b += dbb;

							int sb = argb;

							int dd = target[off];

							// This is a saturating per-channel add. Carries out of blue, green and
							// red land at bits 8, 16 and 24. Those bits are collected in dbs, then
							// removed, and each one is turned into 0xff for its channel. Example:
							// blue 0xC0 + 0x80 = 0x140 gives carry 0x100, and 0x100 - 0x1 = 0xFF,
							// so blue becomes 0xFF.
							int ds = sb + dd;

							int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							int mx = (ds - dbs) | (dbs - (dbs >>> 8));

							// The top byte of ds is meaningless and is replaced here. For that
							// reason it makes no difference whether the source color carries
							// 0xff000000.
							target[off++] = mx | 0xff000000;

							sb = argb;

							dd = target[off];

							ds = sb + dd;

							rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							mx = (ds - dbs) | (dbs - (dbs >>> 8));

							// write back
							target[off++] = mx | 0xff000000;

							sb = argb;

							dd = target[off];

							ds = sb + dd;

							rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							mx = (ds - dbs) | (dbs - (dbs >>> 8));

							target[off++] = mx | 0xff000000;

							sb = argb;

							dd = target[off];

							ds = sb + dd;

							rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							mx = (ds - dbs) | (dbs - (dbs >>> 8));

							target[off++] = mx | 0xff000000;

						} while (--cnt > 0);
					}

					cnt = endX - x & 3;
					if (cnt > 0) {

						// This color has no alpha byte, unlike the group loop above. The result is
						// the same, because the write forces the top byte.
						argb = ((int) r & 0xff0000) | ((int) g & 0xff00)
								| ((int) b & 0xff);
						do {
							int sb = argb;

							int dd = target[off];

							int ds = sb + dd;

							int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							int mx = (ds - dbs) | (dbs - (dbs >>> 8));

							target[off++] = mx | 0xff000000;

						} while (--cnt > 0);
					}

				}
			} else {
				// non unrolled loop
				cnt = endX - x;

				if (alpha == 0) {

					do {
						// The color is taken before stepping, so the first pixel gets exactly the
						// color at column x.
						argb = 0xff000000 | ((int) r & 0xff0000)
								| ((int) g & 0xff00) | ((int) b & 0xff);
						r += dr;
						g += dg;
						b += db;
						target[off++] = argb;
					} while (--cnt > 0);
				} else if (!additive) {
					// alpha blending
					int a2 = alpha;
					int a = 256 - alpha;

					do {
						// blend the color...
						argb = 0xff000000 | ((int) r & 0xff0000)
								| ((int) g & 0xff00) | ((int) b & 0xff);
						r += dr;
						g += dg;
						b += db;

						int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

						int argbOld = target[off];

						int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

						target[off++] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

					} while (--cnt > 0);
				} else {

					do {
						int sb = ((int) r & 0xff0000) | ((int) g & 0xff00)
								| ((int) b & 0xff);

						int dd = target[off];

						int ds = sb + dd;

						int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

						// calc carry:
						int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

						// calc carried result:
						int mx = (ds - dbs) | (dbs - (dbs >>> 8));

						target[off++] = mx | 0xff000000;

						r += dr;
						g += dg;
						b += db;
					} while (--cnt > 0);

				}
			}

		} else {
			// Starts one before the first pixel because this branch pre-increments before every
			// access. It writes the same pixels as the other branch.
			off = targetOff + x - 1;
			// With dirty false, flags must hold a boolean array with at least one entry at index
			// 18.
			boolean zbuf = ((boolean[]) flags[18])[0];

			r += dr * x;
			g += dg * x;
			b += db * x;

			if (zbuf) {
				if (unrolled) {
					// Same grouping as the other branch: endX - x >> 2 groups of four, then a tail
					// of up to three.
					cnt = endX - x >> 2;

					float drr = dr * 4f, dgg = dg * 4f, dbb = db * 4f;

					if (alpha == 0) // not transparent
					{
						if (cnt > 0) {
							do {
								argb = 0xff000000 | ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;
								target[++off] = argb;
								target[++off] = argb;
								target[++off] = argb;
								target[++off] = argb;
							} while (--cnt > 0);
						}
						cnt = (endX - x) & 3;
						if (cnt > 0) {
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							do {
								target[++off] = argb;
							} while (--cnt > 0);
						}
					} else if (!additive) {
						// alpha blending
						int a2 = alpha;
						int a = 256 - alpha;

						if (cnt > 0) {
							do {
								// blend the color...
								argb = 0xff000000 | ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;

								int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

								int argbOld = target[++off];

								int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								// Pre-increment means off already points at the pixel just read.
								// The write therefore goes to the same index without advancing
								// again.
								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							} while (--cnt > 0);

						}

						cnt = (endX - x) & 3;
						if (cnt > 0) {
							// blend the color...
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int old = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

							do {
								int argbOld = target[++off];

								int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24
										| (old2 + old);
							} while (--cnt > 0);
						}

					} else {
						// Additive blending

						if (cnt > 0) {
							do {
								argb = ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;
								// The index is advanced before each pixel, matching the off =
								// targetOff + x - 1 start.
								++off;

								int sb = argb;

								int dd = target[off];

								int ds = sb + dd;

								int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								int mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

							} while (--cnt > 0);
						}

						cnt = (endX - x) & 3;
						if (cnt > 0) {

							argb = ((int) r & 0xff0000) | ((int) g & 0xff00)
									| ((int) b & 0xff);
							do {
								++off;

								int sb = argb;

								int dd = target[off];

								int ds = sb + dd;

								int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								int mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

							} while (--cnt > 0);
						}

					}
				} else {
					// non unrolled loop
					cnt = endX - x;

					if (alpha == 0) {
						do {
							++off;
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							r += dr;
							g += dg;
							b += db;
							target[off] = argb;
						} while (--cnt > 0);
					} else if (!additive) {
						// alpha blending
						int a2 = alpha;
						int a = 256 - alpha;
						do {
							// The index advances before the color is used. The color steps after
							// the write, so the first pixel still gets column x's color.
							++off;
							// blend the color...
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

							int argbOld = target[off];

							int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							r += dr;
							g += dg;
							b += db;
						} while (--cnt > 0);
					} else {

						do {
							++off;

							int sb = ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int dd = target[off];

							int ds = sb + dd;

							int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							int mx = (ds - dbs) | (dbs - (dbs >>> 8));

							target[off] = mx | 0xff000000;

							r += dr;
							g += dg;
							b += db;
						} while (--cnt > 0);

					}
				}
			} else {
				if (unrolled) {
					cnt = endX - x >> 2;

					// The group step is four pixel steps, so float rounding can drift slightly
					// from stepping one pixel at a time.
					float drr = dr * 4f, dgg = dg * 4f, dbb = db * 4f;

					if (alpha == 0) // not transparent
					{
						if (cnt > 0) {
							do {
								argb = 0xff000000 | ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;
								target[++off] = argb;
								target[++off] = argb;
								target[++off] = argb;
								target[++off] = argb;
							} while (--cnt > 0);
						}
						cnt = (endX - x) & 3;
						if (cnt > 0) {
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							do {
								target[++off] = argb;
							} while (--cnt > 0);
						}
					} else if (!additive) {
						// alpha blending
						int a2 = alpha;
						int a = 256 - alpha;

						if (cnt > 0) {
							do {
								// blend the color...
								argb = 0xff000000 | ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;

								int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

								int argbOld = target[++off];

								int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

								argbOld = target[++off];

								old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							} while (--cnt > 0);

						}

						cnt = (endX - x) & 3;
						if (cnt > 0) {
							// blend the color...
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int old = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

							do {
								int argbOld = target[++off];

								int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

								target[off] = (argbOld >> 24 | a) << 24
										| (old2 + old);
							} while (--cnt > 0);
						}

					} else {
						// Additive blending

						if (cnt > 0) {
							do {
								argb = ((int) r & 0xff0000)
										| ((int) g & 0xff00) | ((int) b & 0xff);
								r += drr;
								g += dgg;
								b += dbb;
								++off;

								int sb = argb;

								int dd = target[off];

								int ds = sb + dd;

								int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								int mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

								++off;

								sb = argb;

								dd = target[off];

								ds = sb + dd;

								rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

							} while (--cnt > 0);
						}

						cnt = (endX - x) & 3;
						if (cnt > 0) {

							argb = ((int) r & 0xff0000) | ((int) g & 0xff00)
									| ((int) b & 0xff);
							do {
								++off;

								int sb = argb;

								int dd = target[off];

								int ds = sb + dd;

								int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

								// calc carry:
								int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

								// calc carried result:
								int mx = (ds - dbs) | (dbs - (dbs >>> 8));

								target[off] = mx | 0xff000000;

							} while (--cnt > 0);
						}

					}
				} else {
					// non unrolled loop
					cnt = endX - x;

					if (alpha == 0) {
						do {
							++off;
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);
							r += dr;
							g += dg;
							b += db;
							target[off] = argb;
						} while (--cnt > 0);
					} else if (!additive) {
						// alpha blending
						int a2 = alpha;
						int a = 256 - alpha;
						do {
							++off;
							// blend the color...
							argb = 0xff000000 | ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int colorRelated = (((((argb & 0x00FF00FF) * a) >> 8) & 0x00FF00FF) | (((((argb & 0x0000FF00) * a) >> 8) & 0x0000FF00)));

							int argbOld = target[off];

							int old2 = (((((argbOld & 0x00FF00FF) * a2) >> 8) & 0x00FF00FF) | (((((argbOld & 0x0000FF00) * a2) >> 8) & 0x0000FF00)));

							target[off] = (argbOld >> 24 | a) << 24 | (old2 + colorRelated);

							r += dr;
							g += dg;
							b += db;
						} while (--cnt > 0);
					} else {

						do {
							++off;

							int sb = ((int) r & 0xff0000)
									| ((int) g & 0xff00) | ((int) b & 0xff);

							int dd = target[off];

							int ds = sb + dd;

							int rb = (sb & 0xff00ff) + (dd & 0xff00ff);

							// calc carry:
							int dbs = (rb & 0x1000100) + (ds - rb & 0x010000);

							// calc carried result:
							int mx = (ds - dbs) | (dbs - (dbs >>> 8));

							target[off] = mx | 0xff000000;

							r += dr;
							g += dg;
							b += db;
						} while (--cnt > 0);

					}
				}
			}
		}
	}

/**
 * Scanline triangle rasterizer that writes spans into pixels. Across each span it steps depth,
 * divided texture coordinates, colour channels and vertex weights.
 */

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
            this.mapSizeU = this.mapSizeV - 1;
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

/**
 * Scan-converts one triangle into a row-major pixel buffer. Here x selects the row, through
 * rowOffsets and rowStride, and y is the column within a row, so each horizontal span runs along
 * y.
 */

    /**
     * Draws a triangle with perspective-corrected texture coordinates and Gouraud-interpolated
     * ARGB colour. Vertex order is free on entry, but s and z must be non-zero: a zero gives
     * Infinity or NaN in the reciprocals below, not an exception.
     */
    final void drawTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, float s0, float s1, float s2, float t0, float t1, float t2, float v0, float v1, float v2, int c0, int c1, int c2, int fogFactor, float a0, float a1, float a2, int key) {
        if (key != this.cachedKey) {
            // On a null result this returns before any other field is set, so width, mask, alpha
            // mode and wrap keep their earlier values.
            this.texels = TextureLoader.getPixels(this.renderers, key);
            if (this.texels == null) {
                // No texels for this key: draw with the blended vertex colours instead
                this.fillTriangleShaded(x0, x1, x2, y0, y1, y2, z0, z1, z2, ColorMath.blend(fogFactor, c0, 35, a0), ColorMath.blend(fogFactor, c1, 35, a1), ColorMath.blend(fogFactor, c2, 35, a2));
                return;
            }
            this.texWidth = TextureLoader.isLowDetail(this.renderers, key) ? 64 : ((int[])this.renderers[1])[17] * 1209824121;
            // Width minus one, for use as a mask: a fixed 64-wide texture gives 63.
            this.textureMask = this.texWidth - 1;
            this.alphaMode2 = TextureLoader.getAlphaMode(this.renderers, key);
            this.wrapTexture = TextureLoader.isRepeating(this.renderers, key);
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

/**
 * Fills textured triangles into a pixel array row by row, clipped to the rows from 0 down to
 * clipBottom.
 */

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
                    Palette.colors[(int)v0 & 0xffff], -87, (int)y1, (int)y0);
            ((Renderer)(renderers != null ? renderers[10] : null)).drawLine((int)x2, (int)x1,
                    Palette.colors[(int)v0 & 0xffff], -93, (int)y2, (int)y1);
            ((Renderer)(renderers != null ? renderers[10] : null)).drawLine((int)x0, (int)x2,
                    Palette.colors[(int)v0 & 0xffff], -115, (int)y0, (int)y2);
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

/**
 * Software rasterizer.
 */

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

/**
 * Scanline triangle filler. It interpolates depth and packed RGB linearly in screen space, using
 * plane gradients from the triangle's signed area.
 */

	/**
	 * Rasterizes a single triangle with interpolated depth and colour, one scanline at a
	 * time. When {@link #wireframe} is on, only its three edges are drawn instead.
	 */
	final void fillTriangle(float y1,
	                        float y2,
	                        float y3,
	                        float x1,
	                        float x2,
	                        float x3,
	                        float z1,
	                        float z2,
	                        float z3,
	                        int colourA,
	                        int colourB,
	                        int colourC) {
		// The outline uses colourA for all three edges, with the top byte forced to 0xff.
		// renderers and its slot 10 must be set whenever wireframe is on, or the call throws.
		if (this.wireframe) {
			((Renderer) (this.renderers == null ? null : this.renderers[10])).drawLine((int) x2,
				(int) x1,
				0xff000000 | colourA,
				38,
				(int) y2,
				(int) y1);
			((Renderer) (this.renderers == null ? null : this.renderers[10])).drawLine((int) x3,
				(int) x2,
				0xff000000 | colourA,
				104,
				(int) y3,
				(int) y2);
			((Renderer) (this.renderers == null ? null : this.renderers[10])).drawLine((int) x1,
				(int) x3,
				0xff000000 | colourA,
				-96,
				(int) y1,
				(int) y3);
			return;
		}

		// The wireframe path returns before the zero-area check, so degenerate triangles still get
		// their outline drawn.
		float dx1 = x2 - x1;
		float dy1 = y2 - y1;
		float dx2 = x3 - x1;
		float dy2 = y3 - y1;

		float dz1 = z2 - z1;
		float dz2 = z3 - z1;

		// Channels are masked but not shifted, so red differences are scaled by 65536 and green by
		// 256, and every colour interpolant carries its channel at its packed bit position. For
		// example, red 0x10 against 0x20 gives dr1 = 0x100000.
		float dr1 = (colourB & 0xFF0000) - (colourA & 0xFF0000);
		float dr2 = (colourC & 0xFF0000) - (colourA & 0xFF0000);
		float dg1 = (colourB & 0xFF00) - (colourA & 0xFF00);
		float dg2 = (colourC & 0xFF00) - (colourA & 0xFF00);
		float db1 = (colourB & 0xFF) - (colourA & 0xFF);
		float db2 = (colourC & 0xFF) - (colourA & 0xFF);

		/**
		 * dxdy1: How much x travels for each unit of Y along edge y2->y3.
		 */
		float dxdy1 = 0.0F;

		/**
		 * dxdy2: How much x travels for each unit of Y along edge y1->y2.
		 */
		float dxdy2 = 0.0F;

		/**
		 * dxdy3: How much x travels for each unit of Y along edge y1->y3.
		 */
		float dxdy3 = 0.0F;

		/**
		 * Compute slopes with zero-checks to avoid division by zero on horizontal or degenerate edges.
		 */
		if (y3 != y2) {
			// A horizontal edge keeps slope 0. Such an edge spans zero rows, so no loop steps
			// along it.
			dxdy1 = (x3 - x2) / (y3 - y2);
		}

		if (y2 != y1) {
			dxdy2 = dx1 / dy1;
		}

		if (y3 != y1) {
			dxdy3 = dx2 / dy2;
		}

		/**
		 * 2D cross product of the two edges from vertex 1: twice the signed area of the triangle. Used to compute per-pixel interpolation.
		 */
		float d = dx1 * dy2 - dx2 * dy1;

		/**
		 * If d == 0 then the triangle is degenerate (zero area) and can be skipped.
		 */
		if (d == 0.0F) {
			return;
		}

		/**
		 * dzdx, dzdy: Depth rate of change along x and y.
		 */
		float dzdx = (dz1 * dy2 - dz2 * dy1) / d;
		float dzdy = (dz2 * dx1 - dz1 * dx2) / d;

		/**
		 * Colour rate of change across x and y for red, green and blue channels.
		 */
		float drdx = (dr1 * dy2 - dr2 * dy1) / d;
		float drdy = (dr2 * dx1 - dr1 * dx2) / d;
		float dgdx = (dg1 * dy2 - dg2 * dy1) / d;
		float dgdy = (dg2 * dx1 - dg1 * dx2) / d;
		float dbdx = (db1 * dy2 - db2 * dy1) / d;
		float dbdy = (db2 * dx1 - db1 * dx2) / d;

		/**
		 * Three cases follow, one for each vertex that can be the top one. Each is split again by which of the other two vertices
		 * comes next. The triangle is filled one scanline at a time, interpolating depth (startZ) and colour (startRed/startGreen/startBlue)
		 * across x.
		 */
		if (y1 <= y2 && y1 <= y3) {
			// The top vertex is at or below the bottom clip line, so no row can be visible. The
			// lower vertices are clamped to bottom, and this caps the row counts.
			if (y1 >= clipBottom) {
				return;
			}

			if (y2 > clipBottom) {
				y2 = clipBottom;
			}

			if (y3 > clipBottom) {
				y3 = clipBottom;
			}

			/**
			 * Initialize per-scanline interpolation accumulators adjusted by the starting x.
			 */
			float startZ = z1 - dzdx * x1 + dzdx;

			// Like startZ above, each colour start is the vertex value taken back to x = 0 on that
			// row, plus one x step. For example, blue 40, dbdx 2 and x1 5 give 40 - 10 + 2 = 32.
			float startRed = (colourA & 0xFF0000) - drdx * x1 + drdx;
			float startGreen = (colourA & 0xFF00) - dgdx * x1 + dgdx;
			float startBlue = (colourA & 0xFF) - dbdx * x1 + dbdx;

			if (y2 < y3) {
				float edgeX = x1;

				/**
				 * If the top vertex is above the buffer top, clip it and adjust interpolants accordingly.
				 */
				if (y1 < 0.0F) {
					// y1 is negative here, so subtracting slope * y1 advances every edge and
					// interpolant by |y1| rows to row 0. For example, y1 = -3 and dxdy3 = 2 move
					// edgeX right by 6.
					edgeX -= dxdy3 * y1;
					x1 -= dxdy2 * y1;
					startZ -= dzdy * y1;
					startRed -= drdy * y1;
					startGreen -= dgdy * y1;
					startBlue -= dbdy * y1;
					y1 = 0.0F;
				}

				// The middle vertex is clipped along edge 2->3 (dxdy1), because that is the edge
				// the lower half follows from row 0.
				if (y2 < 0.0F) {
					x2 -= dxdy1 * y2;
					y2 = 0.0F;
				}

				// Chooses which edge is on the left. When the long edge 1->3 turns less to the
				// right than 1->2, it is the left edge and edgeX is passed as the span start. With
				// a flat top (y1 == y2), the long edge is left when it moves right faster than
				// 2->3, because the two edges converge on vertex 3.
				if (y1 != y2 && dxdy3 < dxdy2 || y1 == y2 && dxdy3 > dxdy1) {
					// Rows are rounded by adding 0.5 and truncating. For example, y1 = 2.4 and y2
					// = 5.6 give rows 2 and 6, so 4 upper rows. A zero or negative count runs no
					// iterations of the loops below.
					float startRow = (int) (y1 + 0.5F);
					float middleRow = (int) (y2 + 0.5F);
					float lowerRows = (int) (y3 + 0.5F) - middleRow;
					float upperRows = middleRow - startRow;
					// startRow is at least 0 after top clipping. It must also be a valid row index
					// into offsetX.
					float rowOffset = rowOffsets[(int) startRow];

					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixels,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x1,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy3;
						x1 += dxdy2;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						// Rows after the first are reached by adding rowStride, not by reading
						// offsetX again. Both must describe the same row spacing.
						rowOffset += (float) rowStride;
					}

					// The long edge (edgeX) carries on, while the short edge switches from x1 on
					// 1->2 to x2 on 2->3. From here on, x1 is no longer stepped.
					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixels,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x2,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy3;
						x2 += dxdy1;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						rowOffset += (float) rowStride;
					}

					return;
				}

				// The long edge 1->3 is on the right here, so edgeX becomes the span end.
				float startRow = (int) (y1 + 0.5F);
				float middleRow = (int) (y2 + 0.5F);
				float lowerRows = (int) (y3 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = rowOffsets[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) x1,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy3;
					x1 += dxdy2;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) x2,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy3;
					x2 += dxdy1;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			/**
			 * Same as the (y2 < y3) case, but vertex 3 is the middle one.
			 */
			float edgeX = x1;

			if (y1 < 0.0F) {
				edgeX -= dxdy3 * y1;
				x1 -= dxdy2 * y1;
				startZ -= dzdy * y1;
				startRed -= drdy * y1;
				startGreen -= dgdy * y1;
				startBlue -= dbdy * y1;
				y1 = 0.0F;
			}

			if (y3 < 0.0F) {
				x3 -= dxdy1 * y3;
				y3 = 0.0F;
			}

			// Same choice with vertex 3 as the middle one. The flat-top tie compares 3->2 (dxdy1)
			// against 1->2 (dxdy2).
			if (y1 != y3 && dxdy3 < dxdy2 || y1 == y3 && dxdy1 > dxdy2) {
				float startRow = (int) (y1 + 0.5F);
				float middleRow = (int) (y3 + 0.5F);
				float lowerRows = (int) (y2 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = rowOffsets[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) edgeX,
						(int) x1,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy3;
					x1 += dxdy2;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) x3,
						(int) x1,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					x3 += dxdy1;
					x1 += dxdy2;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			float startRow = (int) (y1 + 0.5F);
			float middleRow = (int) (y3 + 0.5F);
			float lowerRows = (int) (y2 + 0.5F) - middleRow;
			float upperRows = middleRow - startRow;
			float rowOffset = rowOffsets[(int) startRow];

			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixels,
					(int) rowOffset,
					0,
					0,
					(int) x1,
					(int) edgeX,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				edgeX += dxdy3;
				x1 += dxdy2;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}

			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixels,
					(int) rowOffset,
					0,
					0,
					(int) x1,
					(int) x3,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				x3 += dxdy1;
				x1 += dxdy2;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}

			return;
		} else if (y2 <= y3) {
			if (y2 >= clipBottom) {
				return;
			}

			if (y3 > clipBottom) {
				y3 = clipBottom;
			}

			if (y1 > clipBottom) {
				y1 = clipBottom;
			}

			float startZ = z2 - dzdx * x2 + dzdx;

			float startRed = (colourB & 0xFF0000) - drdx * x2 + drdx;
			float startGreen = (colourB & 0xFF00) - dgdx * x2 + dgdx;
			float startBlue = (colourB & 0xFF) - dbdx * x2 + dbdx;

			if (y3 < y1) {
				float edgeX = x2;

				// Top clipping for vertex 2. Edge 2->1 uses dxdy2 and edge 2->3 uses dxdy1.
				if (y2 < 0.0F) {
					edgeX -= dxdy2 * y2;
					x2 -= dxdy1 * y2;
					startZ -= dzdy * y2;
					startRed -= drdy * y2;
					startGreen -= dgdy * y2;
					startBlue -= dbdy * y2;
					y2 = 0.0F;
				}

				if (y3 < 0.0F) {
					x3 -= dxdy3 * y3;
					y3 = 0.0F;
				}

				if (y2 != y3 && dxdy2 < dxdy1 || y2 == y3 && dxdy2 > dxdy3) {
					float startRow = (int) (y2 + 0.5F);
					float middleRow = (int) (y3 + 0.5F);
					float lowerRows = (int) (y1 + 0.5F) - middleRow;
					float upperRows = middleRow - startRow;
					float rowOffset = rowOffsets[(int) startRow];

					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixels,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x2,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy2;
						x2 += dxdy1;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						rowOffset += (float) rowStride;
					}

					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixels,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x3,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy2;
						x3 += dxdy3;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						rowOffset += (float) rowStride;
					}

					return;
				}

				float startRow = (int) (y2 + 0.5F);
				float middleRow = (int) (y3 + 0.5F);
				float lowerRows = (int) (y1 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = rowOffsets[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) x2,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy2;
					x2 += dxdy1;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) x3,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy2;
					x3 += dxdy3;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			float edgeX = x2;

			if (y2 < 0.0F) {
				edgeX -= dxdy2 * y2;
				x2 -= dxdy1 * y2;
				startZ -= dzdy * y2;
				startRed -= drdy * y2;
				startGreen -= dgdy * y2;
				startBlue -= dbdy * y2;
				y2 = 0.0F;
			}

			// Vertex 1 is the middle here. It is clipped along edge 1->3 (dxdy3), which the lower
			// half follows.
			if (y1 < 0.0F) {
				x1 -= dxdy3 * y1;
				y1 = 0.0F;
			}

			if (dxdy2 < dxdy1) {
				float startRow = (int) (y2 + 0.5F);
				float middleRow = (int) (y1 + 0.5F);
				float lowerRows = (int) (y3 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = rowOffsets[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) edgeX,
						(int) x2,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy2;
					x2 += dxdy1;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) x1,
						(int) x2,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);
					x1 += dxdy3;
					x2 += dxdy1;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			float startRow = (int) (y2 + 0.5F);
			float middleRow = (int) (y1 + 0.5F);
			float lowerRows = (int) (y3 + 0.5F) - middleRow;
			float upperRows = middleRow - startRow;
			float rowOffset = rowOffsets[(int) startRow];

			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixels,
					(int) rowOffset,
					0,
					0,
					(int) x2,
					(int) edgeX,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				edgeX += dxdy2;
				x2 += dxdy1;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}

			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixels,
					(int) rowOffset,
					0,
					0,
					(int) x2,
					(int) x1,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				x1 += dxdy3;
				x2 += dxdy1;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}

			return;
		} else {
			if (y3 >= clipBottom) {
				return;
			}

			if (y1 > clipBottom) {
				y1 = clipBottom;
			}

			if (y2 > clipBottom) {
				y2 = clipBottom;
			}

			float startZ = z3 - dzdx * x3 + dzdx;

			float startRed = (colourC & 0xFF0000) - drdx * x3 + drdx;
			float startGreen = (colourC & 0xFF00) - dgdx * x3 + dgdx;
			float startBlue = (colourC & 0xFF) - dbdx * x3 + dbdx;

			if (y1 < y2) {
				float edgeX = x3;

				// Top clipping for vertex 3. Edge 3->2 uses dxdy1 and edge 3->1 uses dxdy3.
				if (y3 < 0.0F) {
					edgeX -= dxdy1 * y3;
					x3 -= dxdy3 * y3;
					startZ -= dzdy * y3;
					startRed -= drdy * y3;
					startGreen -= dgdy * y3;
					startBlue -= dbdy * y3;
					y3 = 0.0F;
				}

				if (y1 < 0.0F) {
					x1 -= dxdy2 * y1;
					y1 = 0.0F;
				}

				if (dxdy1 < dxdy3) {
					float startRow = (int) (y3 + 0.5F);
					float middleRow = (int) (y1 + 0.5F);
					float lowerRows = (int) (y2 + 0.5F) - middleRow;
					float upperRows = middleRow - startRow;
					float rowOffset = rowOffsets[(int) startRow];

					while ((upperRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixels,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x3,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy1;
						x3 += dxdy3;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						rowOffset += (float) rowStride;
					}

					while ((lowerRows -= 1.0F) >= 0.0F) {
						drawSpan3(pixels,
							(int) rowOffset,
							0,
							0,
							(int) edgeX,
							(int) x1,
							startZ,
							dzdx,
							startRed,
							drdx,
							startGreen,
							dgdx,
							startBlue,
							dbdx);

						edgeX += dxdy1;
						x1 += dxdy2;
						startZ += dzdy;
						startRed += drdy;
						startGreen += dgdy;
						startBlue += dbdy;
						rowOffset += (float) rowStride;
					}

					return;
				}

				float startRow = (int) (y3 + 0.5F);
				float middleRow = (int) (y1 + 0.5F);
				float lowerRows = (int) (y2 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = rowOffsets[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) x3,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy1;
					x3 += dxdy3;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) x1,
						(int) edgeX,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy1;
					x1 += dxdy2;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			float edgeX = x3;

			if (y3 < 0.0F) {
				edgeX -= dxdy1 * y3;
				x3 -= dxdy3 * y3;
				startZ -= dzdy * y3;
				startRed -= drdy * y3;
				startGreen -= dgdy * y3;
				startBlue -= dbdy * y3;
				y3 = 0.0F;
			}

			if (y2 < 0.0F) {
				x2 -= dxdy2 * y2;
				y2 = 0.0F;
			}

			if (dxdy1 < dxdy3) {
				float startRow = (int) (y3 + 0.5F);
				float middleRow = (int) (y2 + 0.5F);
				float lowerRows = (int) (y1 + 0.5F) - middleRow;
				float upperRows = middleRow - startRow;
				float rowOffset = rowOffsets[(int) startRow];

				while ((upperRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) edgeX,
						(int) x3,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					edgeX += dxdy1;
					x3 += dxdy3;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				while ((lowerRows -= 1.0F) >= 0.0F) {
					drawSpan3(pixels,
						(int) rowOffset,
						0,
						0,
						(int) x2,
						(int) x3,
						startZ,
						dzdx,
						startRed,
						drdx,
						startGreen,
						dgdx,
						startBlue,
						dbdx);

					x2 += dxdy2;
					x3 += dxdy3;
					startZ += dzdy;
					startRed += drdy;
					startGreen += dgdy;
					startBlue += dbdy;
					rowOffset += (float) rowStride;
				}

				return;
			}

			float startRow = (int) (y3 + 0.5F);
			float middleRow = (int) (y2 + 0.5F);
			float lowerRows = (int) (y1 + 0.5F) - middleRow;
			float upperRows = middleRow - startRow;
			float rowOffset = rowOffsets[(int) startRow];

			while ((upperRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixels,
					(int) rowOffset,
					0,
					0,
					(int) x3,
					(int) edgeX,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				edgeX += dxdy1;
				x3 += dxdy3;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}

			while ((lowerRows -= 1.0F) >= 0.0F) {
				drawSpan3(pixels,
					(int) rowOffset,
					0,
					0,
					(int) x3,
					(int) x2,
					startZ,
					dzdx,
					startRed,
					drdx,
					startGreen,
					dgdx,
					startBlue,
					dbdx);

				x2 += dxdy2;
				x3 += dxdy3;
				startZ += dzdy;
				startRed += drdy;
				startGreen += dgdy;
				startBlue += dbdy;
				rowOffset += (float) rowStride;
			}
		}
	}

	/**
	 * Lowers the stored depth of each pixel on a span from startX to endX wherever the
	 * interpolated depth is smaller. Runs only while flag 18 is set:
	 *
	 * <ul>
	 *   <li>{@code centreXBack == 254} — spans touching the left or right edge are skipped,
	 *       and the others write nothing.</li>
	 *   <li>any other value — the depth buffer is updated.</li>
	 * </ul>
	 *
	 * The pixel loop is unrolled four times.
	 */
	private final void updateDepthSpan(int[] pixels, int offset, int pad0, int pad1, int startX, int endX, float depth, float depthStep) {
		// Only the right edge and column 0 are enforced, and only when clipEnabled is set.
		// Otherwise the caller must keep the span inside the row.
		if (clipEnabled) {
			if (endX > clipRight) {
				endX = clipRight;
			}
			if (startX < 0) {
				startX = 0;
			}
		}
		// Empty or reversed spans, including those emptied by clipping, write nothing.
		if (startX >= endX) {
			return;
		}
		// index starts one before the span because each write pre-increments it. The first write
		// lands at offset + startX.
		int index = offset + (startX - 1);
		// Additive operators bind tighter than shift, so this is (endX - startX) >> 2. For
		// example, a 10-pixel span gives 2 blocks of four.
		int blocks = endX - startX >> 2;
		// Depth is computed from startX after clamping, so a span cut at the left edge still
		// starts with the correct depth.
		float z = depth + depthStep * startX;
		// flags[18] must hold a boolean[] with at least one element. When its first entry is
		// false, nothing is written.
		if (((boolean[]) flags[18])[0]) {
			// Mode 0 and every mode other than 254 run the same depth update.
			if (alpha == 0) {
				while (--blocks >= 0) {
					index++;
					// The strict < keeps the existing value on ties, so the first span written at
					// a given depth keeps the pixel.
					if (z < depthBuffer[index]) {
						depthBuffer[index] = z;
					}
					float zNext1 = z + depthStep;
					index++;
					if (zNext1 < depthBuffer[index]) {
						depthBuffer[index] = zNext1;
					}
					float zNext2 = zNext1 + depthStep;
					index++;
					if (zNext2 < depthBuffer[index]) {
						depthBuffer[index] = zNext2;
					}
					float zNext3 = zNext2 + depthStep;
					index++;
					if (zNext3 < depthBuffer[index]) {
						depthBuffer[index] = zNext3;
					}
					z = zNext3 + depthStep;
				}
				// & binds looser than -, so this is (endX - startX) & 3. The 10-pixel span leaves
				// 2 pixels here.
				int remaining = endX - startX & 3;
				while (--remaining >= 0) {
					index++;
					if (z < depthBuffer[index]) {
						depthBuffer[index] = z;
					}
					z += depthStep;
				}
			} else if (alpha == 254) {
				if (startX == 0 || endX > clipRight - 1) {
					return;
				}
				while (--blocks >= 0) {
					index++;
					if (z < depthBuffer[index]) {}
					float zNext1 = z + depthStep;
					index++;
					if (zNext1 < depthBuffer[index]) {}
					float zNext2 = zNext1 + depthStep;
					index++;
					if (zNext2 < depthBuffer[index]) {}
					float zNext3 = zNext2 + depthStep;
					index++;
					if (zNext3 < depthBuffer[index]) {}
					z = zNext3 + depthStep;
				}
				int remaining = endX - startX & 3;
				while (--remaining >= 0) {
					index++;
					if (z < depthBuffer[index]) {}
					z += depthStep;
				}
			} else {
				while (--blocks >= 0) {
					index++;
					if (z < depthBuffer[index]) {
						depthBuffer[index] = z;
					}
					float zNext1 = z + depthStep;
					index++;
					if (zNext1 < depthBuffer[index]) {
						depthBuffer[index] = zNext1;
					}
					float zNext2 = zNext1 + depthStep;
					index++;
					if (zNext2 < depthBuffer[index]) {
						depthBuffer[index] = zNext2;
					}
					float zNext3 = zNext2 + depthStep;
					index++;
					if (zNext3 < depthBuffer[index]) {
						depthBuffer[index] = zNext3;
					}
					z = zNext3 + depthStep;
				}
				int remaining = endX - startX & 3;
				while (--remaining >= 0) {
					index++;
					if (z < depthBuffer[index]) {
						depthBuffer[index] = z;
					}
					z += depthStep;
				}
			}
		}
	}

/**
 * Software triangle and span rasterizer writing into int pixel arrays, with a per-pixel depth
 * test.
 */

	// Flat-coloured, depth-tested triangle; in wireframe mode only its three edges are drawn.
	final void drawTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int color) {
		if (wireframe) {
			((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x1, (int) x0, color, -82, (int) y1, (int) y0);
			((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x2, (int) x1, color, 31, (int) y2, (int) y1);
			((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x0, (int) x2, color, 94, (int) y0, (int) y2);
		} else {
			float dx01 = x1 - x0;
			float dy01 = y1 - y0;
			float dx02 = x2 - x0;
			float dy02 = y2 - y0;
			float dz01 = z1 - z0;
			float dz02 = z2 - z0;
			float slope01 = 0.0F;
			if (y1 != y0) {
				slope01 = (x1 - x0) / (y1 - y0);
			}
			float slope12 = 0.0F;
			if (y2 != y1) {
				slope12 = (x2 - x1) / (y2 - y1);
			}
			float slope20 = 0.0F;
			if (y2 != y0) {
				slope20 = (x0 - x2) / (y0 - y2);
			}
			float det = dx01 * dy02 - dx02 * dy01;
			// A zero-area triangle draws nothing, and returning here also avoids dividing by zero.
			if (det == 0.0F) return;
			// The depth plane comes from Cramer's rule on the two edges from vertex 0. Example:
			// vertices (0,0,z 0), (10,0,z 10) and (0,10,z 0) give det 100, dzdx 1 and dzdy 0.
			float dzdx = (dz01 * dy02 - dz02 * dy01) / det;
			float dzdy = (dz02 * dx01 - dz01 * dx02) / det;
			// Each outer branch takes a different vertex as topmost, and each inner branch orders
			// the other two. This lets every case walk its rows top-down from the highest vertex.
			if (y0 <= y1 && y0 <= y2) {
				// A triangle whose top is at or below clipBottom is rejected. Lower vertices are
				// clamped so the row counts stop at clipBottom.
				if (y0 >= clipBottom) return;
				if (y1 > clipBottom) y1 = clipBottom;
				if (y2 > clipBottom) y2 = clipBottom;
				float zBase = z0 - dzdx * x0 + dzdx;
				if (y1 < y2) {
					float xCur = x0;
					// A top above row 0 is advanced along both of its edges by -y0 rows. Example:
					// y0 -4 with slope 0.5 moves x by 2.
					if (y0 < 0.0F) {
						xCur -= slope20 * y0;
						x0 -= slope01 * y0;
						zBase -= dzdy * y0;
						y0 = 0.0F;
					}
					// The middle vertex above row 0 is moved along its own lower edge, so the
					// second run of rows starts on row 0.
					if (y1 < 0.0F) {
						x1 -= slope12 * y1;
						y1 = 0.0F;
					}
					// Slopes are x per y. The edge with the smaller slope lies to the left, so the
					// spans are passed as (left, right). When the top edge is flat (y0 == y1),
					// slope01 is 0 and meaningless, so the two lower edges are compared instead.
					if (y0 != y1 && slope20 < slope01
							|| y0 == y1 && slope20 > slope12) {
						// Rows are rounded to the nearest integer. After the clamp above, y is
						// never negative, so the int cast rounds correctly.
						float yStartRow = (int) (y0 + 0.5F);
						float yMidRow = (int) (y1 + 0.5F);
						float countB = (int) (y2 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						// The row offset is kept as a float. It stays exact only while offsets are
						// below 16,777,216.
						float row = rowOffsets[(int) yStartRow];
						// This runs exactly countA times. A zero or negative count, for example
						// when two vertices round to the same row, draws no rows.
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x0, zBase, dzdx);
							xCur += slope20;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x1, zBase, dzdx);
							xCur += slope20;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y0 + 0.5F);
						float yMidRow = (int) (y1 + 0.5F);
						float countB = (int) (y2 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x0, (int) xCur, zBase, dzdx);
							xCur += slope20;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x1, (int) xCur, zBase, dzdx);
							xCur += slope20;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
					}
				} else {
					float xCur = x0;
					if (y0 < 0.0F) {
						xCur -= slope20 * y0;
						x0 -= slope01 * y0;
						zBase -= dzdy * y0;
						y0 = 0.0F;
					}
					if (y2 < 0.0F) {
						x2 -= slope12 * y2;
						y2 = 0.0F;
					}
					if (y0 != y2 && slope20 < slope01
							|| y0 == y2 && slope12 > slope01) {
						float yStartRow = (int) (y0 + 0.5F);
						float yMidRow = (int) (y2 + 0.5F);
						float countB = (int) (y1 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x0, zBase, dzdx);
							xCur += slope20;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x2, (int) x0, zBase, dzdx);
							x2 += slope12;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y0 + 0.5F);
						float yMidRow = (int) (y2 + 0.5F);
						float countB = (int) (y1 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x0, (int) xCur, zBase, dzdx);
							xCur += slope20;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x0, (int) x2, zBase, dzdx);
							x2 += slope12;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
					}
				}
			} else if (y1 <= y2) {
				if (y1 >= clipBottom) return;
				if (y2 > clipBottom) y2 = clipBottom;
				if (y0 > clipBottom) y0 = clipBottom;
				float zBase = z1 - dzdx * x1 + dzdx;
				if (y2 < y0) {
					float xCur = x1;
					if (y1 < 0.0F) {
						xCur -= slope01 * y1;
						x1 -= slope12 * y1;
						zBase -= dzdy * y1;
						y1 = 0.0F;
					}
					if (y2 < 0.0F) {
						x2 -= slope20 * y2;
						y2 = 0.0F;
					}
					if (y1 != y2 && slope01 < slope12
							|| y1 == y2 && slope01 > slope20) {
						float yStartRow = (int) (y1 + 0.5F);
						float yMidRow = (int) (y2 + 0.5F);
						float countB = (int) (y0 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x1, zBase, dzdx);
							xCur += slope01;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x2, zBase, dzdx);
							xCur += slope01;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y1 + 0.5F);
						float yMidRow = (int) (y2 + 0.5F);
						float countB = (int) (y0 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x1, (int) xCur, zBase, dzdx);
							xCur += slope01;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x2, (int) xCur, zBase, dzdx);
							xCur += slope01;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
					}
				} else {
					float xCur = x1;
					if (y1 < 0.0F) {
						xCur -= slope01 * y1;
						x1 -= slope12 * y1;
						zBase -= dzdy * y1;
						y1 = 0.0F;
					}
					if (y0 < 0.0F) {
						x0 -= slope20 * y0;
						y0 = 0.0F;
					}
					if (slope01 < slope12) {
						float yStartRow = (int) (y1 + 0.5F);
						float yMidRow = (int) (y0 + 0.5F);
						float countB = (int) (y2 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x1, zBase, dzdx);
							xCur += slope01;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x0, (int) x1, zBase, dzdx);
							x0 += slope20;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y1 + 0.5F);
						float yMidRow = (int) (y0 + 0.5F);
						float countB = (int) (y2 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x1, (int) xCur, zBase, dzdx);
							xCur += slope01;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x1, (int) x0, zBase, dzdx);
							x0 += slope20;
							x1 += slope12;
							zBase += dzdy;
							row += rowStride;
						}
					}
				}
			} else {
				if (y2 >= clipBottom) return;
				if (y0 > clipBottom) y0 = clipBottom;
				if (y1 > clipBottom) y1 = clipBottom;
				float zBase = z2 - dzdx * x2 + dzdx;
				if (y0 < y1) {
					float xCur = x2;
					if (y2 < 0.0F) {
						xCur -= slope12 * y2;
						x2 -= slope20 * y2;
						zBase -= dzdy * y2;
						y2 = 0.0F;
					}
					if (y0 < 0.0F) {
						x0 -= slope01 * y0;
						y0 = 0.0F;
					}
					if (slope12 < slope20) {
						float yStartRow = (int) (y2 + 0.5F);
						float yMidRow = (int) (y0 + 0.5F);
						float countB = (int) (y1 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x2, zBase, dzdx);
							xCur += slope12;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x0, zBase, dzdx);
							xCur += slope12;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y2 + 0.5F);
						float yMidRow = (int) (y0 + 0.5F);
						float countB = (int) (y1 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x2, (int) xCur, zBase, dzdx);
							xCur += slope12;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x0, (int) xCur, zBase, dzdx);
							xCur += slope12;
							x0 += slope01;
							zBase += dzdy;
							row += rowStride;
						}
					}
				} else {
					float xCur = x2;
					if (y2 < 0.0F) {
						xCur -= slope12 * y2;
						x2 -= slope20 * y2;
						zBase -= dzdy * y2;
						y2 = 0.0F;
					}
					if (y1 < 0.0F) {
						x1 -= slope01 * y1;
						y1 = 0.0F;
					}
					if (slope12 < slope20) {
						float yStartRow = (int) (y2 + 0.5F);
						float yMidRow = (int) (y1 + 0.5F);
						float countB = (int) (y0 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) xCur, (int) x2, zBase, dzdx);
							xCur += slope12;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x1, (int) x2, zBase, dzdx);
							x1 += slope01;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
					} else {
						float yStartRow = (int) (y2 + 0.5F);
						float yMidRow = (int) (y1 + 0.5F);
						float countB = (int) (y0 + 0.5F) - yMidRow;
						float countA = yMidRow - yStartRow;
						float row = rowOffsets[(int) yStartRow];
						while ((countA -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x2, (int) xCur, zBase, dzdx);
							xCur += slope12;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
						while ((countB -= 1.0F) >= 0.0F) {
							fillDepthSpan(pixels, (int) row, color, 0,
						(int) x2, (int) x1, zBase, dzdx);
							x1 += slope01;
							x2 += slope20;
							zBase += dzdy;
							row += rowStride;
						}
					}
				}
			}
		}
	}

	// One scanline blending three textures by weight, then shading per channel and mixing in fog.
	private final void drawTexturedSpan(int[] target, int offset, int start, int end, float invZ0, float invZ1, float invW0, float invW1, float uOverW0, float uOverW1, float vOverW0, float vOverW1, float fogAmount0, float fogAmount1, float unused0, float unused1, float shadeR0, float shadeR1,
			float shadeG0, float shadeG1, float shadeB0, float shadeB1, float texWeight0, float texWeight1, float lightWeight0, float lightWeight1) {
		// The gradients are taken over the full, unclipped span so clipping does not change them.
		// When end equals start this is infinite, but the start >= end return below comes before
		// any gradient is used.
		float invCount = 1.0F / (end - start);
		float dInvZ = (invZ1 - invZ0) * invCount;
		float dInvW = (invW1 - invW0) * invCount;
		float dU = (uOverW1 - uOverW0) * invCount;
		float dV = (vOverW1 - vOverW0) * invCount;
		float dFog = (fogAmount1 - fogAmount0) * invCount;
		float dR = (shadeR1 - shadeR0) * invCount;
		float dG = (shadeG1 - shadeG0) * invCount;
		float dB = (shadeB1 - shadeB0) * invCount;
		float dTex = (texWeight1 - texWeight0) * invCount;
		float dLight = (lightWeight1 - lightWeight0) * invCount;
		if (clipEnabled) {
			if (end > clipRight) end = clipRight;
			// A negative start moves every interpolant forward by -start pixels, so the first
			// visible pixel gets its own values. Example: start -3 adds 3 * dInvZ to invZ0.
			if (start < 0) {
				invZ0 -= dInvZ * start;
				invW0 -= dInvW * start;
				uOverW0 -= dU * start;
				vOverW0 -= dV * start;
				fogAmount0 -= dFog * start;
				shadeR0 -= dR * start;
				shadeG0 -= dG * start;
				shadeB0 -= dB * start;
				texWeight0 -= dTex * start;
				lightWeight0 -= dLight * start;
				start = 0;
			}
		}
		// After clipping, an empty or inverted span draws nothing.
		if (start >= end) return;
		int remaining = end - start;
		int pixelIndex = offset + start;
		while (remaining-- > 0) {
			float invZ = 1.0F / invZ0;
			float invW = 1.0F / invW0;
			// Smaller stored values are nearer. Only pixels that pass this test write both colour
			// and depth.
			if (invZ < depthBuffer[pixelIndex]) {
				// Dividing u/w and v/w by the interpolated 1/w gives perspective-correct
				// coordinates. These interpolate linearly in screen space, but u and v do not.
				float u = uOverW0 * invW;
				float v = vOverW0 * invW;
				// The mask wraps the scaled coordinate, so u and v may run outside 0..1 without
				// indexing past the texture.
				int texU = (int) (u * texWidth * ambient) & textureMask;
				int texV = (int) (v * texWidth * ambient) & textureMask;
				int texel = texels[texV * texWidth + texU];
				int lightU = (int) (u * mapSizeV * biasLevel) & mapSizeU;
				int lightV = (int) (v * mapSizeV * biasLevel) & mapSizeU;
				int detailTexel = buffer[lightV * mapSizeV + lightU];
				int lmU = (int) (u * alphaMode * gradientX) & lightmapMask;
				int lmV = (int) (v * alphaMode * gradientX) & lightmapMask;
				int lightmapTexel = lightTable[lmV * alphaMode + lmU];
				float ambientWeight = 1.0F - (texWeight0 + lightWeight0);
				// The three weights sum to 1, so no channel can carry into the next while both
				// weights stay in 0..1. Example: texWeight 0.5 and lightWeight 0.25 give
				// ambientWeight 0.25; channel values 200, 100 and 40 give 100 + 25 + 10 = 135.
				int mixed = (0xff000000 | (int) (texWeight0 * (texel >> 16 & 0xff)) << 16 | (int) (texWeight0 * (texel >> 8 & 0xff)) << 8 | (int) (texWeight0 * (texel & 0xff)))
						+ (0xff000000 | (int) (lightWeight0 * (detailTexel >> 16 & 0xff)) << 16 | (int) (lightWeight0 * (detailTexel >> 8 & 0xff)) << 8 | (int) (lightWeight0 * (detailTexel & 0xff)))
						+ (0xff000000 | (int) (ambientWeight * (lightmapTexel >> 16 & 0xff)) << 16 | (int) (ambientWeight * (lightmapTexel >> 8 & 0xff)) << 8 | (int) (ambientWeight * (lightmapTexel & 0xff)));
				// The shade factors are scaled by 256, so 256 keeps a channel unchanged and 128
				// halves it. Example: shadeR0 256 with red 135 gives 34560, and << 8 & 0xff0000
				// leaves red 135.
				int shaded = 0xff000000 | (int) (shadeR0 * (mixed >> 16 & 0xff)) << 8 & 0xff0000 | (int) (shadeG0 * (mixed >> 8 & 0xff)) & 0xff00 | (int) (shadeB0 * (mixed & 0xff)) >> 8;
				if (fogAmount0 != 0.0F) {
					// fogAmount0 is on a 0..255 scale. A value of 0 skips the blend entirely.
					int fogInverse = (int) (255.0F - fogAmount0);
					// Red and blue are blended in one multiply through the 0xff00ff mask, and
					// green separately. The two weights total 255 and the sum is shifted right by
					// 8, so full fog gives about 255/256 of fogColor.
					shaded = (((shaded & 0xff00ff) * fogInverse & ~0xff00ff | (shaded & 0xff00) * fogInverse & 0xff0000) >>> 8)
							+ (((fogColor & 0xff00ff) * (int) fogAmount0 & ~0xff00ff | (fogColor & 0xff00) * (int) fogAmount0 & 0xff0000) >>> 8);
				}
				target[pixelIndex] = shaded;
				depthBuffer[pixelIndex] = invZ;
			}
			pixelIndex++;
			invZ0 += dInvZ;
			invW0 += dInvW;
			uOverW0 += dU;
			vOverW0 += dV;
			fogAmount0 += dFog;
			shadeR0 += dR;
			shadeG0 += dG;
			shadeB0 += dB;
			texWeight0 += dTex;
			lightWeight0 += dLight;
		}
	}

	// Draws only the flat-coloured base triangle; the remaining arguments are ignored.
	final void drawTriangleFull(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, float extra9, float extra10, float extra11, float extra12, float extra13, float extra14, float extra15, float extra16, float extra17, int extraInt0, int extraInt1, int extraInt2, int extraInt3, float extra18, float extra19, float extra20, int extraInt4) {
		drawTriangle2(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
	}

/**
 * Rasterises one triangle into pixels with per-vertex ARGB colour, fog depth and z, and with u/v
 * texture coordinates divided by w when texels are found for the texture id.
 */

    final void drawTriangle4(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2,
            float w0, float w1, float w2, float u0, float u1, float u2, float v0, float v1, float v2, int color0,
            int color1, int color2, int fogColor, float fogDepth0, float fogDepth1, float fogDepth2, int textureId) {
        // The texture lookups run again only when textureId differs from cachedKey. Otherwise
        // texels, texWidth, textureMask, alphaMode2 and wrapTexture from the earlier lookup are
        // reused.
        if (textureId != this.cachedKey) {
            this.texels = TextureLoader.getPixels(this.renderers, textureId);
            if (this.texels == null) {
                // With no texels the triangle is drawn with plain shading instead. Fog is applied
                // to the vertex colours up front because that call takes no fog depths.
                this.fillShadedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2,
                        ColorMath.blend(fogColor, color0, 35, fogDepth0),
                        ColorMath.blend(fogColor, color1, 35, fogDepth1),
                        ColorMath.blend(fogColor, color2, 35, fogDepth2));
                return;
            }

            this.texWidth = TextureLoader.isLowDetail(this.renderers, textureId) ? 64 : ((int[]) this.renderers[1])[17] * 1209824121;
            // texWidth - 1 works as a wrap mask only for power-of-two widths; for example, 64
            // gives 63.
            this.textureMask = this.texWidth - 1;
            this.alphaMode2 = TextureLoader.getAlphaMode(this.renderers, textureId);
            this.wrapTexture = TextureLoader.isRepeating(this.renderers, textureId);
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

/**
 * This is a software rasteriser into pixels with a per-pixel depthBuffer indexed the same way.
 * rowOffsets maps a row to its first pixel index, and each row is rowStride apart.
 */

	// Fills a flat-coloured triangle row by row, interpolating the a-values across it;
	// in wireframe mode only the three edges are drawn.
	final void fillTriangle6(float x0, float x1, float x2, float y0, float y1, float y2, float a0, float a1, float a2, int color) {
		if (wireframe) {
			((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) y1, (int) y0, color, -95, (int) x1, (int) x0);
			((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) y2, (int) y1, color, -103, (int) x2, (int) x1);
			((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) y0, (int) y2, color, 97, (int) x0, (int) x2);
		} else {
			float dy1 = y1 - y0;
			float dx1 = x1 - x0;
			float dy2 = y2 - y0;
			float dx2 = x2 - x0;
			float da1 = a1 - a0;
			float da2 = a2 - a0;
			float s01 = 0.0F;
			// The edge slopes are columns per row. An edge lying within one row keeps slope 0 so
			// it never divides by zero.
			if (x1 != x0) {
				s01 = (y1 - y0) / (x1 - x0);
			}
			float s12 = 0.0F;
			if (x2 != x1) {
				s12 = (y2 - y1) / (x2 - x1);
			}
			float s20 = 0.0F;
			if (x2 != x0) {
				s20 = (y0 - y2) / (x0 - x2);
			}
			// det is twice the signed area. A zero means a degenerate triangle and nothing is
			// drawn.
			float det = dy1 * dx2 - dy2 * dx1;
			if (det == 0.0F) {
				return;
			}
			// These are the a gradients per column (dadx) and per row (dady), solved from the two
			// edge vectors.
			float dadx = (da1 * dx2 - da2 * dx1) / det;
			float dady = (da2 * dy1 - da1 * dy2) / det;
			// Start from the topmost vertex and walk down to the middle one, then on to the last one
			if (x0 <= x1 && x0 <= x2) {
				// A triangle that starts at or below clipBottom is skipped, and the lower vertices
				// are clamped to it so no rows past it are drawn.
				if (x0 >= clipBottom)
					return;
				if (x1 > clipBottom)
					x1 = clipBottom;
				if (x2 > clipBottom)
					x2 = clipBottom;
				// a is moved from the top vertex's column back to column 0 on that row, plus one
				// column step, so the span routine can offset it by column.
				float a = a0 - dadx * y0 + dadx;
				if (x1 < x2) {
					float xEdge = y0;
					// When the top vertex lies above row 0, every edge and a are advanced by the
					// skipped rows, so the first drawn row is row 0.
					if (x0 < 0.0F) {
						xEdge -= s20 * x0;
						y0 -= s01 * x0;
						a -= dady * x0;
						x0 = 0.0F;
					}
					if (x1 < 0.0F) {
						y1 -= s12 * x1;
						x1 = 0.0F;
					}
					// This picks which edge bounds the left of each row, so spans are passed in
					// left-to-right order. When the top two vertices share a row the short edge
					// has no slope, so the other short edge is compared instead.
					if (x0 != x1 && s20 < s01 || x0 == x1 && s20 > s12) {
						// Vertex rows are rounded to the nearest whole row. The top half covers
						// round(x0) up to round(x1), and the rest covers up to round(x2).
						float rowStart = (int) (x0 + 0.5F);
						float rowMid = (int) (x1 + 0.5F);
						float lowerRows = (int) (x2 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						// The loop runs exactly upperRows times and runs none when the halves are
						// empty after clamping.
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y0, a, dadx);
							xEdge += s20;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y1, a, dadx);
							xEdge += s20;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x0 + 0.5F);
						float rowMid = (int) (x1 + 0.5F);
						float lowerRows = (int) (x2 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y0, (int) xEdge, a, dadx);
							xEdge += s20;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y1, (int) xEdge, a, dadx);
							xEdge += s20;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
					}
				} else {
					float xEdge = y0;
					if (x0 < 0.0F) {
						xEdge -= s20 * x0;
						y0 -= s01 * x0;
						a -= dady * x0;
						x0 = 0.0F;
					}
					if (x2 < 0.0F) {
						y2 -= s12 * x2;
						x2 = 0.0F;
					}
					if (x0 != x2 && s20 < s01 || x0 == x2 && s12 > s01) {
						float rowStart = (int) (x0 + 0.5F);
						float rowMid = (int) (x2 + 0.5F);
						float lowerRows = (int) (x1 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y0, a, dadx);
							xEdge += s20;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y2, (int) y0, a, dadx);
							y2 += s12;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x0 + 0.5F);
						float rowMid = (int) (x2 + 0.5F);
						float lowerRows = (int) (x1 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y0, (int) xEdge, a, dadx);
							xEdge += s20;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y0, (int) y2, a, dadx);
							y2 += s12;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
					}
				}
			} else if (x1 <= x2) {
				if (x1 >= clipBottom)
					return;
				if (x2 > clipBottom)
					x2 = clipBottom;
				if (x0 > clipBottom)
					x0 = clipBottom;
				float a = a1 - dadx * y1 + dadx;
				if (x2 < x0) {
					float xEdge = y1;
					if (x1 < 0.0F) {
						xEdge -= s01 * x1;
						y1 -= s12 * x1;
						a -= dady * x1;
						x1 = 0.0F;
					}
					if (x2 < 0.0F) {
						y2 -= s20 * x2;
						x2 = 0.0F;
					}
					if (x1 != x2 && s01 < s12 || x1 == x2 && s01 > s20) {
						float rowStart = (int) (x1 + 0.5F);
						float rowMid = (int) (x2 + 0.5F);
						float lowerRows = (int) (x0 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y1, a, dadx);
							xEdge += s01;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y2, a, dadx);
							xEdge += s01;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x1 + 0.5F);
						float rowMid = (int) (x2 + 0.5F);
						float lowerRows = (int) (x0 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y1, (int) xEdge, a, dadx);
							xEdge += s01;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y2, (int) xEdge, a, dadx);
							xEdge += s01;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
					}
				} else {
					float xEdge = y1;
					if (x1 < 0.0F) {
						xEdge -= s01 * x1;
						y1 -= s12 * x1;
						a -= dady * x1;
						x1 = 0.0F;
					}
					if (x0 < 0.0F) {
						y0 -= s20 * x0;
						x0 = 0.0F;
					}
					if (s01 < s12) {
						float rowStart = (int) (x1 + 0.5F);
						float rowMid = (int) (x0 + 0.5F);
						float lowerRows = (int) (x2 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y1, a, dadx);
							xEdge += s01;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y0, (int) y1, a, dadx);
							y0 += s20;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x1 + 0.5F);
						float rowMid = (int) (x0 + 0.5F);
						float lowerRows = (int) (x2 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y1, (int) xEdge, a, dadx);
							xEdge += s01;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y1, (int) y0, a, dadx);
							y0 += s20;
							y1 += s12;
							a += dady;
							off += (float) rowStride;
						}
					}
				}
			} else {
				if (x2 >= clipBottom)
					return;
				if (x0 > clipBottom)
					x0 = clipBottom;
				if (x1 > clipBottom)
					x1 = clipBottom;
				float a = a2 - dadx * y2 + dadx;
				if (x0 < x1) {
					float xEdge = y2;
					if (x2 < 0.0F) {
						xEdge -= s12 * x2;
						y2 -= s20 * x2;
						a -= dady * x2;
						x2 = 0.0F;
					}
					if (x0 < 0.0F) {
						y0 -= s01 * x0;
						x0 = 0.0F;
					}
					if (s12 < s20) {
						float rowStart = (int) (x2 + 0.5F);
						float rowMid = (int) (x0 + 0.5F);
						float lowerRows = (int) (x1 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y2, a, dadx);
							xEdge += s12;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y0, a, dadx);
							xEdge += s12;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x2 + 0.5F);
						float rowMid = (int) (x0 + 0.5F);
						float lowerRows = (int) (x1 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y2, (int) xEdge, a, dadx);
							xEdge += s12;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y0, (int) xEdge, a, dadx);
							xEdge += s12;
							y0 += s01;
							a += dady;
							off += (float) rowStride;
						}
					}
				} else {
					float xEdge = y2;
					if (x2 < 0.0F) {
						xEdge -= s12 * x2;
						y2 -= s20 * x2;
						a -= dady * x2;
						x2 = 0.0F;
					}
					if (x1 < 0.0F) {
						y1 -= s01 * x1;
						x1 = 0.0F;
					}
					if (s12 < s20) {
						float rowStart = (int) (x2 + 0.5F);
						float rowMid = (int) (x1 + 0.5F);
						float lowerRows = (int) (x0 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) xEdge, (int) y2, a, dadx);
							xEdge += s12;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y1, (int) y2, a, dadx);
							y1 += s01;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
					} else {
						float rowStart = (int) (x2 + 0.5F);
						float rowMid = (int) (x1 + 0.5F);
						float lowerRows = (int) (x0 + 0.5F) - rowMid;
						float upperRows = rowMid - rowStart;
						float off = rowOffsets[(int) rowStart];
						while ((upperRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y2, (int) xEdge, a, dadx);
							xEdge += s12;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
						while ((lowerRows -= 1.0F) >= 0.0F) {
							updateDepthSpan(pixels, (int) off, color, 0, (int) y2, (int) y1, a, dadx);
							y1 += s01;
							y2 += s20;
							a += dady;
							off += (float) rowStride;
						}
					}
				}
			}
		}
	}

	final void drawTriangle2(float x0, float x1, float x2, float y0, float y1, float y2, float a0, float a1, float a2, float extra0,
			float extra1, float extra2, float extra3, float extra4, float extra5, float extra6, float extra7, float extra8, int unused1,
			int unused2, int unused3, int unused4, float unused5, float unused6, float unused7, int color) {
		fillTriangle6(x0, x1, x2, y0, y1, y2, a0, a1, a2, 0);
	}

	// Draws one perspective-correct, depth-tested textured span with fog, alpha and per-channel shading.
	private final void drawTexturedSpan2(int[] dst, int[] src, int rowOffset, int xStart, int xEnd, float z, float dz, float w, float dw,
			float u, float du, float v, float dv, float fog, float dfog, float alpha, float dalpha, float red, float redEnd, float green,
			float greenEnd, float blue, float blueEnd) {
		// The steps are taken over the full unclipped span, so clipping below shifts the start
		// values without changing the gradient. An empty span gives an infinite inv, but it
		// returns before any step is used.
		float inv = 1.0F / (xEnd - xStart);
		float dzStep = (dz - z) * inv;
		float dwStep = (dw - w) * inv;
		float duStep = (du - u) * inv;
		float dvStep = (dv - v) * inv;
		float dfogStep = (dfog - fog) * inv;
		float dalphaStep = (dalpha - alpha) * inv;
		float dredStep = (redEnd - red) * inv;
		float dgreenStep = (greenEnd - green) * inv;
		float dblueStep = (blueEnd - blue) * inv;
		if (clipEnabled) {
			if (xEnd > clipRight)
				xEnd = clipRight;
			// A span starting left of column 0 has every attribute advanced by the skipped columns
			// before drawing from 0.
			if (xStart < 0) {
				z -= dzStep * xStart;
				w -= dwStep * xStart;
				u -= duStep * xStart;
				v -= dvStep * xStart;
				fog -= dfogStep * xStart;
				alpha -= dalphaStep * xStart;
				red -= dredStep * xStart;
				green -= dgreenStep * xStart;
				blue -= dblueStep * xStart;
				xStart = 0;
			}
		}
		if (xStart >= xEnd)
			return;
		int count = xEnd - xStart;
		int pixel = rowOffset + xStart;
		while (count-- > 0) {
			// z and w are interpolated as reciprocals, which keeps depth and texture coordinates
			// perspective-correct. A smaller depth is nearer, and only a strictly nearer pixel is
			// drawn.
			float depth = 1.0F / z;
			float invW = 1.0F / w;
			if (depth < depthBuffer[pixel]) {
				int ui = (int) (u * invW * texWidth);
				// With wrapping, the coordinate is masked into range. Without it, the coordinate
				// is clamped to 0..textureMask. Texel rows are texWidth apart.
				if (wrapTexture) {
					ui &= textureMask;
				} else if (ui < 0) {
					ui = 0;
				} else if (ui > textureMask) {
					ui = textureMask;
				}
				int vi = (int) (v * invW * texWidth);
				if (wrapTexture) {
					vi &= textureMask;
				} else if (vi < 0) {
					vi = 0;
				} else if (vi > textureMask) {
					vi = textureMask;
				}
				int texel = texels[vi * texWidth + ui];
				int maxAlpha = 255;
				int alpha8;
				// Mode 2 takes the texel's own alpha byte, mode 1 treats a zero texel as a hole,
				// and any other mode uses the interpolated alpha.
				if (alphaMode2 == 2) {
					alpha8 = texel >> 24 & 0xff;
				} else if (alphaMode2 == 1) {
					alpha8 = texel == 0 ? 0 : 255;
				} else {
					alpha8 = (int) alpha;
				}
				// A fully transparent texel writes neither colour nor depth, so later geometry
				// behind it can still be drawn.
				if (alpha8 != 0) {
					if (alpha8 != 255) {
						// Shade factors are fixed point with 256 meaning unchanged. For example,
						// red 256 on channel 200 gives 51200, which is 0xC800; shifted left by 8
						// and masked, that is 0xC80000, so red stays 200.
						int shaded = 0xff000000 | (int) (red * (texel >> 16 & 0xff)) << 8 & 0xff0000
								| (int) (green * (texel >> 8 & 0xff)) & 0xff00 | (int) (blue * (texel & 0xff)) >> 8;
						if (fog != 0.0F) {
							int fogWeight = (int) (255.0F - fog);
							// Red and blue are weighted together in one multiply and green in
							// another. The fog and scene weights sum to 255 and the result is
							// shifted by 8, so fully fogged pixels come out at 255/256 of
							// fogColor.
							shaded = (((shaded & 0xff00ff) * fogWeight & ~0xff00ff | (shaded & 0xff00) * fogWeight & 0xff0000) >>> 8)
									+ (((fogColor & 0xff00ff) * (int) fog & ~0xff00ff | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
						}
						int dstColor = dst[pixel];
						int invAlpha = 255 - alpha8;
						// The new alpha byte is the bitwise OR of the incoming and existing alpha.
						// The colour channels are a 0..255 weighted mix of the old pixel and the
						// shaded texel, divided by 256.
						dst[pixel] = (alpha8 | dst[pixel] >> 24) << 24
								| ((dstColor & 0xff00ff) * invAlpha + (shaded & 0xff00ff) * alpha8 & ~0xff00ff)
										+ ((dstColor & 0xff00) * invAlpha + (shaded & 0xff00) * alpha8 & 0xff0000) >> 8;
						// Translucent pixels still write depth, so anything later behind them is
						// rejected.
						depthBuffer[pixel] = depth;
					} else {
						int shaded = 0xff000000 | (int) (red * (texel >> 16 & 0xff)) << 8 & 0xff0000
								| (int) (green * (texel >> 8 & 0xff)) & 0xff00 | (int) (blue * (texel & 0xff)) >> 8;
						if (fog != 0.0F) {
							int fogWeight = (int) (255.0F - fog);
							shaded = (((shaded & 0xff00ff) * fogWeight & ~0xff00ff | (shaded & 0xff00) * fogWeight & 0xff0000) >>> 8)
									+ (((fogColor & 0xff00ff) * (int) fog & ~0xff00ff | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
						}
						dst[pixel] = alpha8 << 24 | shaded;
						depthBuffer[pixel] = depth;
					}
				}
			}
			// All attributes advance even for rejected pixels, so every pixel keeps its own
			// interpolated values.
			pixel++;
			z += dzStep;
			w += dwStep;
			u += duStep;
			v += dvStep;
			fog += dfogStep;
			alpha += dalphaStep;
			red += dredStep;
			green += dgreenStep;
			blue += dblueStep;
		}
	}

/**
 * Fills flat-coloured triangles into pixels one horizontal span per row, stepping z across the
 * plane of the triangle, or outlines them in wireframe mode.
 */

	/**
	 * The triangle is split at its middle vertex. The long edge from top to bottom vertex is
	 * walked through both parts, and a short edge is walked in each part.
	 */
	final void fillTriangle5(float y0,
			float y1, float y2, float x0, float x1, float x2, float z0,
			float z1, float z2, int color) {

		// Wireframe draws only the three edges through renderers[10]; no fill and no z.
		if (wireframe) {
			((Renderer) (renderers == null ? null : renderers[10])).drawLine(
					(int) x1, (int) x0, color, 85, (int) y1, (int) y0);
			((Renderer) (renderers == null ? null : renderers[10])).drawLine(
					(int) x2, (int) x1, color, -111, (int) y2, (int) y1);
			((Renderer) (renderers == null ? null : renderers[10])).drawLine(
					(int) x0, (int) x2, color, 20, (int) y0, (int) y2);
			return;
		}

		float dx1 = x1 - x0;
		float dy1 = y1 - y0;
		float dx2 = x2 - x0;
		float dy2 = y2 - y0;
		float dz1 = z1 - z0;
		float dz2 = z2 - z0;

		// A horizontal edge keeps slope 0 instead of dividing by zero. Its end rows round to the
		// same row, so it is walked for zero rows.
		float slope01 = 0.0F;
		if (y1 != y0)
			slope01 = (x1 - x0) / (y1 - y0);

		float slope12 = 0.0F;
		if (y2 != y1)
			slope12 = (x2 - x1) / (y2 - y1);

		float slope02 = 0.0F;
		if (y2 != y0)
			slope02 = (x0 - x2) / (y0 - y2);

		// Twice the signed area. Zero means collinear or coincident vertices, so nothing is drawn,
		// and it keeps the divisions below finite.
		float det = dx1 * dy2 - dx2 * dy1;
		if (det == 0.0F)
			return;

		// For example, with (0,0,z 0), (10,0,z 10) and (0,10,z 0), det is 100, dzdx is 1 and dzdy
		// is 0.
		float dzdx = (dz1 * dy2 - dz2 * dy1) / det;
		float dzdy = (dz2 * dx1 - dz1 * dx2) / det;

		// The outer branch is picked by the top vertex. Vertex 0 wins ties, then vertex 1.
		if (y0 <= y1 && y0 <= y2) {
			if (y0 >= clipBottom)
				return;
			// Lower vertices are clamped so the row counts end at clipBottom. Their x is left as
			// is, because rows below the clamp are never reached.
			if (y1 > clipBottom)
				y1 = clipBottom;
			if (y2 > clipBottom)
				y2 = clipBottom;
			// This is the plane's z at column 1 on the top row. For example, z0 5, x0 3 and dzdx 2
			// give 5 - 6 + 2 = 1.
			float z = z0 - dzdx * x0 + dzdx;
			if (y1 < y2) {
				float xa = x0;
				// When the top is above row 0, both edges and z are advanced by -y0 rows so that
				// walking starts on row 0. For example, slope01 0.5 and y0 -4 move x0 right by 2.
				if (y0 < 0.0F) {
					xa -= slope02 * y0;
					x0 -= slope01 * y0;
					z -= dzdy * y0;
					y0 = 0.0F;
				}
				// A middle vertex above row 0 is moved down its lower edge, slope12, to row 0.
				if (y1 < 0.0F) {
					x1 -= slope12 * y1;
					y1 = 0.0F;
				}
				// The left edge x is always passed to fillSpan3 before the right one. With a
				// horizontal top edge slope01 is 0, so the long edge is compared with edge 1-2
				// instead.
				if ((y0 != y1 && slope02 < slope01)
						|| (y0 == y1 && slope02 > slope12)) {
					// y is at least 0 here, so adding 0.5 and truncating rounds to the nearest
					// row. For example, 2.4 and 5.6 give rows 2 and 6, which is 4 upper rows.
					float top = (int) (y0 + 0.5F);
					float mid = (int) (y1 + 0.5F);
					float rowsLower = (int) (y2 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					// This loop runs exactly rowsUpper times. offset is not reset afterwards, so
					// the lower part carries on from the next row.
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x0, z, dzdx);
						xa += slope02;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x1, z, dzdx);
						xa += slope02;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y0 + 0.5F);
					float mid = (int) (y1 + 0.5F);
					float rowsLower = (int) (y2 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x0, (int) xa, z, dzdx);
						xa += slope02;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x1, (int) xa, z, dzdx);
						xa += slope02;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
				}
			} else {
				// Vertex 2 is the middle vertex here, so edges 0-2 and 1-2 swap roles, and the
				// lower part runs from y2 to y1.
				float xa = x0;
				if (y0 < 0.0F) {
					xa -= slope02 * y0;
					x0 -= slope01 * y0;
					z -= dzdy * y0;
					y0 = 0.0F;
				}
				if (y2 < 0.0F) {
					x2 -= slope12 * y2;
					y2 = 0.0F;
				}
				if ((y0 != y2 && slope02 < slope01)
						|| (y0 == y2 && slope12 > slope01)) {
					float top = (int) (y0 + 0.5F);
					float mid = (int) (y2 + 0.5F);
					float rowsLower = (int) (y1 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x0, z, dzdx);
						xa += slope02;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x2, (int) x0, z, dzdx);
						x2 += slope12;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y0 + 0.5F);
					float mid = (int) (y2 + 0.5F);
					float rowsLower = (int) (y1 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x0, (int) xa, z, dzdx);
						xa += slope02;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x0, (int) x2, z, dzdx);
						x2 += slope12;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
				}
			}
		} else if (y1 <= y2) {
			if (y1 >= clipBottom)
				return;
			if (y2 > clipBottom)
				y2 = clipBottom;
			if (y0 > clipBottom)
				y0 = clipBottom;
			// This repeats the cases above with vertex 1 on top.
			float z = z1 - dzdx * x1 + dzdx;
			if (y2 < y0) {
				float xa = x1;
				if (y1 < 0.0F) {
					xa -= slope01 * y1;
					x1 -= slope12 * y1;
					z -= dzdy * y1;
					y1 = 0.0F;
				}
				if (y2 < 0.0F) {
					x2 -= slope02 * y2;
					y2 = 0.0F;
				}
				if ((y1 != y2 && slope01 < slope12)
						|| (y1 == y2 && slope01 > slope02)) {
					float top = (int) (y1 + 0.5F);
					float mid = (int) (y2 + 0.5F);
					float rowsLower = (int) (y0 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x1, z, dzdx);
						xa += slope01;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x2, z, dzdx);
						xa += slope01;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y1 + 0.5F);
					float mid = (int) (y2 + 0.5F);
					float rowsLower = (int) (y0 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x1, (int) xa, z, dzdx);
						xa += slope01;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x2, (int) xa, z, dzdx);
						xa += slope01;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
				}
			} else {
				float xa = x1;
				if (y1 < 0.0F) {
					xa -= slope01 * y1;
					x1 -= slope12 * y1;
					z -= dzdy * y1;
					y1 = 0.0F;
				}
				if (y0 < 0.0F) {
					x0 -= slope02 * y0;
					y0 = 0.0F;
				}
				if (slope01 < slope12) {
					float top = (int) (y1 + 0.5F);
					float mid = (int) (y0 + 0.5F);
					float rowsLower = (int) (y2 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x1, z, dzdx);
						xa += slope01;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x0, (int) x1, z, dzdx);
						x0 += slope02;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y1 + 0.5F);
					float mid = (int) (y0 + 0.5F);
					float rowsLower = (int) (y2 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x1, (int) xa, z, dzdx);
						xa += slope01;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x1, (int) x0, z, dzdx);
						x0 += slope02;
						x1 += slope12;
						z += dzdy;
						offset += rowStride;
					}
				}
			}
		} else {
			if (y2 >= clipBottom)
				return;
			if (y0 > clipBottom)
				y0 = clipBottom;
			if (y1 > clipBottom)
				y1 = clipBottom;
			// This repeats the cases above with vertex 2 on top.
			float z = z2 - dzdx * x2 + dzdx;
			if (y0 < y1) {
				float xa = x2;
				if (y2 < 0.0F) {
					xa -= slope12 * y2;
					x2 -= slope02 * y2;
					z -= dzdy * y2;
					y2 = 0.0F;
				}
				if (y0 < 0.0F) {
					x0 -= slope01 * y0;
					y0 = 0.0F;
				}
				if (slope12 < slope02) {
					float top = (int) (y2 + 0.5F);
					float mid = (int) (y0 + 0.5F);
					float rowsLower = (int) (y1 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x2, z, dzdx);
						xa += slope12;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x0, z, dzdx);
						xa += slope12;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y2 + 0.5F);
					float mid = (int) (y0 + 0.5F);
					float rowsLower = (int) (y1 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x2, (int) xa, z, dzdx);
						xa += slope12;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x0, (int) xa, z, dzdx);
						xa += slope12;
						x0 += slope01;
						z += dzdy;
						offset += rowStride;
					}
				}
			} else {
				float xa = x2;
				if (y2 < 0.0F) {
					xa -= slope12 * y2;
					x2 -= slope02 * y2;
					z -= dzdy * y2;
					y2 = 0.0F;
				}
				if (y1 < 0.0F) {
					x1 -= slope01 * y1;
					y1 = 0.0F;
				}
				if (slope12 < slope02) {
					float top = (int) (y2 + 0.5F);
					float mid = (int) (y1 + 0.5F);
					float rowsLower = (int) (y0 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) xa, (int) x2, z, dzdx);
						xa += slope12;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x1, (int) x2, z, dzdx);
						x1 += slope01;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
				} else {
					float top = (int) (y2 + 0.5F);
					float mid = (int) (y1 + 0.5F);
					float rowsLower = (int) (y0 + 0.5F) - mid;
					float rowsUpper = mid - top;
					float offset = rowOffsets[(int) top];
					while ((rowsUpper -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x2, (int) xa, z, dzdx);
						xa += slope12;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
					while ((rowsLower -= 1.0F) >= 0.0F) {
						fillSpan3(pixels, (int) offset, color, 0,
								(int) x2, (int) x1, z, dzdx);
						x1 += slope01;
						x2 += slope02;
						z += dzdy;
						offset += rowStride;
					}
				}
			}
		}
	}

/**
 * Fills one horizontal span of a shaded triangle into a packed-int pixel array, with an optional
 * depth test. When alpha is 0 the colour is written opaque. Otherwise additive selects a
 * saturating add, and if it is false the colour is blended using alpha as the weight of the
 * existing pixel.
 */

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

// Software triangle rasterizer: wireframe switching, flat and Gouraud-shaded triangles and span filling.

    final void setWireframe(boolean wireframe) {
        this.wireframe = wireframe;
    }

    /**
     * Only the y, x and z values are passed on, with 0 as the last argument.
     */
    final void drawTriangle2(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2,
            float t0, float t1, float t2) {
        fillTriangle2(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
    }

    private final void fillSpan2(int[] row, int base, int skip, int step, int from, int to,
            float texU, float texV) {
        // Clamping runs only when clipEnabled is set, so callers that turn it off must keep from
        // and to inside the row themselves.
        if (clipEnabled) {
            if (to > clipRight) {
                to = clipRight;
            }
            if (from < 0) {
                from = 0;
            }
        }
        // A span emptied or reversed by clamping, or given with from >= to, returns before any
        // block counting.
        if (from >= to) {
            return;
        }
        // The span is walked in blocks of four pixels followed by the remaining ones.
        int blocks = to - from >> 2;
        // Element 18 of flags must be a boolean[] with at least one entry, or this cast or index
        // throws.
        if (((boolean[]) flags[18])[0]) {
            if (alpha == 0) {
                while (--blocks >= 0) {}
                int rest = to - from & 3;
                while (--rest >= 0) {}
            } else if (alpha == 254) {
                // In this mode a span that starts at column 0 or ends past clipRight - 1 draws
                // nothing.
                if (from == 0 || to > clipRight - 1) {
                    return;
                }
                while (--blocks >= 0) {}
                int rest = to - from & 3;
                while (--rest >= 0) {}
            } else {
                while (--blocks >= 0) {}
                int rest = to - from & 3;
                while (--rest >= 0) {}
            }
        }
    }

    final void shadeTriangle(float y1, float y2, float y3, float x1, float x2, float x3,
            float z1, float z2, float z3, int color1, int color2, int color3) {
        // Wireframe draws the three edges in color1 only, with the top byte forced to 0xff. If
        // renderers is null, the cast yields null and the call throws NullPointerException.
        // Element 10 must be a Renderer.
        if (wireframe) {
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x2, (int) x1, 0xff000000 | color1, 40, (int) y2, (int) y1);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x3, (int) x2, 0xff000000 | color1, -123, (int) y3, (int) y2);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x1, (int) x3, 0xff000000 | color1, 114, (int) y1, (int) y3);
            return;
        }
        float dx12 = x2 - x1;
        float dy12 = y2 - y1;
        float dx13 = x3 - x1;
        float dy13 = y3 - y1;
        float dz12 = z2 - z1;
        float dz13 = z3 - z1;
        // Channels are masked but not shifted, so red deltas are multiples of 65536 and green
        // deltas are multiples of 256. The gradients below stay in packed position.
        float dr12 = (color2 & 0xff0000) - (color1 & 0xff0000);
        float dr13 = (color3 & 0xff0000) - (color1 & 0xff0000);
        float dg12 = (color2 & 0xff00) - (color1 & 0xff00);
        float dg13 = (color3 & 0xff00) - (color1 & 0xff00);
        float db12 = (color2 & 0xff) - (color1 & 0xff);
        float db13 = (color3 & 0xff) - (color1 & 0xff);
        float slope23;
        // A horizontal edge gets slope 0 instead of dividing by zero. Such an edge covers no rows,
        // so its slope only matters in the flat-top tie-breaks.
        if (y3 != y2) {
            slope23 = (x3 - x2) / (y3 - y2);
        } else {
            slope23 = 0.0F;
        }
        float slope12;
        if (y2 != y1) {
            slope12 = dx12 / dy12;
        } else {
            slope12 = 0.0F;
        }
        float slope13;
        if (y3 != y1) {
            slope13 = dx13 / dy13;
        } else {
            slope13 = 0.0F;
        }
        // det is twice the signed area. Zero means the vertices are collinear, so nothing is drawn
        // and the divisions below cannot divide by zero.
        float det = dx12 * dy13 - dx13 * dy12;
        if (det == 0.0F) {
            return;
        }
        // Per-pixel (X) and per-row (Y) gradients of depth and colour channels
        float zStepX = (dz12 * dy13 - dz13 * dy12) / det;
        float zStepY = (dz13 * dx12 - dz12 * dx13) / det;
        float rStepX = (dr12 * dy13 - dr13 * dy12) / det;
        float rStepY = (dr13 * dx12 - dr12 * dx13) / det;
        float gStepX = (dg12 * dy13 - dg13 * dy12) / det;
        float gStepY = (dg13 * dx12 - dg12 * dx13) / det;
        float bStepX = (db12 * dy13 - db13 * dy12) / det;
        float bStepY = (db13 * dx12 - db12 * dx13) / det;
        // Vertex 1 is the topmost here (smallest y). The later branches handle vertex 2 and then
        // vertex 3 as topmost.
        if (y1 <= y2 && y1 <= y3) {
            // If the top vertex is at or below clipBottom, the whole triangle is below it.
            // Otherwise the lower vertices are clamped, which only shortens the row counts. Their
            // x values are left alone.
            if (y1 >= clipBottom) {
                return;
            }
            if (y2 > clipBottom) {
                y2 = clipBottom;
            }
            if (y3 > clipBottom) {
                y3 = clipBottom;
            }
            // These are the plane values at column 1 on the top vertex's row: z1 + zStepX * (1 -
            // x1).
            float z = z1 - zStepX * x1 + zStepX;
            float red = (color1 & 0xff0000) - rStepX * x1 + rStepX;
            float green = (color1 & 0xff00) - gStepX * x1 + gStepX;
            float blue = (color1 & 0xff) - bStepX * x1 + bStepX;
            // Vertex 2 is the middle vertex here. In the else path below, vertex 3 is the middle
            // one.
            if (y2 < y3) {
                float edgeX = x1;
                // A top vertex above row 0 is advanced by -y1 rows. Both edges, depth and colours
                // move together so that drawing starts at row 0 with consistent values.
                if (y1 < 0.0F) {
                    edgeX -= slope13 * y1;
                    x1 -= slope12 * y1;
                    z -= zStepY * y1;
                    red -= rStepY * y1;
                    green -= gStepY * y1;
                    blue -= bStepY * y1;
                    y1 = 0.0F;
                }
                // The middle vertex is slid along edge 2-3 to row 0, because edge 2-3 is the edge
                // the second loop follows.
                if (y2 < 0.0F) {
                    x2 -= slope23 * y2;
                    y2 = 0.0F;
                }
                // This chooses which edge is the left one, that is, the order of the span's from
                // and to. When the top is flat (y1 == y2), edge 1-2 spans no rows, so edge 2-3 is
                // compared instead.
                if (y1 != y2 && slope13 < slope12 || y1 == y2 && slope13 > slope23) {
                    // Rows are rounded by adding 0.5 and truncating. For example, y1 = 2.4 and y2
                    // = 7.6 give rows 2 and 8, so upperRows is 6.
                    float firstRow = (int) (y1 + 0.5F);
                    float middleRow = (int) (y2 + 0.5F);
                    float lowerRows = (int) (y3 + 0.5F) - middleRow;
                    float upperRows = middleRow - firstRow;
                    // firstRow is at least 0 after the clamp above. Because y1 < clipBottom, it is
                    // at most clipBottom, so rowOffsets needs entries up to index clipBottom.
                    float rowOffset = rowOffsets[(int) firstRow];
                    // The loop predecrements a float counter, so it runs exactly upperRows times.
                    // A zero or negative count runs it no times.
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x1, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                        edgeX += slope13;
                        x1 += slope12;
                        z += zStepY;
                        red += rStepY;
                        green += gStepY;
                        blue += bStepY;
                        // Later rows are reached by adding rowStride rather than reading
                        // rowOffsets again, so rows must be rowStride apart.
                        rowOffset += rowStride;
                    }
                    // After the middle row, the short edge switches from 1-2 to 2-3, continuing
                    // from the x2 already set for row 0 or the vertex.
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x2, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                        edgeX += slope13;
                        x2 += slope23;
                        z += zStepY;
                        red += rStepY;
                        green += gStepY;
                        blue += bStepY;
                        rowOffset += rowStride;
                    }
                    return;
                }
                float firstRow = (int) (y1 + 0.5F);
                float middleRow = (int) (y2 + 0.5F);
                float lowerRows = (int) (y3 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                float rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x1, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope13;
                    x1 += slope12;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x2, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope13;
                    x2 += slope23;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                return;
            }
            float edgeX = x1;
            if (y1 < 0.0F) {
                edgeX -= slope13 * y1;
                x1 -= slope12 * y1;
                z -= zStepY * y1;
                red -= rStepY * y1;
                green -= gStepY * y1;
                blue -= bStepY * y1;
                y1 = 0.0F;
            }
            if (y3 < 0.0F) {
                x3 -= slope23 * y3;
                y3 = 0.0F;
            }
            // Here vertex 3 is the middle one. When y1 == y3, edge 1-3 is flat, so edge 2-3
            // decides the side.
            if (y1 != y3 && slope13 < slope12 || y1 == y3 && slope23 > slope12) {
                float firstRow = (int) (y1 + 0.5F);
                float middleRow = (int) (y3 + 0.5F);
                float lowerRows = (int) (y2 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                float rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x1, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope13;
                    x1 += slope12;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                // The long edge 1-2 carries on in x1, and the short side switches to edge 3-2
                // through x3.
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x3, (int) x1, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    x3 += slope23;
                    x1 += slope12;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                return;
            }
            float firstRow = (int) (y1 + 0.5F);
            float middleRow = (int) (y3 + 0.5F);
            float lowerRows = (int) (y2 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            float rowOffset = rowOffsets[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x1, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                edgeX += slope13;
                x1 += slope12;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x1, (int) x3, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                x3 += slope23;
                x1 += slope12;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            return;
        }
        // Vertex 2 is topmost here, with y2 < y1 strictly, because vertex 1 failed the first test.
        if (y2 <= y3) {
            if (y2 >= clipBottom) {
                return;
            }
            if (y3 > clipBottom) {
                y3 = clipBottom;
            }
            if (y1 > clipBottom) {
                y1 = clipBottom;
            }
            float z = z2 - zStepX * x2 + zStepX;
            float red = (color2 & 0xff0000) - rStepX * x2 + rStepX;
            float green = (color2 & 0xff00) - gStepX * x2 + gStepX;
            float blue = (color2 & 0xff) - bStepX * x2 + bStepX;
            if (y3 < y1) {
                float edgeX = x2;
                if (y2 < 0.0F) {
                    edgeX -= slope12 * y2;
                    x2 -= slope23 * y2;
                    z -= zStepY * y2;
                    red -= rStepY * y2;
                    green -= gStepY * y2;
                    blue -= bStepY * y2;
                    y2 = 0.0F;
                }
                if (y3 < 0.0F) {
                    x3 -= slope13 * y3;
                    y3 = 0.0F;
                }
                // When y2 == y3, edge 2-3 is flat, so edge 1-3 decides the side.
                if (y2 != y3 && slope12 < slope23 || y2 == y3 && slope12 > slope13) {
                    float firstRow = (int) (y2 + 0.5F);
                    float middleRow = (int) (y3 + 0.5F);
                    float lowerRows = (int) (y1 + 0.5F) - middleRow;
                    float upperRows = middleRow - firstRow;
                    float rowOffset = rowOffsets[(int) firstRow];
                    while ((upperRows -= 1.0F) >= 0.0F) {
                        drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x2, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                        edgeX += slope12;
                        x2 += slope23;
                        z += zStepY;
                        red += rStepY;
                        green += gStepY;
                        blue += bStepY;
                        rowOffset += rowStride;
                    }
                    while ((lowerRows -= 1.0F) >= 0.0F) {
                        drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x3, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                        edgeX += slope12;
                        x3 += slope13;
                        z += zStepY;
                        red += rStepY;
                        green += gStepY;
                        blue += bStepY;
                        rowOffset += rowStride;
                    }
                    return;
                }
                float firstRow = (int) (y2 + 0.5F);
                float middleRow = (int) (y3 + 0.5F);
                float lowerRows = (int) (y1 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                float rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x2, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope12;
                    x2 += slope23;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x3, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope12;
                    x3 += slope13;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                return;
            }
            float edgeX = x2;
            if (y2 < 0.0F) {
                edgeX -= slope12 * y2;
                x2 -= slope23 * y2;
                z -= zStepY * y2;
                red -= rStepY * y2;
                green -= gStepY * y2;
                blue -= bStepY * y2;
                y2 = 0.0F;
            }
            if (y1 < 0.0F) {
                x1 -= slope13 * y1;
                y1 = 0.0F;
            }
            // Vertex 1 is the middle one and lies strictly below vertex 2, so there is no flat top
            // and the slopes alone decide the side.
            if (slope12 < slope23) {
                float firstRow = (int) (y2 + 0.5F);
                float middleRow = (int) (y1 + 0.5F);
                float lowerRows = (int) (y3 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                float rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x2, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope12;
                    x2 += slope23;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x1, (int) x2, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    x1 += slope13;
                    x2 += slope23;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                return;
            }
            float firstRow = (int) (y2 + 0.5F);
            float middleRow = (int) (y1 + 0.5F);
            float lowerRows = (int) (y3 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            float rowOffset = rowOffsets[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x2, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                edgeX += slope12;
                x2 += slope23;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x2, (int) x1, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                x1 += slope13;
                x2 += slope23;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            return;
        }
        // Vertex 3 is topmost here, strictly above both others. The later side tests therefore
        // need no flat-top tie-break.
        if (y3 >= clipBottom) {
            return;
        }
        if (y1 > clipBottom) {
            y1 = clipBottom;
        }
        if (y2 > clipBottom) {
            y2 = clipBottom;
        }
        float z = z3 - zStepX * x3 + zStepX;
        float red = (color3 & 0xff0000) - rStepX * x3 + rStepX;
        float green = (color3 & 0xff00) - gStepX * x3 + gStepX;
        float blue = (color3 & 0xff) - bStepX * x3 + bStepX;
        if (y1 < y2) {
            float edgeX = x3;
            if (y3 < 0.0F) {
                edgeX -= slope23 * y3;
                x3 -= slope13 * y3;
                z -= zStepY * y3;
                red -= rStepY * y3;
                green -= gStepY * y3;
                blue -= bStepY * y3;
                y3 = 0.0F;
            }
            // Vertex 1 is the middle one here and is slid along edge 1-2, the edge the second loop
            // follows.
            if (y1 < 0.0F) {
                x1 -= slope12 * y1;
                y1 = 0.0F;
            }
            if (slope23 < slope13) {
                float firstRow = (int) (y3 + 0.5F);
                float middleRow = (int) (y1 + 0.5F);
                float lowerRows = (int) (y2 + 0.5F) - middleRow;
                float upperRows = middleRow - firstRow;
                float rowOffset = rowOffsets[(int) firstRow];
                while ((upperRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x3, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope23;
                    x3 += slope13;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                while ((lowerRows -= 1.0F) >= 0.0F) {
                    drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x1, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                    edgeX += slope23;
                    x1 += slope12;
                    z += zStepY;
                    red += rStepY;
                    green += gStepY;
                    blue += bStepY;
                    rowOffset += rowStride;
                }
                return;
            }
            float firstRow = (int) (y3 + 0.5F);
            float middleRow = (int) (y1 + 0.5F);
            float lowerRows = (int) (y2 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            float rowOffset = rowOffsets[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x3, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                edgeX += slope23;
                x3 += slope13;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x1, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                edgeX += slope23;
                x1 += slope12;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            return;
        }
        float edgeX = x3;
        if (y3 < 0.0F) {
            edgeX -= slope23 * y3;
            x3 -= slope13 * y3;
            z -= zStepY * y3;
            red -= rStepY * y3;
            green -= gStepY * y3;
            blue -= bStepY * y3;
            y3 = 0.0F;
        }
        // Vertex 2 is the middle one here (y2 <= y1) and is slid along edge 1-2.
        if (y2 < 0.0F) {
            x2 -= slope12 * y2;
            y2 = 0.0F;
        }
        if (slope23 < slope13) {
            float firstRow = (int) (y3 + 0.5F);
            float middleRow = (int) (y2 + 0.5F);
            float lowerRows = (int) (y1 + 0.5F) - middleRow;
            float upperRows = middleRow - firstRow;
            float rowOffset = rowOffsets[(int) firstRow];
            while ((upperRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) edgeX, (int) x3, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                edgeX += slope23;
                x3 += slope13;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            while ((lowerRows -= 1.0F) >= 0.0F) {
                drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x2, (int) x3, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
                x2 += slope12;
                x3 += slope13;
                z += zStepY;
                red += rStepY;
                green += gStepY;
                blue += bStepY;
                rowOffset += rowStride;
            }
            return;
        }
        float firstRow = (int) (y3 + 0.5F);
        float middleRow = (int) (y2 + 0.5F);
        float lowerRows = (int) (y1 + 0.5F) - middleRow;
        float upperRows = middleRow - firstRow;
        float rowOffset = rowOffsets[(int) firstRow];
        while ((upperRows -= 1.0F) >= 0.0F) {
            drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x3, (int) edgeX, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
            edgeX += slope23;
            x3 += slope13;
            z += zStepY;
            red += rStepY;
            green += gStepY;
            blue += bStepY;
            rowOffset += rowStride;
        }
        while ((lowerRows -= 1.0F) >= 0.0F) {
            drawSpan2(pixels, (int) rowOffset, 0, 0, (int) x3, (int) x2, z, zStepX, red, rStepX, green, gStepX, blue, bStepX);
            x2 += slope12;
            x3 += slope13;
            z += zStepY;
            red += rStepY;
            green += gStepY;
            blue += bStepY;
            rowOffset += rowStride;
        }
    }

    final void drawQuad(float y1, float y2, float y3, float x1,
            float x2, float x3, float z1, float z2, float z3, float u1, float u2, float u3,
            float v1, float v2, float v3, float w1, float w2, float w3,
            int color1,
            int color2,
            int color3,
            int color4,
            float texture1, float texture2, float texture3, int alphaMode) {
        fillTriangle2(y1, y2, y3, x1, x2, x3, z1, z2, z3, 0);
    }

/**
 * Scanline filler for flat-depth-tested, shade-indexed spans that can optionally be alpha-blended
 * and write depth.
 */

	/**
	 * Fills pixels offset+xStart up to but not including offset+xEnd. shade and z are given at x =
	 * 0 and advance by their slopes per pixel. The same index is used for pixels and depthBuffer,
	 * so the caller must keep that range inside both arrays.
	 */
	private final void drawScanline(int[] pixels, int offset, int yOff, int xOff, int xStart, int xEnd, float shade, float shadeSlope, float z, float zSlope) {
		// Clamps only the span ends; with clipping off the caller must pass in-range x values.
		if (this.clipEnabled) {
			if (xEnd > this.clipRight) {
				xEnd = this.clipRight;
			}

			if (xStart < 0) {
				xStart = 0;
			}
		}

		// Empty or fully clipped spans draw nothing, which also guarantees the do-while loops
		// below run at least once.
		if (xStart < xEnd) {
			// Starts one before the first pixel because every write is preceded by ++off.
			int off = (offset + xStart) - 1;
			// Advances the interpolants from x = 0 to the clipped start, e.g. xStart 10 with
			// shadeSlope 0.5 adds 5 to shade.
			shade += xStart * shadeSlope;
			z += xStart * zSlope;
			// flag 18 set: passing pixels also write their depth
			if (((boolean[]) this.flags[18])[0]) {
				if (this.unrolled) {
					// The shade is sampled once per group of 4 pixels, so it moves by four slopes
					// per group while z still steps per pixel.
					int count = (xEnd - xStart) >> 2;
					float step = shadeSlope * 4.0F;
					int p1;
					if (this.alpha == 0x0) {
						if (count > 0) {
							do {
								p1 = Palette.colors[(int)shade & 0xffff];
								shade += step;
								++off;
								// A pixel passes only when it is strictly nearer than the stored
								// depth, so equal depth keeps the old pixel.
								if (z < this.depthBuffer[off]) {
									pixels[off] = p1;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									pixels[off] = p1;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									pixels[off] = p1;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									pixels[off] = p1;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
							} while (--count > 0);
						}

						// The 0 to 3 leftover pixels share one colour taken at the current shade.
						count = (xEnd - xStart) & 0x3;
						if (count > 0) {
							p1 = Palette.colors[(int)shade & 0xffff];
							do {
								++off;
								if (z < this.depthBuffer[off]) {
									pixels[off] = p1;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
							} while (--count > 0);
						}
					} else {
						int brightness = this.alpha;
						// The weights sum to 256. The source is scaled by 256 - alpha and the
						// destination by alpha, so alpha 64 with channels 200 over 100 gives
						// (200*192>>8) + (100*64>>8) = 150 + 25 = 175.
						int alphablend = 0x100 - this.alpha;
						if (count > 0) {
							do {
								p1 = Palette.colors[(int)shade & 0xffff];
								shade += step;
								// Red and blue are scaled together in one multiply. The masks
								// after >>8 keep each channel's carry from bleeding into its
								// neighbour.
								p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
								++off;
								if (z < this.depthBuffer[off]) {
									int p2 = pixels[off];
									// The top byte becomes the source weight ORed with the
									// destination's existing top byte. The low 24 bits hold the
									// blended colour.
									p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
									pixels[off] = p2;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									int p2 = pixels[off];
									p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
									pixels[off] = p2;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									int p2 = pixels[off];
									p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
									pixels[off] = p2;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
								++off;
								if (z < this.depthBuffer[off]) {
									int p2 = pixels[off];
									p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
									pixels[off] = p2;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
							} while (--count > 0);
						}

						count = (xEnd - xStart) & 0x3;
						if (count > 0) {
							p1 = Palette.colors[(int)shade & 0xffff];
							p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
							do {
								++off;
								if (z < this.depthBuffer[off]) {
									int p2 = pixels[off];
									p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
									pixels[off] = p2;
									this.depthBuffer[off] = z;
								}

								z += zSlope;
							} while (--count > 0);
						}
					}
				} else {
					int count = xEnd - xStart;
					int brightness;
					int alphablend;
					if (this.alpha == 0x0) {
						do {
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = Palette.colors[(int)shade & 0xffff];
								this.depthBuffer[off] = z;
							}

							z += zSlope;
							shade += shadeSlope;
						} while (--count > 0);
					} else {
						brightness = this.alpha;
						alphablend = 0x100 - this.alpha;
						do {
							++off;
							if (z < this.depthBuffer[off]) {
								int p1 = Palette.colors[(int)shade & 0xffff];
								// In the per-pixel path the colour is only looked up and scaled
								// for pixels that pass the depth test.
								p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
								int p2 = pixels[off];
								p2 = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
								pixels[off] = p2;
								this.depthBuffer[off] = z;
							}

							shade += shadeSlope;
							z += zSlope;
						} while (--count > 0);
					}
				}
			} else if (this.unrolled) {
				// Without flag 18 this is a depth test only, and depthBuffer is left unchanged.
				int count = (xEnd - xStart) >> 2;
				float step = shadeSlope * 4.0F;
				int brightness;
				if (this.alpha == 0x0) {
					if (count > 0) {
						do {
							brightness = Palette.colors[(int)shade & 0xffff];
							shade += step;
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = brightness;
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = brightness;
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = brightness;
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = brightness;
							}

							z += zSlope;
						} while (--count > 0);
					}

					count = (xEnd - xStart) & 0x3;
					if (count > 0) {
						brightness = Palette.colors[(int)shade & 0xffff];
						do {
							++off;
							if (z < this.depthBuffer[off]) {
								pixels[off] = brightness;
							}

							z += zSlope;
						} while (--count > 0);
					}
				} else {
					brightness = this.alpha;
					int alphablend = 0x100 - this.alpha;
					if (count > 0) {
						do {
							int p1 = Palette.colors[(int)shade & 0xffff];
							shade += step;
							p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
							++off;
							if (z < this.depthBuffer[off]) {
								int p2 = pixels[off];
								pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								int p2 = pixels[off];
								pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								int p2 = pixels[off];
								pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
							}

							z += zSlope;
							++off;
							if (z < this.depthBuffer[off]) {
								int p2 = pixels[off];
								pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
							}

							z += zSlope;
						} while (--count > 0);
					}

					count = (xEnd - xStart) & 0x3;
					if (count > 0) {
						int p1 = Palette.colors[(int)shade & 0xffff];
						p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
						do {
							++off;
							if (z < this.depthBuffer[off]) {
								int p2 = pixels[off];
								pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
							}

							z += zSlope;
						} while (--count > 0);
					}
				}
			} else {
				int count = xEnd - xStart;
				int brightness;
				int alphablend;
				if (this.alpha == 0x0) {
					do {
						++off;
						if (z < this.depthBuffer[off]) {
							pixels[off] = Palette.colors[(int)shade & 0xffff];
						}

						z += zSlope;
						shade += shadeSlope;
					} while (--count > 0);
				} else {
					brightness = this.alpha;
					alphablend = 0x100 - this.alpha;
					do {
						++off;
						if (z < this.depthBuffer[off]) {
							int p1 = Palette.colors[(int)shade & 0xffff];
							p1 = (((p1 & 0xff00ff) * alphablend) >> 8 & 0xff00ff) + (((p1 & 0xff00) * alphablend) >> 8 & 0xff00);
							int p2 = pixels[off];
							pixels[off] = (alphablend | p2 >> 24) << 24 | (p1 + (((p2 & 0xff00ff) * brightness) >> 8 & 0xff00ff) + (((p2 & 0xff00) * brightness) >> 8 & 0xff00));
						}

						shade += shadeSlope;
						z += zSlope;
					} while (--count > 0);
				}
			}
		}

	}

/**
 * Scan-converts triangles into a row-major pixel buffer. The parameters named x are screen rows
 * and those named y are columns. Each span is written at the pixel index given by rowOffsets, with
 * a depth value taken from the plane through the three vertices.
 */

    /** Fills a triangle with depth values interpolated across it, clipped to the
     *  rows 0 .. clipBottom. In wireframe mode only its three edges are drawn.
     */
    final void fillTriangle3(float x1, float x2, float x3, float y1, float y2,
                             float y3, float z1, float z2, float z3, int color) {
        // Wireframe draws the three edges as lines through renderers[10], converting coordinates
        // to int. No depth or clipping is applied on this path.
        if (this.wireframe) {
            ((Renderer) (this.renderers == null ? null : this.renderers[10])).drawLine((int) y2, (int) y1, color, -117, (int) x2, (int) x1);
            ((Renderer) (this.renderers == null ? null : this.renderers[10])).drawLine((int) y3, (int) y2, color, -87, (int) x3, (int) x2);
            ((Renderer) (this.renderers == null ? null : this.renderers[10])).drawLine((int) y1, (int) y3, color, 48, (int) x1, (int) x3);

        } else {
            float diffYX21 = y2 - y1;
            float diffXX21 = x2 - x1;
            float diffYX31 = y3 - y1;
            float diffXX31 = x3 - x1;
            float diffZX21 = z2 - z1;
            float diffZX31 = z3 - z1;
            float gradLeft12 = 0.0F;
            // Each gradient is the change in column per row along one edge. An edge lying within a
            // single row keeps 0 instead of dividing by zero.
            if (x2 != x1) {
                gradLeft12 = (y2 - y1) / (x2 - x1);
            }
            float gradRight23 = 0.0F;
            if (x3 != x2) {
                gradRight23 = (y3 - y2) / (x3 - x2);
            }
            float gradCommon31 = 0.0F;
            if (x3 != x1) {
                gradCommon31 = (y1 - y3) / (x1 - x3);
            }
            // This is twice the signed area of the triangle. Zero means the vertices are
            // collinear, so nothing is drawn and the divisions below are never reached.
            float reciProdXY = diffYX21 * diffXX31 - diffYX31 * diffXX21;
            if (reciProdXY == 0.0F) {
                return;
            }
            // Depth change per column, from solving the plane through the three vertices.
            float dzdx = (diffZX21 * diffXX31 - diffZX31 * diffXX21) / reciProdXY;
            // Depth change per row.
            float dzdy = (diffZX31 * diffYX21 - diffZX21 * diffYX31) / reciProdXY;
            // The vertex with the smallest row is the top. On ties, vertex 1 wins over 2 and 3,
            // and vertex 2 wins over 3. The three branches below are the same algorithm with the
            // vertex roles rotated.
            if (x1 <= x2 && x1 <= x3) {
                // If the top vertex is at or below the clip row, the whole triangle is off the
                // bottom.
                if (x1 >= this.clipBottom) {
                    return;
                }
                // The lower vertices are clamped to the clip row, but their columns are not moved.
                // Clamping only shortens the row counts, so the spans drawn follow the unclipped
                // edges.
                if (x2 > this.clipBottom) {
                    x2 = this.clipBottom;
                }
                if (x3 > this.clipBottom) {
                    x3 = this.clipBottom;
                }
                // Depth is extrapolated to column 0 of the top row, plus one column step. For
                // example, z1=10, y1=4 and dzdx=0.5 give 10 - 2 + 0.5 = 8.5.
                float delZ = z1 - dzdx * y1 + dzdx;
                // The middle vertex (the nearer of the other two) is the pivot where one side
                // switches edges. Here it is vertex 2, so the long edge runs 3-1 and the short
                // side runs 1-2 and then 2-3.
                if (x2 < x3) {
                    float xLeft = y1;
                    // A top row above 0 is moved to row 0 by sliding both edge columns and the
                    // depth down by -x1 rows. This keeps rows non-negative, so rounding and the
                    // rowOffsets lookup stay in range.
                    if (x1 < 0.0F) {
                        xLeft -= gradCommon31 * x1;
                        y1 -= gradLeft12 * x1;
                        delZ -= dzdy * x1;
                        x1 = 0.0F;
                    }
                    // The pivot above row 0 is slid along its lower edge (2-3) to row 0, which is
                    // where that edge enters the visible area.
                    if (x2 < 0.0F) {
                        y2 -= gradRight23 * x2;
                        x2 = 0.0F;
                    }
                    // The edge with the smaller slope is on the left and is passed first as the
                    // span start. When the top two vertices share a row, the upper section is
                    // empty. In that case the two lower edges, which start at different vertices,
                    // decide the order instead.
                    if (x1 != x2 && gradCommon31 < gradLeft12 || x1 == x2 && gradCommon31 > gradRight23) {
                        // Adding 0.5 before the cast rounds to the nearest row, which is valid
                        // only because rows are now non-negative. For example, rows 2.3, 5.6 and
                        // 9.1 become 2, 6 and 9. That gives 4 upper rows (2..5) and 3 lower rows
                        // (6..8).
                        float startY = (int) (x1 + 0.5F);
                        float pivotY = (int) (x2 + 0.5F);
                        int endY = (int) (x3 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        // From here the pixel index is advanced by rowStride rather than looked up
                        // per row.
                        float currentY1 = rowOffsets[(int) startY];
                        // Pre-decrement runs the loop exactly pivot-start times. A zero or
                        // negative count skips it.
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y1, delZ, dzdx);
                            xLeft += gradCommon31;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        // The lower section keeps the long edge and its depth running on. The
                        // short side continues from the pivot along edge 2-3.
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y2, delZ, dzdx);
                            xLeft += gradCommon31;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x1 + 0.5F);
                        float pivotY = (int) (x2 + 0.5F);
                        int endY = (int) (x3 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y1, (int) xLeft, delZ, dzdx);
                            xLeft += gradCommon31;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y2, (int) xLeft, delZ, dzdx);
                            xLeft += gradCommon31;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                } else {
                    // Here vertex 3 is the pivot, so the short side goes 1-2 throughout. The long
                    // edge is 3-1 above the pivot and 2-3 below it.
                    float xLeft = y1;
                    if (x1 < 0.0F) {
                        xLeft -= gradCommon31 * x1;
                        y1 -= gradLeft12 * x1;
                        delZ -= dzdy * x1;
                        x1 = 0.0F;
                    }
                    if (x3 < 0.0F) {
                        y3 -= gradRight23 * x3;
                        x3 = 0.0F;
                    }
                    // With a flat top (x1 == x3), the left side is whichever lower edge has the
                    // smaller slope.
                    if (x1 != x3 && gradCommon31 < gradLeft12 || x1 == x3 && gradRight23 > gradLeft12) {
                        float startY = (int) (x1 + 0.5F);
                        float pivotY = (int) (x3 + 0.5F);
                        int endY = (int) (x2 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y1, delZ, dzdx);
                            xLeft += gradCommon31;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y3, (int) y1, delZ, dzdx);
                            y3 += gradRight23;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x1 + 0.5F);
                        float pivotY = (int) (x3 + 0.5F);
                        int endY = (int) (x2 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y1, (int) xLeft, delZ, dzdx);
                            xLeft += gradCommon31;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y1, (int) y3, delZ, dzdx);
                            y3 += gradRight23;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                }
            } else if (x2 <= x3) {
                // Vertex 2 is the top. Edge 1-2 and edge 2-3 leave it, and the pivot is whichever
                // of vertices 1 and 3 comes first.
                if (x2 >= this.clipBottom) {
                    return;
                }
                if (x3 > this.clipBottom) {
                    x3 = this.clipBottom;
                }
                if (x1 > this.clipBottom) {
                    x1 = this.clipBottom;
                }
                // The same depth start as in the first branch, but measured from vertex 2.
                float delZ = z2 - dzdx * y2 + dzdx;
                if (x3 < x1) {
                    float xLeft = y2;
                    if (x2 < 0.0F) {
                        xLeft -= gradLeft12 * x2;
                        y2 -= gradRight23 * x2;
                        delZ -= dzdy * x2;
                        x2 = 0.0F;
                    }
                    if (x3 < 0.0F) {
                        y3 -= gradCommon31 * x3;
                        x3 = 0.0F;
                    }
                    if (x2 != x3 && gradLeft12 < gradRight23 || x2 == x3 && gradLeft12 > gradCommon31) {
                        float startY = (int) (x2 + 0.5F);
                        float pivotY = (int) (x3 + 0.5F);
                        int endY = (int) (x1 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y2, delZ, dzdx);
                            xLeft += gradLeft12;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y3, delZ, dzdx);
                            xLeft += gradLeft12;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x2 + 0.5F);
                        float pivotY = (int) (x3 + 0.5F);
                        int endY = (int) (x1 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y2, (int) xLeft, delZ, dzdx);
                            xLeft += gradLeft12;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y3, (int) xLeft, delZ, dzdx);
                            xLeft += gradLeft12;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                } else {
                    float xLeft = y2;
                    if (x2 < 0.0F) {
                        xLeft -= gradLeft12 * x2;
                        y2 -= gradRight23 * x2;
                        delZ -= dzdy * x2;
                        x2 = 0.0F;
                    }
                    if (x1 < 0.0F) {
                        y1 -= gradCommon31 * x1;
                        x1 = 0.0F;
                    }
                    // There is no flat-top test here. Vertex 1 ties with vertex 2 only when it
                    // already won the first branch, so x1 > x2 holds.
                    if (gradLeft12 < gradRight23) {
                        float startY = (int) (x2 + 0.5F);
                        float pivotY = (int) (x1 + 0.5F);
                        int endY = (int) (x3 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y2, delZ, dzdx);
                            xLeft += gradLeft12;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y1, (int) y2, delZ, dzdx);
                            y1 += gradCommon31;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x2 + 0.5F);
                        float pivotY = (int) (x1 + 0.5F);
                        int endY = (int) (x3 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y2, (int) xLeft, delZ, dzdx);
                            xLeft += gradLeft12;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y2, (int) y1, delZ, dzdx);
                            y1 += gradCommon31;
                            y2 += gradRight23;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                }
            } else {
                // Vertex 3 is the strictly topmost row here. Both earlier branch conditions
                // failed, so x3 < x1 and x3 < x2.
                if (x3 >= this.clipBottom) {
                    return;
                }
                if (x1 > this.clipBottom) {
                    x1 = this.clipBottom;
                }
                if (x2 > this.clipBottom) {
                    x2 = this.clipBottom;
                }
                // The same depth start as in the first branch, but measured from vertex 3.
                float delZ = z3 - dzdx * y3 + dzdx;
                if (x1 < x2) {
                    float xLeft = y3;
                    if (x3 < 0.0F) {
                        xLeft -= gradRight23 * x3;
                        y3 -= gradCommon31 * x3;
                        delZ -= dzdy * x3;
                        x3 = 0.0F;
                    }
                    if (x1 < 0.0F) {
                        y1 -= gradLeft12 * x1;
                        x1 = 0.0F;
                    }
                    // gradRight23 and gradCommon31 are both the edges leaving vertex 3. The
                    // smaller slope is the left side.
                    if (gradRight23 < gradCommon31) {
                        float startY = (int) (x3 + 0.5F);
                        float pivotY = (int) (x1 + 0.5F);
                        int endY = (int) (x2 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y3, delZ, dzdx);
                            xLeft += gradRight23;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y1, delZ, dzdx);
                            xLeft += gradRight23;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x3 + 0.5F);
                        float pivotY = (int) (x1 + 0.5F);
                        int endY = (int) (x2 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y3, (int) xLeft, delZ, dzdx);
                            xLeft += gradRight23;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y1, (int) xLeft, delZ, dzdx);
                            xLeft += gradRight23;
                            y1 += gradLeft12;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                } else {
                    float xLeft = y3;
                    if (x3 < 0.0F) {
                        xLeft -= gradRight23 * x3;
                        y3 -= gradCommon31 * x3;
                        delZ -= dzdy * x3;
                        x3 = 0.0F;
                    }
                    if (x2 < 0.0F) {
                        y2 -= gradLeft12 * x2;
                        x2 = 0.0F;
                    }
                    if (gradRight23 < gradCommon31) {
                        float startY = (int) (x3 + 0.5F);
                        float pivotY = (int) (x2 + 0.5F);
                        int endY = (int) (x1 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) xLeft, (int) y3, delZ, dzdx);
                            xLeft += gradRight23;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y2, (int) y3, delZ, dzdx);
                            y2 += gradLeft12;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    } else {
                        float startY = (int) (x3 + 0.5F);
                        float pivotY = (int) (x2 + 0.5F);
                        int endY = (int) (x1 + 0.5F);
                        float countMinusPivotY = endY - pivotY;
                        float currentY = pivotY - startY;
                        float currentY1 = rowOffsets[(int) startY];
                        while (--currentY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y3, (int) xLeft, delZ, dzdx);
                            xLeft += gradRight23;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                        while (--countMinusPivotY >= 0) {
                            drawDepthSpan(pixels, (int) currentY1, color, 0, (int) y3, (int) y2, delZ, dzdx);
                            y2 += gradLeft12;
                            y3 += gradCommon31;
                            delZ += dzdy;
                            currentY1 += rowStride;
                        }
                    }
                }
            }
        }
    }

/**
 * Scanline rasterizer that writes spans into pixels. Each triangle is split at its middle vertex
 * into a top half and a bottom half. Each half is walked one row at a time: it starts at
 * rowOffsets[startRow] and adds rowStride for every further row.
 */

    /**
     * Draws a Gouraud-shaded, depth-interpolated triangle. The argument order is all three y
     * values first, then x, then z, then packed RGB colours. Rows are clipped to [0, clipBottom),
     * and column ends go to drawSpan as computed. Both windings are drawn because the gradients
     * divide by the signed determinant.
     */
    final void fillTriangleShaded(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int c0, int c1, int c2) {
        int debugColor;
        // The outline test comes before the area test, so zero-area triangles still produce lines
        // in this mode, and clipBottom is not applied to them.
        if(this.wireframe) {
            // Outline only: draw the three edges in the first vertex colour
            debugColor = 0xff000000 | c0;
            ((Renderer)(this.renderers == null ? null : this.renderers[10])).drawLine((int)x1, (int)x0, debugColor, -124, (int)y1, (int)y0);
            ((Renderer)(this.renderers == null ? null : this.renderers[10])).drawLine((int)x2, (int)x1, debugColor, -97, (int)y2, (int)y1);
            ((Renderer)(this.renderers == null ? null : this.renderers[10])).drawLine((int)x0, (int)x2, debugColor, -1, (int)y0, (int)y2);
            return;
        }
        float edge01X = x1 - x0;
        float edge01Y = y1 - y0;
        float edge02X = x2 - x0;
        float edge02Y = y2 - y0;
        float edge01Z = z1 - z0;
        float edge02Z = z2 - z0;
        // Channels are subtracted in place, not shifted down, so red differences are in units of
        // 65536 and green differences in units of 256. Every gradient below carries the same
        // scale. The largest value, 0xff0000 = 16711680, is below 2^24, so each channel is exact
        // in a float.
        float edge01R = (float)(c1 & 16711680) - (float)(c0 & 16711680);
        float edge02R = (float)(c2 & 16711680) - (float)(c0 & 16711680);
        float edge01G = (float)(c1 & '\uff00') - (float)(c0 & '\uff00');
        float edge02G = (float)(c2 & '\uff00') - (float)(c0 & '\uff00');
        float edge01B = (float)(c1 & 255) - (float)(c0 & 255);
        float edge02B = (float)(c2 & 255) - (float)(c0 & 255);
        // A horizontal edge gets slope 0 instead of a division by zero. The row count for that
        // edge is then zero, so the slope is never stepped.
        float invSlope12X = y2 != y1 ? (x2 - x1) / (y2 - y1) : 0.0F;
        float invSlope01X = y1 != y0 ? edge01X / edge01Y : 0.0F;
        float invSlope02X = y2 != y0 ? edge02X / edge02Y : 0.0F;
        // Twice the signed area of the triangle; its sign follows the winding.
        float determinant = edge01X * edge02Y - edge02X * edge01Y;
        // Degenerate (zero-area) triangle
        if(determinant == 0.0F) {
            return;
        }
        // Per-pixel (dX) and per-row (dY) gradients of depth and colour channels
        float interpZdX = (edge01Z * edge02Y - edge02Z * edge01Y) / determinant;
        float interpZdY = (edge02Z * edge01X - edge01Z * edge02X) / determinant;
        float interpRdX = (edge01R * edge02Y - edge02R * edge01Y) / determinant;
        float interpRdY = (edge02R * edge01X - edge01R * edge02X) / determinant;
        float interpGdX = (edge01G * edge02Y - edge02G * edge01Y) / determinant;
        float interpGdY = (edge02G * edge01X - edge01G * edge02X) / determinant;
        float interpBdX = (edge01B * edge02Y - edge02B * edge01Y) / determinant;
        float interpBdY = (edge02B * edge01X - edge01B * edge02X) / determinant;
        // Picks the topmost vertex (smallest y); ties go to vertex 0, then to vertex 1. The three
        // branches run the same algorithm with the vertices renamed.
        if(y0 <= y1 && y0 <= y2) {
            if(y0 >= this.clipBottom) {
                return;
            }
            if(y1 > this.clipBottom) {
                y1 = this.clipBottom;
            }
            if(y2 > this.clipBottom) {
                y2 = this.clipBottom;
            }
            // Starting values are taken at column 1 of the top vertex's row: the plane value at x0
            // minus (x0 - 1) column steps. Example: z0 = 5, interpZdX = 2, x0 = 3 gives 5 - 6 + 2
            // = 1, the plane value at x = 1.
            float interpZ = z0 - interpZdX * x0 + interpZdX;
            float interpR = (float)(c0 & 16711680) - interpRdX * x0 + interpRdX;
            float interpG = (float)(c0 & '\uff00') - interpGdX * x0 + interpGdX;
            float interpB = (float)(c0 & 255) - interpBdX * x0 + interpBdX;
            // Vertex 1 is the middle one, so edge 0-2 spans both halves. spanXRight walks edge
            // 0-2, x0 is reused to walk edge 0-1, and x1 later walks edge 1-2.
            if(y1 < y2) {
                float spanXRight = x0;
                // The top vertex is above row 0, so every walker and interpolant is advanced by
                // -y0 rows and walking starts at row 0. Example: y0 = -4 with invSlope01X = 0.5
                // moves x0 right by 2.
                if(y0 < 0.0F) {
                    spanXRight -= invSlope02X * y0;
                    x0 -= invSlope01X * y0;
                    interpZ -= interpZdY * y0;
                    interpR -= interpRdY * y0;
                    interpG -= interpGdY * y0;
                    interpB -= interpBdY * y0;
                    y0 = 0.0F;
                }
                // The middle vertex is also above row 0, so x1 is moved along edge 1-2 to row 0.
                // The first half then has no rows because y0 and y1 are both 0.
                if(y1 < 0.0F) {
                    x1 -= invSlope12X * y1;
                    y1 = 0.0F;
                }
                // Chooses which walker is the left span end. With a top half, the long edge is on
                // the left when its slope is smaller. With a flat top the two edges start apart
                // and meet at vertex 2, so the long edge is on the left when its slope is larger.
                if(y0 != y1 && invSlope02X < invSlope01X || y0 == y1 && invSlope02X > invSlope12X) {
                    // (int)(y + 0.5F) rounds to the nearest row for the non-negative y left after
                    // clipping. Example: y0 = 2.3, y1 = 5.7 and y2 = 9.4 give yStart 2 and midY 6.
                    // That makes 4 rows in the first half (2..5) and 3 in the second (6..8).
                    float yStart = (float)((int)(y0 + 0.5F));
                    float midY = (float)((int)(y1 + 0.5F));
                    float remainingRows = (float)((int)(y2 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    // The index comes from the clipped top y, so it is never negative.
                    float rowOffset = this.rowOffsets[(int)yStart];
                    // The counter is decremented before the test, so the loop runs exactly
                    // firstHalfRows times, and not at all when that is zero or negative.
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x0;
                        // Span ends are truncated toward zero, not rounded. The interpolants go in
                        // at their value for this row, together with their per-pixel steps.
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        // The offset is accumulated in a float, and integer offsets stay exact
                        // only while they are below 2^24 (16777216).
                        rowOffset += (float)this.rowStride;
                    }
                    // Second half: the long edge carries on, and the other end switches to x1
                    // walking edge 1-2.
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x1;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y0 + 0.5F));
                    float midY = (float)((int)(y1 + 0.5F));
                    float remainingRows = (float)((int)(y2 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x0;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x1;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            } else {
                // Here y2 <= y1, so vertex 2 is the middle one and edge 0-1 spans both halves.
                // spanXRight walks edge 0-2 and x0 walks edge 0-1. Equal y1 and y2 also land here
                // and yield an empty second half.
                float spanXRight = x0;
                if(y0 < 0.0F) {
                    spanXRight -= invSlope02X * y0;
                    x0 -= invSlope01X * y0;
                    interpZ -= interpZdY * y0;
                    interpR -= interpRdY * y0;
                    interpG -= interpGdY * y0;
                    interpB -= interpBdY * y0;
                    y0 = 0.0F;
                }
                if(y2 < 0.0F) {
                    x2 -= invSlope12X * y2;
                    y2 = 0.0F;
                }
                // With a flat top, edges 0-1 and 2-1 meet at vertex 1, so x2 is the left end when
                // edge 1-2 has the larger slope.
                if(y0 != y2 && invSlope02X < invSlope01X || y0 == y2 && invSlope12X > invSlope01X) {
                    float yStart = (float)((int)(y0 + 0.5F));
                    float midY = (float)((int)(y2 + 0.5F));
                    float remainingRows = (float)((int)(y1 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x0;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x2;
                        int rightEdge = (int)x0;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x2 += invSlope12X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y0 + 0.5F));
                    float midY = (float)((int)(y2 + 0.5F));
                    float remainingRows = (float)((int)(y1 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x0;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope02X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x0;
                        int rightEdge = (int)x2;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x2 += invSlope12X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            }
        } else if(y1 <= y2) {
            if(y1 >= this.clipBottom) {
                return;
            }
            if(y2 > this.clipBottom) {
                y2 = this.clipBottom;
            }
            if(y0 > this.clipBottom) {
                y0 = this.clipBottom;
            }
            float interpZ = z1 - interpZdX * x1 + interpZdX;
            float interpR = (float)(c1 & 16711680) - interpRdX * x1 + interpRdX;
            float interpG = (float)(c1 & '\uff00') - interpGdX * x1 + interpGdX;
            float interpB = (float)(c1 & 255) - interpBdX * x1 + interpBdX;
            // Vertex 2 is the middle one and edge 1-0 spans both halves. spanXRight walks edge
            // 1-0, x1 walks edge 1-2, and x2 then walks edge 2-0.
            if(y2 < y0) {
                float spanXRight = x1;
                if(y1 < 0.0F) {
                    spanXRight -= invSlope01X * y1;
                    x1 -= invSlope12X * y1;
                    interpZ -= interpZdY * y1;
                    interpR -= interpRdY * y1;
                    interpG -= interpGdY * y1;
                    interpB -= interpBdY * y1;
                    y1 = 0.0F;
                }
                if(y2 < 0.0F) {
                    x2 -= invSlope02X * y2;
                    y2 = 0.0F;
                }
                if(y1 != y2 && invSlope01X < invSlope12X || y1 == y2 && invSlope01X > invSlope02X) {
                    float yStart = (float)((int)(y1 + 0.5F));
                    float midY = (float)((int)(y2 + 0.5F));
                    float remainingRows = (float)((int)(y0 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x1;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x2;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y1 + 0.5F));
                    float midY = (float)((int)(y2 + 0.5F));
                    float remainingRows = (float)((int)(y0 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x1;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x2;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            } else {
                // Vertex 0 is the middle one and edge 1-2 spans both halves. x1 walks edge 1-2,
                // spanXRight walks edge 1-0, and x0 then walks edge 0-2.
                float spanXRight = x1;
                if(y1 < 0.0F) {
                    spanXRight -= invSlope01X * y1;
                    x1 -= invSlope12X * y1;
                    interpZ -= interpZdY * y1;
                    interpR -= interpRdY * y1;
                    interpG -= interpGdY * y1;
                    interpB -= interpBdY * y1;
                    y1 = 0.0F;
                }
                if(y0 < 0.0F) {
                    x0 -= invSlope02X * y0;
                    y0 = 0.0F;
                }
                // Sides are chosen only from the slopes of the two edges leaving vertex 1.
                if(invSlope01X < invSlope12X) {
                    float yStart = (float)((int)(y1 + 0.5F));
                    float midY = (float)((int)(y0 + 0.5F));
                    float remainingRows = (float)((int)(y2 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x1;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x0;
                        int rightEdge = (int)x1;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x0 += invSlope02X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y1 + 0.5F));
                    float midY = (float)((int)(y0 + 0.5F));
                    float remainingRows = (float)((int)(y2 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x1;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope01X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x1;
                        int rightEdge = (int)x0;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x0 += invSlope02X;
                        x1 += invSlope12X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            }
        } else {
            // Vertex 2 is strictly the topmost here, because both earlier tests failing requires
            // y2 < y1 and y2 < y0.
            if(y2 >= this.clipBottom) {
                return;
            }
            if(y0 > this.clipBottom) {
                y0 = this.clipBottom;
            }
            if(y1 > this.clipBottom) {
                y1 = this.clipBottom;
            }
            float interpZ = z2 - interpZdX * x2 + interpZdX;
            float interpR = (float)(c2 & 16711680) - interpRdX * x2 + interpRdX;
            float interpG = (float)(c2 & '\uff00') - interpGdX * x2 + interpGdX;
            float interpB = (float)(c2 & 255) - interpBdX * x2 + interpBdX;
            // Vertex 0 is the middle one and edge 2-1 spans both halves. spanXRight walks edge
            // 2-1, x2 walks edge 2-0, and x0 then walks edge 0-1.
            if(y0 < y1) {
                float spanXRight = x2;
                if(y2 < 0.0F) {
                    spanXRight -= invSlope12X * y2;
                    x2 -= invSlope02X * y2;
                    interpZ -= interpZdY * y2;
                    interpR -= interpRdY * y2;
                    interpG -= interpGdY * y2;
                    interpB -= interpBdY * y2;
                    y2 = 0.0F;
                }
                if(y0 < 0.0F) {
                    x0 -= invSlope01X * y0;
                    y0 = 0.0F;
                }
                if(invSlope12X < invSlope02X) {
                    float yStart = (float)((int)(y2 + 0.5F));
                    float midY = (float)((int)(y0 + 0.5F));
                    float remainingRows = (float)((int)(y1 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x2;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x0;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y2 + 0.5F));
                    float midY = (float)((int)(y0 + 0.5F));
                    float remainingRows = (float)((int)(y1 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x2;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x0;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x0 += invSlope01X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            } else {
                // Vertex 1 is the middle one (y1 <= y0) and edge 2-0 spans both halves. x2 walks
                // edge 2-0, spanXRight walks edge 2-1, and x1 then walks edge 1-0.
                float spanXRight = x2;
                if(y2 < 0.0F) {
                    spanXRight -= invSlope12X * y2;
                    x2 -= invSlope02X * y2;
                    interpZ -= interpZdY * y2;
                    interpR -= interpRdY * y2;
                    interpG -= interpGdY * y2;
                    interpB -= interpBdY * y2;
                    y2 = 0.0F;
                }
                if(y1 < 0.0F) {
                    x1 -= invSlope01X * y1;
                    y1 = 0.0F;
                }
                if(invSlope12X < invSlope02X) {
                    float yStart = (float)((int)(y2 + 0.5F));
                    float midY = (float)((int)(y1 + 0.5F));
                    float remainingRows = (float)((int)(y0 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)spanXRight;
                        int rightEdge = (int)x2;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x1;
                        int rightEdge = (int)x2;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x1 += invSlope01X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                } else {
                    float yStart = (float)((int)(y2 + 0.5F));
                    float midY = (float)((int)(y1 + 0.5F));
                    float remainingRows = (float)((int)(y0 + 0.5F)) - midY;
                    float firstHalfRows = midY - yStart;
                    float rowOffset = this.rowOffsets[(int)yStart];
                    while((firstHalfRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x2;
                        int rightEdge = (int)spanXRight;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        spanXRight += invSlope12X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                    while((remainingRows -= 1.0F) >= 0.0F) {
                        int leftEdge = (int)x2;
                        int rightEdge = (int)x1;
                        drawSpan(this.pixels, (int)rowOffset, 0, 0, leftEdge, rightEdge, interpZ, interpZdX, interpR, interpRdX, interpG, interpGdX, interpB, interpBdX);
                        x1 += invSlope01X;
                        x2 += invSlope02X;
                        interpZ += interpZdY;
                        interpR += interpRdY;
                        interpG += interpGdY;
                        interpB += interpBdY;
                        rowOffset += (float)this.rowStride;
                    }
                }
            }
        }
    }

    // Vertex colours are ignored; the triangle is filled with colour 0
    final void fillTriangleSimple(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int c0, int c1, int c2) {
        this.fillTriangle2(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
    }

	final void rasterizeTriangle(
			float y0, float y1, float y2,
			float z0, float z1, float z2,
			float w0, float w1, float w2,
			float q0, float q1, float q2,
			float u0, float u1, float u2,
			float v0, float v1, float v2,
			int color0, int color1, int color2,
			int fogColor,
			float s0, float s1, float s2,
			int key
	) {
		// Texture state is recomputed only when key differs from cachedKey.
		if (key != this.cachedKey) {
			this.texels = TextureLoader.getPixels(this.renderers, key);
			if (this.texels == null) {
				// No texels for this key: draw the triangle without a texture.
				this.shadeTriangle(y0, y1, y2, z0, z1, z2, w0, w1, w2, ColorMath.blend(fogColor, color0, 35, s0), ColorMath.blend(fogColor, color1, 35, s1), ColorMath.blend(fogColor, color2, 35, s2));
				return;
			}

			this.texWidth = TextureLoader.isLowDetail(this.renderers, key) ? 64 : ((int[]) this.renderers[1])[17] * 1209824121;
			// The mask works only for power-of-two widths. For example, 64 gives 63.
			this.textureMask = this.texWidth - 1;
			this.alphaMode2 = TextureLoader.getAlphaMode(this.renderers, key);
			this.wrapTexture = TextureLoader.isRepeating(this.renderers, key);
		}

		this.fogColor = fogColor;
		// Reorder the vertices so that vertex 0 has the smallest y.
		if (!(y0 <= y1) || !(y0 <= y2)) {
			if (y1 <= y2) {
				float tz = z0;
				z0 = z1;
				z1 = tz;
				float ty = y0;
				y0 = y1;
				y1 = ty;
				float tw = w0;
				w0 = w1;
				w1 = tw;
				float tu = u0;
				u0 = u1;
				u1 = tu;
				float tv = v0;
				v0 = v1;
				v1 = tv;
				float tq = q0;
				q0 = q1;
				q1 = tq;
				float ts = s0;
				s0 = s1;
				s1 = ts;
				int ti = color0;
				color0 = color1;
				color1 = ti;
			} else {
				float tz = z0;
				z0 = z2;
				z2 = tz;
				float ty = y0;
				y0 = y2;
				y2 = ty;
				float tw = w0;
				w0 = w2;
				w2 = tw;
				float tu = u0;
				u0 = u2;
				u2 = tu;
				float tv = v0;
				v0 = v2;
				v2 = tv;
				float tq = q0;
				q0 = q2;
				q2 = tq;
				float ts = s0;
				s0 = s2;
				s2 = ts;
				int ti = color0;
				color0 = color2;
				color2 = ti;
			}
		}

		// The quotients u/q, v/q and the reciprocals 1/w, 1/q are interpolated instead of u, v, w
		// and q. A q or w of 0 gives Infinity or NaN, because float division does not throw.
		float uq0 = u0 / q0;
		float uq1 = u1 / q1;
		float uq2 = u2 / q2;
		float vq0 = v0 / q0;
		float vq1 = v1 / q1;
		float vq2 = v2 / q2;
		float rw0 = 1.0F / w0;
		float rw1 = 1.0F / w1;
		float rw2 = 1.0F / w2;
		float rq0 = 1.0F / q0;
		float rq1 = 1.0F / q1;
		float rq2 = 1.0F / q2;
		// The mask after the shift gives alpha in 0..255 even when the color int is negative. For
		// example, 0x80FF0000 gives alpha 128 and red 255.
		float alpha0 = color0 >> 24 & 255;
		float alpha1 = color1 >> 24 & 255;
		float alpha2 = color2 >> 24 & 255;
		float red0 = color0 >> 16 & 255;
		float red1 = color1 >> 16 & 255;
		float red2 = color2 >> 16 & 255;
		float green0 = color0 >> 8 & 255;
		float green1 = color1 >> 8 & 255;
		float green2 = color2 >> 8 & 255;
		float blue0 = color0 & 255;
		float blue1 = color1 & 255;
		float blue2 = color2 & 255;
		// Per-row gradients along the edges 0-1, 1-2 and 2-0.
		float dz01 = 0.0F;
		float drw01 = 0.0F;
		float drq01 = 0.0F;
		float duq01 = 0.0F;
		float dvq01 = 0.0F;
		float ds01 = 0.0F;
		float dalpha01 = 0.0F;
		float dred01 = 0.0F;
		float dgreen01 = 0.0F;
		float dblue01 = 0.0F;
		// A zero-height edge keeps all its gradients at 0 rather than dividing by zero and
		// producing Infinity or NaN.
		if (y1 != y0) {
			float dy01 = y1 - y0;
			dz01 = (z1 - z0) / dy01;
			drw01 = (rw1 - rw0) / dy01;
			drq01 = (rq1 - rq0) / dy01;
			duq01 = (uq1 - uq0) / dy01;
			dvq01 = (vq1 - vq0) / dy01;
			ds01 = (s1 - s0) / dy01;
			dalpha01 = (alpha1 - alpha0) / dy01;
			dred01 = (red1 - red0) / dy01;
			dgreen01 = (green1 - green0) / dy01;
			dblue01 = (blue1 - blue0) / dy01;
		}

		float dz12 = 0.0F;
		float drw12 = 0.0F;
		float drq12 = 0.0F;
		float duq12 = 0.0F;
		float dvq12 = 0.0F;
		float ds12 = 0.0F;
		float dalpha12 = 0.0F;
		float dred12 = 0.0F;
		float dgreen12 = 0.0F;
		float dblue12 = 0.0F;
		if (y2 != y1) {
			float dy12 = y2 - y1;
			dz12 = (z2 - z1) / dy12;
			drw12 = (rw2 - rw1) / dy12;
			drq12 = (rq2 - rq1) / dy12;
			duq12 = (uq2 - uq1) / dy12;
			dvq12 = (vq2 - vq1) / dy12;
			ds12 = (s2 - s1) / dy12;
			dalpha12 = (alpha2 - alpha1) / dy12;
			dred12 = (red2 - red1) / dy12;
			dgreen12 = (green2 - green1) / dy12;
			dblue12 = (blue2 - blue1) / dy12;
		}

		float dz20 = 0.0F;
		float drw20 = 0.0F;
		float drq20 = 0.0F;
		float duq20 = 0.0F;
		float dvq20 = 0.0F;
		float ds20 = 0.0F;
		float dalpha20 = 0.0F;
		float dred20 = 0.0F;
		float dgreen20 = 0.0F;
		float dblue20 = 0.0F;
		if (y0 != y2) {
			// Both the numerator and the denominator run from vertex 2 to vertex 0, so each value
			// is the same per-row slope as stepping from vertex 0 toward vertex 2.
			float dy20 = y0 - y2;
			dz20 = (z0 - z2) / dy20;
			drw20 = (rw0 - rw2) / dy20;
			drq20 = (rq0 - rq2) / dy20;
			duq20 = (uq0 - uq2) / dy20;
			dvq20 = (vq0 - vq2) / dy20;
			ds20 = (s0 - s2) / dy20;
			dalpha20 = (alpha0 - alpha2) / dy20;
			dred20 = (red0 - red2) / dy20;
			dgreen20 = (green0 - green2) / dy20;
			dblue20 = (blue0 - blue2) / dy20;
		}

		// A triangle whose top is at or below clipBottom draws nothing. Clamping y1 and y2 happens
		// after the gradients are computed, so the slopes stay those of the unclipped triangle.
		if (!(y0 >= this.clipBottom)) {
			if (y1 > this.clipBottom) {
				y1 = this.clipBottom;
			}

			if (y2 > this.clipBottom) {
				y2 = this.clipBottom;
			}

			// Values stepped along the 0-2 edge, starting at vertex 0.
			float startWw2;
			float halfwayWw2;
			float startWq2;
			float halfwayWq2;
			float startW2Q2;
			float halfwayW2Q2;
			float startT2;
			float halfwayT2;
			float startA2;
			float halfwayA2;
			// The vertex with the middle y splits the triangle. Here it is vertex 1, and edge 0-2
			// is the long edge.
			if (y1 < y2) {
				startWw2 = z0;
				halfwayWw2 = rw0;
				startWq2 = rq0;
				halfwayWq2 = uq0;
				startW2Q2 = vq0;
				halfwayW2Q2 = s0;
				startT2 = alpha0;
				halfwayT2 = red0;
				startA2 = green0;
				halfwayA2 = blue0;
				// Top clipping: the start values are moved down by -y0 rows along their edges
				// before y0 becomes 0. For example, y0 = -3 adds 3 * dz01 to z0 and 3 * dz20 to
				// the 0-2 edge value.
				if (y0 < 0.0F) {
					z0 -= dz01 * y0;
					startWw2 -= dz20 * y0;
					rw0 -= drw01 * y0;
					halfwayWw2 -= drw20 * y0;
					rq0 -= drq01 * y0;
					startWq2 -= drq20 * y0;
					uq0 -= duq01 * y0;
					halfwayWq2 -= duq20 * y0;
					vq0 -= dvq01 * y0;
					startW2Q2 -= dvq20 * y0;
					s0 -= ds01 * y0;
					halfwayW2Q2 -= ds20 * y0;
					alpha0 -= dalpha01 * y0;
					startT2 -= dalpha20 * y0;
					red0 -= dred01 * y0;
					halfwayT2 -= dred20 * y0;
					green0 -= dgreen01 * y0;
					startA2 -= dgreen20 * y0;
					blue0 -= dblue01 * y0;
					halfwayA2 -= dblue20 * y0;
					y0 = 0.0F;
				}

				// A negative y1 means the upper part lies wholly above row 0, so vertex 1 is moved
				// down its own edge 1-2 to row 0. The upper loop then runs zero times.
				if (y1 < 0.0F) {
					z1 -= dz12 * y1;
					rw1 -= drw12 * y1;
					rq1 -= drq12 * y1;
					uq1 -= duq12 * y1;
					vq1 -= dvq12 * y1;
					s1 -= ds12 * y1;
					alpha1 -= dalpha12 * y1;
					red1 -= dred12 * y1;
					green1 -= dgreen12 * y1;
					blue1 -= dblue12 * y1;
					y1 = 0.0F;
				}

				// The edge whose horizontal position grows more slowly per row lies on the left,
				// so edge 0-2 supplies the first span bound here. With a flat top (y0 == y1), dz01
				// stays 0, so the comparison uses edge 1-2, which meets edge 0-2 at vertex 2.
				if (y0 != y1 && dz20 < dz01 || y0 == y1 && dz20 > dz12) {
					// Rounding to the nearest row is valid because clipping has made every y
					// non-negative. For example, y0 = 2.4 and y1 = 7.6 give rows 2 and 8, so the
					// upper part draws 6 rows.
					float startLine = (int)(y0 + 0.5F);
					float halfwayLine = (int)(y1 + 0.5F);
					float halfwayLineOffset = (int)(y2 + 0.5F) - halfwayLine;
					float startLineOffset = halfwayLine - startLine;
					// rowOffsets needs an entry for every start row from 0 up to just below
					// clipBottom.
					float rowOffset = this.rowOffsets[(int)startLine];

					// The loop decrements before testing, so it draws exactly startLineOffset
					// rows. A count of zero or less draws nothing.
					while ((startLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan4(this.pixels, this.texels, (int)rowOffset, (int)startWw2, (int)z0, halfwayWw2, rw0, startWq2, rq0, halfwayWq2, uq0, startW2Q2, vq0, halfwayW2Q2, s0, startT2, alpha0, halfwayT2, red0, startA2, green0, halfwayA2, blue0);
						z0 += dz01;
						startWw2 += dz20;
						rw0 += drw01;
						halfwayWw2 += drw20;
						rq0 += drq01;
						startWq2 += drq20;
						uq0 += duq01;
						halfwayWq2 += duq20;
						vq0 += dvq01;
						startW2Q2 += dvq20;
						s0 += ds01;
						halfwayW2Q2 += ds20;
						alpha0 += dalpha01;
						startT2 += dalpha20;
						red0 += dred01;
						halfwayT2 += dred20;
						green0 += dgreen01;
						startA2 += dgreen20;
						blue0 += dblue01;
						halfwayA2 += dblue20;
						// Rows are stepped by a fixed stride instead of being read from rowOffsets
						// again, so rows are assumed to be evenly spaced.
						rowOffset += this.rowStride;
					}

					// The lower part keeps the 0-2 edge values and the row offset, and it switches
					// to vertex 1 values that already sit at y1.
					while ((halfwayLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan4(this.pixels, this.texels, (int)rowOffset, (int)startWw2, (int)z1, halfwayWw2, rw1, startWq2, rq1, halfwayWq2, uq1, startW2Q2, vq1, halfwayW2Q2, s1, startT2, alpha1, halfwayT2, red1, startA2, green1, halfwayA2, blue1);
						z1 += dz12;
						startWw2 += dz20;
						rw1 += drw12;
						halfwayWw2 += drw20;
						rq1 += drq12;
						startWq2 += drq20;
						uq1 += duq12;
						halfwayWq2 += duq20;
						vq1 += dvq12;
						startW2Q2 += dvq20;
						s1 += ds12;
						halfwayW2Q2 += ds20;
						alpha1 += dalpha12;
						startT2 += dalpha20;
						red1 += dred12;
						halfwayT2 += dred20;
						green1 += dgreen12;
						startA2 += dgreen20;
						blue1 += dblue12;
						halfwayA2 += dblue20;
						rowOffset += this.rowStride;
					}
				} else {
					float startLine = (int)(y0 + 0.5F);
					float halfwayLine = (int)(y1 + 0.5F);
					float halfwayLineOffset = (int)(y2 + 0.5F) - halfwayLine;
					float startLineOffset = halfwayLine - startLine;
					float rowOffset = this.rowOffsets[(int)startLine];

					while ((startLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan4(this.pixels, this.texels, (int)rowOffset, (int)z0, (int)startWw2, rw0, halfwayWw2, rq0, startWq2, uq0, halfwayWq2, vq0, startW2Q2, s0, halfwayW2Q2, alpha0, startT2, red0, halfwayT2, green0, startA2, blue0, halfwayA2);
						z0 += dz01;
						startWw2 += dz20;
						rw0 += drw01;
						halfwayWw2 += drw20;
						rq0 += drq01;
						startWq2 += drq20;
						uq0 += duq01;
						halfwayWq2 += duq20;
						vq0 += dvq01;
						startW2Q2 += dvq20;
						s0 += ds01;
						halfwayW2Q2 += ds20;
						alpha0 += dalpha01;
						startT2 += dalpha20;
						red0 += dred01;
						halfwayT2 += dred20;
						green0 += dgreen01;
						startA2 += dgreen20;
						blue0 += dblue01;
						halfwayA2 += dblue20;
						rowOffset += this.rowStride;
					}

					while ((halfwayLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan4(this.pixels, this.texels, (int)rowOffset, (int)z1, (int)startWw2, rw1, halfwayWw2, rq1, startWq2, uq1, halfwayWq2, vq1, startW2Q2, s1, halfwayW2Q2, alpha1, startT2, red1, halfwayT2, green1, startA2, blue1, halfwayA2);
						z1 += dz12;
						startWw2 += dz20;
						rw1 += drw12;
						halfwayWw2 += drw20;
						rq1 += drq12;
						startWq2 += drq20;
						uq1 += duq12;
						halfwayWq2 += duq20;
						vq1 += dvq12;
						startW2Q2 += dvq20;
						s1 += ds12;
						halfwayW2Q2 += ds20;
						alpha1 += dalpha12;
						startT2 += dalpha20;
						red1 += dred12;
						halfwayT2 += dred20;
						green1 += dgreen12;
						startA2 += dgreen20;
						blue1 += dblue12;
						halfwayA2 += dblue20;
						rowOffset += this.rowStride;
					}
				}
			} else {
				// Here vertex 2 is the middle vertex and edge 0-1 is the long edge, so the lower
				// part steps vertex 2 along edge 1-2.
				startWw2 = z0;
				halfwayWw2 = rw0;
				startWq2 = rq0;
				halfwayWq2 = uq0;
				startW2Q2 = vq0;
				halfwayW2Q2 = s0;
				startT2 = alpha0;
				halfwayT2 = red0;
				startA2 = green0;
				halfwayA2 = blue0;
				if (y0 < 0.0F) {
					z0 -= dz01 * y0;
					startWw2 -= dz20 * y0;
					rw0 -= drw01 * y0;
					halfwayWw2 -= drw20 * y0;
					rq0 -= drq01 * y0;
					startWq2 -= drq20 * y0;
					uq0 -= duq01 * y0;
					halfwayWq2 -= duq20 * y0;
					vq0 -= dvq01 * y0;
					startW2Q2 -= dvq20 * y0;
					s0 -= ds01 * y0;
					halfwayW2Q2 -= ds20 * y0;
					alpha0 -= dalpha01 * y0;
					startT2 -= dalpha20 * y0;
					red0 -= dred01 * y0;
					halfwayT2 -= dred20 * y0;
					green0 -= dgreen01 * y0;
					startA2 -= dgreen20 * y0;
					blue0 -= dblue01 * y0;
					halfwayA2 -= dblue20 * y0;
					y0 = 0.0F;
				}

				if (y2 < 0.0F) {
					z2 -= dz12 * y2;
					rw2 -= drw12 * y2;
					rq2 -= drq12 * y2;
					uq2 -= duq12 * y2;
					vq2 -= dvq12 * y2;
					s2 -= ds12 * y2;
					alpha2 -= dalpha12 * y2;
					red2 -= dred12 * y2;
					green2 -= dgreen12 * y2;
					blue2 -= dblue12 * y2;
					y2 = 0.0F;
				}

				// For a flat top (y0 == y2), dz20 is 0, so edge 1-2 is compared with the long edge
				// 0-1 instead.
				if (y0 != y2 && dz20 < dz01 || y0 == y2 && dz12 > dz01) {
					float startLine = (int)(y0 + 0.5F);
					float halfwayLine = (int)(y2 + 0.5F);
					float halfwayLineOffset = (int)(y1 + 0.5F) - halfwayLine;
					float startLineOffset = halfwayLine - startLine;
					float rowOffset = this.rowOffsets[(int)startLine];

					while ((startLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan4(this.pixels, this.texels, (int)rowOffset, (int)startWw2, (int)z0, halfwayWw2, rw0, startWq2, rq0, halfwayWq2, uq0, startW2Q2, vq0, halfwayW2Q2, s0, startT2, alpha0, halfwayT2, red0, startA2, green0, halfwayA2, blue0);
						z0 += dz01;
						startWw2 += dz20;
						rw0 += drw01;
						halfwayWw2 += drw20;
						rq0 += drq01;
						startWq2 += drq20;
						uq0 += duq01;
						halfwayWq2 += duq20;
						vq0 += dvq01;
						startW2Q2 += dvq20;
						s0 += ds01;
						halfwayW2Q2 += ds20;
						alpha0 += dalpha01;
						startT2 += dalpha20;
						red0 += dred01;
						halfwayT2 += dred20;
						green0 += dgreen01;
						startA2 += dgreen20;
						blue0 += dblue01;
						halfwayA2 += dblue20;
						rowOffset += this.rowStride;
					}

					while ((halfwayLineOffset -= 1.0F) >= 0.0F) {
						// Vertex 0 keeps following the long edge 0-1 below vertex 2.
						this.drawTexturedSpan4(this.pixels, this.texels, (int)rowOffset, (int)z2, (int)z0, rw2, rw0, rq2, rq0, uq2, uq0, vq2, vq0, s2, s0, alpha2, alpha0, red2, red0, green2, green0, blue2, blue0);
						z2 += dz12;
						z0 += dz01;
						rw2 += drw12;
						rw0 += drw01;
						rq2 += drq12;
						rq0 += drq01;
						uq2 += duq12;
						uq0 += duq01;
						vq2 += dvq12;
						vq0 += dvq01;
						s2 += ds12;
						s0 += ds01;
						alpha2 += dalpha12;
						alpha0 += dalpha01;
						red2 += dred12;
						red0 += dred01;
						green2 += dgreen12;
						green0 += dgreen01;
						blue2 += dblue12;
						blue0 += dblue01;
						rowOffset += this.rowStride;
					}
				} else {
					float startLine = (int)(y0 + 0.5F);
					float halfwayLine = (int)(y2 + 0.5F);
					float halfwayLineOffset = (int)(y1 + 0.5F) - halfwayLine;
					float startLineOffset = halfwayLine - startLine;
					float rowOffset = this.rowOffsets[(int)startLine];

					while ((startLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan4(this.pixels, this.texels, (int)rowOffset, (int)z0, (int)startWw2, rw0, halfwayWw2, rq0, startWq2, uq0, halfwayWq2, vq0, startW2Q2, s0, halfwayW2Q2, alpha0, startT2, red0, halfwayT2, green0, startA2, blue0, halfwayA2);
						startWw2 += dz20;
						z0 += dz01;
						halfwayWw2 += drw20;
						rw0 += drw01;
						startWq2 += drq20;
						rq0 += drq01;
						halfwayWq2 += duq20;
						uq0 += duq01;
						startW2Q2 += dvq20;
						vq0 += dvq01;
						halfwayW2Q2 += ds20;
						s0 += ds01;
						startT2 += dalpha20;
						alpha0 += dalpha01;
						halfwayT2 += dred20;
						red0 += dred01;
						startA2 += dgreen20;
						green0 += dgreen01;
						halfwayA2 += dblue20;
						blue0 += dblue01;
						rowOffset += this.rowStride;
					}

					while ((halfwayLineOffset -= 1.0F) >= 0.0F) {
						this.drawTexturedSpan4(this.pixels, this.texels, (int)rowOffset, (int)z0, (int)z2, rw0, rw2, rq0, rq2, uq0, uq2, vq0, vq2, s0, s2, alpha0, alpha2, red0, red2, green0, green2, blue0, blue2);
						z0 += dz01;
						z2 += dz12;
						rw0 += drw01;
						rw2 += drw12;
						rq0 += drq01;
						rq2 += drq12;
						uq0 += duq01;
						uq2 += duq12;
						vq0 += dvq01;
						vq2 += dvq12;
						s0 += ds01;
						s2 += ds12;
						alpha0 += dalpha01;
						alpha2 += dalpha12;
						red0 += dred01;
						red2 += dred12;
						green0 += dgreen01;
						green2 += dgreen12;
						blue0 += dblue01;
						blue2 += dblue12;
						rowOffset += this.rowStride;
					}
				}
			}

		}
	}

	final void drawTriangle3(
			float y0, float y1, float y2,
			float z0, float z1, float z2,
			float w0, float w1, float w2,
			float q0, float q1, float q2,
			float u0, float u1, float u2,
			float v0, float v1, float v2,
			int color0, int color1, int color2,
			int flags,
			float s0, float s1, float s2,
			int tex2Index
	) {
		this.fillTriangle2(
				y0, y1, y2,
				z0, z1, z2,
				w0, w1, w2,
				0
		);
	}

/**
 * Scanline rasterizer. Each triangle is walked top to bottom in two sections split at the middle
 * vertex, and every row is passed to a span routine with per-edge values.
 */

    /**
     * Vertex values come in groups of three: y, x, w, z, u, v, ARGB colour and s. key selects the
     * texture. Vertex colours are blended with fog only in the untextured fallback.
     */
    final void drawShadedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float w0, float w1, float w2, float z0, float z1, float z2, float u0, float u1, float u2, float v0, float v1, float v2, int color0, int color1, int color2, int fog, float s0, float s1, float s2, int key) {
        // Texture state is refetched only when the key differs from cachedKey; otherwise the
        // fields from the earlier fetch are reused.
        if (key != this.cachedKey) {
            this.texels = TextureLoader.getPixels(this.renderers, key);
            if (this.texels == null) {
                // no texture available: draw an untextured triangle with fogged vertex colours
                this.fillTriangle(y0, y1, y2, x0, x1, x2, w0, w1, w2, ColorMath.blend(fog, color0, 35, s0), ColorMath.blend(fog, color1, 35, s1), ColorMath.blend(fog, color2, 35, s2));
                return;
            }

            // Low-detail textures are always 64 texels wide.
            this.texWidth = TextureLoader.isLowDetail(this.renderers, key) ? 64 : ((int[]) this.renderers[1])[17] * 1209824121;
            // This works as a wrap mask only when texWidth is a power of two; 64 gives 63.
            this.textureMask = this.texWidth - 1;
            this.alphaMode2 = TextureLoader.getAlphaMode(this.renderers, key);
            this.wrapTexture = TextureLoader.isRepeating(this.renderers, key);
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

    // Scanline triangle fill; the vertex with the smallest y is taken as the top and rows are clipped to [0, clipBottom).
    final void fillTriangle2(float y0, float y1, float y2,
                              float x0, float x1, float x2,
                              float z0, float z1, float z2, float c0,
                              float c1, float c2) {

        // Outline mode returns before the degenerate check, so collinear triangles still get their
        // edges drawn. All three edges take their colour from c0. The mask keeps the index in
        // 0..65535.
        if (wireframe) {
            // outline only: one line per edge
            ((Renderer) renderers[10]).drawLine((int) x1, (int) x0,
                    Palette.colors[(int) c0 & 0xffff], 69, (int) y1, (int) y0);

            ((Renderer) renderers[10]).drawLine((int) x2, (int) x1,
                    Palette.colors[(int) c0 & 0xffff], -89, (int) y2, (int) y1);

            ((Renderer) renderers[10]).drawLine((int) x0, (int) x2,
                    Palette.colors[(int) c0 & 0xffff], 112, (int) y0, (int) y2);

            return;
        }

        // Edge vectors from vertex 0. They feed both the area test and the plane gradients below.
        float ab = x1 - x0;
        float ad = y1 - y0;

        float ae = x2 - x0;
        float af = y2 - y0;

        float ag = c1 - c0;
        float ah = c2 - c0;

        float ai = z1 - z0;
        float aj = z2 - z0;

        // inverse slopes of the edges 1-2, 0-1 and 0-2
        float al = 0F;
        float am = 0F;
        float an = 0F;

        // Inverse slopes (x change per row) are left at 0 for horizontal edges. That is why the
        // left/right tests below need separate clauses when the top edge is flat.
        if (y2 != y1) {
            al = (x2 - x1) / (y2 - y1);
        }

        if (y1 != y0) {
            am = ab / ad;
        }

        if (y2 != y0) {
            an = ae / af;
        }

        // Cross product of the two edge vectors, which is twice the signed area. For
        // (0,0),(4,0),(0,2): 4*2 - 0*0 = 8. It is 0 for collinear or repeated vertices, and the
        // divisions below need it non-zero.
        float denominator = (ab * af) - (ae * ad);

        // degenerate triangle
        if (denominator == 0.0F)
        {
            return;
        }

        // Gradient of c across x, solved from the plane through the three vertices. With c0=0,
        // c1=8, c2=0 and the triangle above: (8*2 - 0*0)/8 = 2 per pixel, matching 0 to 8 over 4
        // columns. The z gradients below follow the same formula.
        float dcdx = ((ag * af) - (ah * ad)) / denominator;

        float dcdy = ((ah * ab) - (ag * ae)) / denominator;

        float dzdx = ((ai * af) - (aj * ad)) / denominator;

        float dzdy = ((aj * ab) - (ai * ae)) / denominator;

        // Three cases by top vertex: 0 here, then 1, then 2. Each scans from its top vertex down,
        // first to the middle vertex, then to the bottom one.
        if (y0 <= y1 && y0 <= y2) {
            if (y0 >= clipBottom) {
                return;
            }

            // Clamping only y is enough here. If y1 is clamped, y2 is too, so the lower half draws
            // no rows and x1 is never used. Clamping can make y1 equal y2 and route into the other
            // branch. That is harmless, because both edges used there still span every visible
            // row.
            if (y1 > clipBottom) {
                y1 = clipBottom;
            }

            if (y2 > clipBottom) {
                y2 = clipBottom;
            }

            // c0 and z0 are moved to the plane's value at x = 0 on the top row, plus one dcdx
            // step. From here on they carry a per-row base, not the value at the vertex.
            c0 = c0 - (x0 * dcdx) + dcdx;
            z0 = z0 - (x0 * dzdx) + dzdx;

            if (y1 < y2) {
                float currX0 = x0;

                // The top lies above row 0. Every value that starts at vertex 0 is advanced by -y0
                // rows. For y0 = -3, x0 moves 3*am and c0 moves 3*dcdy. Only then is y0 set to 0.
                if (y0 < 0.0F) {
                    x0 -= am * y0;
                    currX0 -= an * y0;
                    c0 -= dcdy * y0;
                    z0 -= dzdy * y0;
                    y0 = 0.0F;
                }

                // The 1-2 edge starts at y1, so it is advanced separately and only when y1 itself
                // is above row 0.
                if (y1 < 0.0F) {
                    x1 -= al * y1;
                    y1 = 0.0F;
                }

                // Picks which edge goes first to drawScanline: the long 0-2 edge when it lies left
                // of the short one. With a flat top, am is 0, so the sides are compared via the
                // 1-2 edge instead.
                if (((y0 != y1) && (an < am)) || ((y0 == y1) && (an > al))) {
                    // Rows are rounded by +0.5 then truncated. For y0 = 2.4 and y1 = 5.6, rows
                    // 2..5 are drawn, so topY = 4. Truncation matches rounding only because y has
                    // already been clipped to 0 or more.
                    float offsetY = (int) (y0 + 0.5F);
                    float middleY = (int) (y1 + 0.5F);
                    float bottomY = (int) (y2 + 0.5F) - middleY;
                    float topY = middleY - offsetY;

                    float rowOffset = rowOffsets[(int) offsetY];

                    // Pre-decrementing makes the loop run exactly topY times, and none when topY
                    // is 0.
                    while ((topY -= 1.0F) >= 0.0F) {
                        drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX0, (int) x0,
                                c0, dcdx, z0, dzdx);
                        currX0 += an;
                        x0 += am;
                        // Only dcdy is added because c0 is an x = 0 base. The span start x can
                        // change freely without touching the interpolated values.
                        c0 += dcdy;
                        z0 += dzdy;
                        rowOffset += rowStride;
                    }

                    while ((bottomY -= 1.0F) >= 0.0F) {
                        drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX0, (int) x1,
                                c0, dcdx, z0, dzdx);
                        currX0 += an;
                        x1 += al;
                        c0 += dcdy;
                        z0 += dzdy;
                        rowOffset += rowStride;
                    }

                    return;
                }
                float offsetY = (int) (y0 + 0.5F);
                float middleY = (int) (y1 + 0.5F);
                float bottomY = (int) (y2 + 0.5F) - middleY;
                float topY = middleY - offsetY;

                float rowOffset = rowOffsets[(int) offsetY];

                while ((topY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x0, (int) currX0,
                            c0, dcdx, z0, dzdx);
                    currX0 += an;
                    x0 += am;
                    c0 += dcdy;
                    z0 += dzdy;
                    rowOffset += rowStride;
                }

                while ((bottomY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x1, (int) currX0,
                            c0, dcdx, z0, dzdx);
                    currX0 += an;
                    x1 += al;
                    c0 += dcdy;
                    z0 += dzdy;
                    rowOffset += rowStride;
                }

                return;
            }
            float currX0 = x0;

            if (y0 < 0.0F) {
                x0 -= am * y0;
                currX0 -= an * y0;
                c0 -= dcdy * y0;
                z0 -= dzdy * y0;
                y0 = 0.0F;
            }

            if (y2 < 0.0F) {
                x2 -= al * y2;
                y2 = 0.0F;
            }

            // Mirror of the test above, with vertex 2 as the middle one. On a flat top (y0 == y2),
            // an is 0 and the 1-2 edge decides the side.
            if (((y0 != y2) && (an < am)) || ((y0 == y2) && (al > am))) {
                float offsetY = (int) (y0 + 0.5F);
                float middleY = (int) (y2 + 0.5F);
                float bottomY = (int) (y1 + 0.5F) - middleY;
                float topY = middleY - offsetY;

                float rowOffset = rowOffsets[(int) offsetY];

                while ((topY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX0, (int) x0,
                            c0, dcdx, z0, dzdx);
                    currX0 += an;
                    x0 += am;
                    c0 += dcdy;
                    z0 += dzdy;
                    rowOffset += rowStride;
                }

                while ((bottomY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x2, (int) x0,
                            c0, dcdx, z0, dzdx);
                    x2 += al;
                    x0 += am;
                    c0 += dcdy;
                    z0 += dzdy;
                    rowOffset += rowStride;
                }
                return;
            }

            float offsetY = (int) (y0 + 0.5F);
            float middleY = (int) (y2 + 0.5F);
            float bottomY = (int) (y1 + 0.5F) - middleY;
            float topY = middleY - offsetY;

            float rowOffset = rowOffsets[(int) offsetY];

            while ((topY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x0, (int) currX0,
                        c0, dcdx, z0, dzdx);
                currX0 += an;
                x0 += am;
                c0 += dcdy;
                z0 += dzdy;
                rowOffset += rowStride;
            }

            while ((bottomY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x0, (int) x2,
                        c0, dcdx, z0, dzdx);
                x2 += al;
                x0 += am;
                c0 += dcdy;
                z0 += dzdy;
                rowOffset += rowStride;
            }
            return;
        }
        // Vertex 1 is the top here. It is strictly above vertex 0, because the first case took
        // every triangle where y0 was not greater.
        if (y1 <= y2) {
            if (y1 >= clipBottom) {
                return;
            }

            if (y2 > clipBottom) {
                y2 = clipBottom;
            }

            if (y0 > clipBottom) {
                y0 = clipBottom;
            }

            c1 = c1 - (x1 * dcdx) + dcdx;
            z1 = z1 - (x1 * dzdx) + dzdx;

            if (y2 < y0) {
                float currX1 = x1;

                if (y1 < 0.0F) {
                    x1 -= al * y1;
                    currX1 -= am * y1;
                    c1 -= dcdy * y1;
                    z1 -= dzdy * y1;
                    y1 = 0.0F;
                }

                if (y2 < 0.0F) {
                    x2 -= an * y2;
                    y2 = 0.0F;
                }

                if (((y1 != y2) && (am < al)) || ((y1 == y2) && (am > an)))

                {
                    float offsetY = (int) (y1 + 0.5F);
                    float middleY = (int) (y2 + 0.5F);
                    float bottomY = (int) (y0 + 0.5F) - middleY;
                    float topY = middleY - offsetY;

                    float rowOffset = rowOffsets[(int) offsetY];

                    while ((topY -= 1.0F) >= 0.0F) {
                        drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX1, (int) x1,
                                c1, dcdx, z1, dzdx);
                        currX1 += am;
                        x1 += al;
                        c1 += dcdy;
                        z1 += dzdy;
                        rowOffset += rowStride;
                    }

                    while ((bottomY -= 1.0F) >= 0.0F) {
                        drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX1, (int) x2,
                                c1, dcdx, z1, dzdx);
                        currX1 += am;
                        x2 += an;
                        c1 += dcdy;
                        z1 += dzdy;
                        rowOffset += rowStride;
                    }

                    return;
                }
                float offsetY = (int) (y1 + 0.5F);
                float middleY = (int) (y2 + 0.5F);
                float bottomY = (int) (y0 + 0.5F) - middleY;
                float topY = middleY - offsetY;

                float rowOffset = rowOffsets[(int) offsetY];

                while ((topY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x1, (int) currX1,
                            c1, dcdx, z1, dzdx);
                    currX1 += am;
                    x1 += al;
                    c1 += dcdy;
                    z1 += dzdy;
                    rowOffset += rowStride;
                }

                while ((bottomY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x2, (int) currX1,
                            c1, dcdx, z1, dzdx);
                    currX1 += am;
                    x2 += an;
                    c1 += dcdy;
                    z1 += dzdy;
                    rowOffset += rowStride;
                }

                return;
            }
            float currX1 = x1;

            if (y1 < 0.0F) {
                x1 -= al * y1;
                currX1 -= am * y1;
                c1 -= dcdy * y1;
                z1 -= dzdy * y1;
                y1 = 0.0F;
            }

            if (y0 < 0.0F) {
                x0 -= an * y0;
                y0 = 0.0F;
            }

            // No flat-top clause is needed here. y1 is strictly above both y0 and y2, so am and al
            // are real slopes.
            if (am < al) {
                float offsetY = (int) (y1 + 0.5F);
                float middleY = (int) (y0 + 0.5F);
                float bottomY = (int) (y2 + 0.5F) - middleY;
                float topY = middleY - offsetY;

                float rowOffset = rowOffsets[(int) offsetY];

                while ((topY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX1, (int) x1,
                            c1, dcdx, z1, dzdx);
                    currX1 += am;
                    x1 += al;
                    c1 += dcdy;
                    z1 += dzdy;
                    rowOffset += rowStride;
                }

                while ((bottomY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) x0, (int) x1,
                            c1, dcdx, z1, dzdx);
                    x0 += an;
                    x1 += al;
                    c1 += dcdy;
                    z1 += dzdy;
                    rowOffset += rowStride;
                }

                return;
            }

            float offsetY = (int) (y1 + 0.5F);
            float middleY = (int) (y0 + 0.5F);
            float bottomY = (int) (y2 + 0.5F) - middleY;
            float topY = middleY - offsetY;

            float rowOffset = rowOffsets[(int) offsetY];

            while ((topY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x1, (int) currX1,
                        c1, dcdx, z1, dzdx);
                currX1 += am;
                x1 += al;
                c1 += dcdy;
                z1 += dzdy;
                rowOffset += rowStride;
            }

            while ((bottomY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x1, (int) x0,
                        c1, dcdx, z1, dzdx);
                x0 += an;
                x1 += al;
                c1 += dcdy;
                z1 += dzdy;
                rowOffset += rowStride;
            }

            return;
        }

        // Vertex 2 is strictly the highest here. y1 is above y2, and y0 lost to both of them.
        if (y2 >= clipBottom) {
            return;
        }

        if (y0 > clipBottom) {
            y0 = clipBottom;
        }

        if (y1 > clipBottom) {
            y1 = clipBottom;
        }

        c2 = c2 - (x2 * dcdx) + dcdx;
        z2 = z2 - (x2 * dzdx) + dzdx;

        if (y0 < y1) {
            float currX2 = x2;

            if (y2 < 0.0F) {
                x2 -= an * y2;
                currX2 -= al * y2;
                c2 -= dcdy * y2;
                z2 -= dzdy * y2;
                y2 = 0.0F;
            }

            if (y0 < 0.0F) {
                x0 -= am * y0;
                y0 = 0.0F;
            }

            // As in the case above, y2 is strictly above both other vertices, so al and an are
            // never placeholder zeros.
            if (al < an) {
                float offsetY = (int) (y2 + 0.5F);
                float middleY = (int) (y0 + 0.5F);
                float bottomY = (int) (y1 + 0.5F) - middleY;
                float topY = middleY - offsetY;

                float rowOffset = rowOffsets[(int) offsetY];

                while ((topY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX2, (int) x2,
                            c2, dcdx, z2, dzdx);
                    currX2 += al;
                    x2 += an;
                    c2 += dcdy;
                    z2 += dzdy;
                    rowOffset += rowStride;
                }

                while ((bottomY -= 1.0F) >= 0.0F) {
                    drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX2,
                            (int) x0, c2, dcdx, z2, dzdx);
                    currX2 += al;
                    x0 += am;
                    c2 += dcdy;
                    z2 += dzdy;
                    rowOffset += rowStride;
                }

                return;
            }

            float offsetY = (int) (y2 + 0.5F);
            float middleY = (int) (y0 + 0.5F);
            float bottomY = (int) (y1 + 0.5F) - middleY;
            float topY = middleY - offsetY;

            float rowOffset = rowOffsets[(int) offsetY];

            while ((topY -= 1.0F) >= 0.0F)

            {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x2, (int) currX2,
                        c2, dcdx, z2, dzdx);
                currX2 += al;
                x2 += an;
                c2 += dcdy;
                z2 += dzdy;
                rowOffset += rowStride;
            }

            while ((bottomY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x0, (int) currX2,
                        c2, dcdx, z2, dzdx);
                currX2 += al;
                x0 += am;
                c2 += dcdy;
                z2 += dzdy;
                rowOffset += rowStride;
            }

            return;
        }
        float currX2 = x2;

        if (y2 < 0.0F) {
            x2 -= an * y2;
            currX2 -= al * y2;
            c2 -= dcdy * y2;
            z2 -= dzdy * y2;
            y2 = 0.0F;
        }

        if (y1 < 0.0F) {
            x1 -= am * y1;
            y1 = 0.0F;
        }

        if (al < an) {
            float offsetY = (int) (y2 + 0.5F);
            float middleY = (int) (y1 + 0.5F);
            float bottomY = (int) (y0 + 0.5F) - middleY;
            float topY = middleY - offsetY;

            float rowOffset = rowOffsets[(int) offsetY];

            while ((topY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) currX2, (int) x2,
                        c2, dcdx, z2, dzdx);
                currX2 += al;
                x2 += an;
                c2 += dcdy;
                z2 += dzdy;
                rowOffset += rowStride;
            }

            while ((bottomY -= 1.0F) >= 0.0F) {
                drawScanline(pixels, (int) rowOffset, 0, 0, (int) x1, (int) x2,
                        c2, dcdx, z2, dzdx);
                x1 += am;
                x2 += an;
                c2 += dcdy;
                z2 += dzdy;
                rowOffset += rowStride;
            }

            return;
        }

        float offsetY = (int) (y2 + 0.5F);
        float middleY = (int) (y1 + 0.5F);
        float bottomY = (int) (y0 + 0.5F) - middleY;
        float topY = middleY - offsetY;

        float rowOffset = rowOffsets[(int) offsetY];

        while ((topY -= 1.0F) >= 0.0F) {
            drawScanline(pixels, (int) rowOffset, 0, 0, (int) x2, (int) currX2,
                    c2, dcdx, z2, dzdx);
            currX2 += al;
            x2 += an;
            c2 += dcdy;
            z2 += dzdy;
            rowOffset += rowStride;
        }

        while ((bottomY -= 1.0F) >= 0.0F) {
            drawScanline(pixels, (int) rowOffset, 0, 0, (int) x2, (int) x1,
                    c2, dcdx, z2, dzdx);
            x1 += am;
            x2 += an;
            c2 += dcdy;
            z2 += dzdy;
            rowOffset += rowStride;
        }
    }

/**
 * Span fillers for a software rasterizer. Pixels are packed RGB ints in dst, and depthBuffer is
 * indexed by the same offsets. A pixel passes the depth test only when its value is strictly less
 * than the stored one, so equal depths never overwrite.
 */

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

/**
 * Scanline triangle filler writing into pixels. offsetTable maps a row number to the index of that
 * row's first pixel, and rowStride is added to move down one row.
 */

   /**
    * Fills a triangle, interpolating a color and a shade value across it and clipping rows
    * to [0, clipBottom). In wireframe mode only the three edges are drawn.
    */
   final void fillTriangle3(float y0, float y1, float y2, float x0, float x1, float x2, float shade0, float shade1, float shade2, float color0, float color1, float color2) {
      // Wireframe draws all three edges in the palette entry chosen by the low 16 bits of color0.
      // Shade and the other two colors are ignored, and coordinates are truncated toward zero.
      if (this.wireframe) {
         ((Renderer)this.renderers[0x0a]).drawLine((int)x1, (int)x0, Palette.colors[(int)color0 & 0xffff], -111, (int)y1, (int)y0);
         ((Renderer)this.renderers[0x0a]).drawLine((int)x2, (int)x1, Palette.colors[(int)color0 & 0xffff], 85, (int)y2, (int)y1);
         ((Renderer)this.renderers[0x0a]).drawLine((int)x0, (int)x2, Palette.colors[(int)color0 & 0xffff], -84, (int)y0, (int)y2);
      } else {
         float dx01 = x1 - x0;
         float dy01 = y1 - y0;
         float dx02 = x2 - x0;
         float dy02 = y2 - y0;
         float dColor01 = color1 - color0;
         float dColor02 = color2 - color0;
         float dShade01 = shade1 - shade0;
         float dShade02 = shade2 - shade0;
         float slope12;
         // Slopes are the change in x per row. A horizontal edge gets 0 instead of a division by
         // zero. Such an edge spans no rows, so its slope is never stepped, and the flat-top tests
         // below avoid comparing it.
         if(y2 != y1) {
            slope12 = (x2 - x1) / (y2 - y1);
         } else {
            slope12 = 0.0F;
         }

         float slope01;
         if(y1 != y0) {
            slope01 = dx01 / dy01;
         } else {
            slope01 = 0.0F;
         }

         float slope02;
         if(y2 != y0) {
            slope02 = dx02 / dy02;
         } else {
            slope02 = 0.0F;
         }

         // Twice the signed area. Zero means the vertices are collinear or coincide, so nothing is
         // drawn and the divisions below never divide by zero.
         float det = dx01 * dy02 - dx02 * dy01;
         if(det == 0.0F) {
            return;
         }

         // Per-pixel (x) and per-row (y) steps of the interpolated attributes
         float colorStepX = (dColor01 * dy02 - dColor02 * dy01) / det;
         // Cramer's rule on the two edge vectors. Example: vertices (0,0), (4,0), (0,4) with
         // colors 0, 8, 0 give det 16, colorStepX (8*4 - 0*0)/16 = 2 and colorStepY 0.
         float colorStepY = (dColor02 * dx01 - dColor01 * dx02) / det;
         float shadeStepX = (dShade01 * dy02 - dShade02 * dy01) / det;
         float shadeStepY = (dShade02 * dx01 - dShade01 * dx02) / det;
         // Ties in y pick vertex 0 first, then vertex 1, so the later branches never see vertex 0
         // on the same row as the top vertex.
         if(y0 <= y1 && y0 <= y2) {
            // vertex 0 is the topmost
            if(y0 >= (float)this.clipBottom) {
               return;
            }

            // Clamping only shortens the row loops. The slopes were taken from the unclamped
            // vertices, so the edges keep their direction.
            if(y1 > (float)this.clipBottom) {
               y1 = (float)this.clipBottom;
            }

            if(y2 > (float)this.clipBottom) {
               y2 = (float)this.clipBottom;
            }

            // Color extrapolated along the top vertex's row to x = 1 (x = 0 plus one step).
            // Because it is anchored to a fixed column, moving down a row needs only colorStepY,
            // whatever x the span starts at.
            float color = color0 - colorStepX * x0 + colorStepX;
            float shade = shade0 - shadeStepX * x0 + shadeStepX;
            if(y1 < y2) {
               float edgeX = x0;
               // Rows above 0 are skipped by advancing both edges and the attributes by -y0 rows
               // at once. Example: y0 = -3 moves edgeX by 3 * slope02 and color by 3 * colorStepY.
               if(y0 < 0.0F) {
                  edgeX -= slope02 * y0;
                  x0 -= slope01 * y0;
                  color -= colorStepY * y0;
                  shade -= shadeStepY * y0;
                  y0 = 0.0F;
               }

               // Vertex 1 lies above row 0, so it slides along edge 1-2 down to row 0. The upper
               // part then has no rows, and the lower part starts at the right x.
               if(y1 < 0.0F) {
                  x1 -= slope12 * y1;
                  y1 = 0.0F;
               }

               // Below vertex 0, edge 0-2 is the left one when its slope is smaller. With a flat
               // top (y0 == y1, possibly only after both were clipped to 0), slope01 does not
               // apply. The two edges then meet at vertex 2, and edge 0-2 is left when slope02
               // exceeds slope12.
               if(y0 != y1 && slope02 < slope01 || y0 == y1 && slope02 > slope12) {
                  // Rows are rounded to nearest; y is not negative here, so the int cast does
                  // that. Example: y0 2.4, y1 5.6, y2 9.5 give rows 2..5 for the upper part (4
                  // rows) and 6..9 for the lower part (4 rows).
                  float yTop = (int)(y0 + 0.5F);
                  float yMid = (int)(y1 + 0.5F);
                  float lowerRows = (int)(y2 + 0.5F) - yMid;
                  float upperRows = yMid - yTop;
                  // Only the first row is looked up; each later row adds rowStride.
                  float offset = this.rowOffsets[(int)yTop];

                  // Runs exactly upperRows times, and not at all when that is zero or negative.
                  while((upperRows -= 1.0F) >= 0.0F) {
                     // The left x is passed before the right one; the other branch swaps them.
                     this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)edgeX, (int)x0, color, colorStepX, shade, shadeStepX);
                     edgeX += slope02;
                     x0 += slope01;
                     color += colorStepY;
                     shade += shadeStepY;
                     offset += (float)this.rowStride;
                  }

                  // The long edge carries on. The short edge switches to 1-2, starting from x1,
                  // which was not stepped in the upper part.
                  while((lowerRows -= 1.0F) >= 0.0F) {
                     this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)edgeX, (int)x1, color, colorStepX, shade, shadeStepX);
                     edgeX += slope02;
                     x1 += slope12;
                     color += colorStepY;
                     shade += shadeStepY;
                     offset += (float)this.rowStride;
                  }

                  return;
               }

               float yTop = (int)(y0 + 0.5F);
               float yMid = (int)(y1 + 0.5F);
               float lowerRows = (int)(y2 + 0.5F) - yMid;
               float upperRows = yMid - yTop;
               float offset = this.rowOffsets[(int)yTop];

               while((upperRows -= 1.0F) >= 0.0F) {
                  this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x0, (int)edgeX, color, colorStepX, shade, shadeStepX);
                  edgeX += slope02;
                  x0 += slope01;
                  color += colorStepY;
                  shade += shadeStepY;
                  offset += (float)this.rowStride;
               }

               while((lowerRows -= 1.0F) >= 0.0F) {
                  this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x1, (int)edgeX, color, colorStepX, shade, shadeStepX);
                  edgeX += slope02;
                  x1 += slope12;
                  color += colorStepY;
                  shade += shadeStepY;
                  offset += (float)this.rowStride;
               }

               return;
            }

            // Here y2 <= y1, so vertex 2 is the middle vertex and the roles of 1 and 2 swap. This
            // also covers y1 == y2 after both were clamped to clipBottom.
            float edgeX = x0;
            if(y0 < 0.0F) {
               edgeX -= slope02 * y0;
               x0 -= slope01 * y0;
               color -= colorStepY * y0;
               shade -= shadeStepY * y0;
               y0 = 0.0F;
            }

            if(y2 < 0.0F) {
               x2 -= slope12 * y2;
               y2 = 0.0F;
            }

            // The flat top here is y0 == y2. The upper part is then empty, and x2 is left of x0
            // when slope12 exceeds slope01.
            if(y0 != y2 && slope02 < slope01 || y0 == y2 && slope12 > slope01) {
               float yTop = (int)(y0 + 0.5F);
               float yMid = (int)(y2 + 0.5F);
               float lowerRows = (int)(y1 + 0.5F) - yMid;
               float upperRows = yMid - yTop;
               float offset = this.rowOffsets[(int)yTop];

               while((upperRows -= 1.0F) >= 0.0F) {
                  this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)edgeX, (int)x0, color, colorStepX, shade, shadeStepX);
                  edgeX += slope02;
                  x0 += slope01;
                  color += colorStepY;
                  shade += shadeStepY;
                  offset += (float)this.rowStride;
               }

               while((lowerRows -= 1.0F) >= 0.0F) {
                  this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x2, (int)x0, color, colorStepX, shade, shadeStepX);
                  x2 += slope12;
                  x0 += slope01;
                  color += colorStepY;
                  shade += shadeStepY;
                  offset += (float)this.rowStride;
               }

               return;
            }

            float yTop = (int)(y0 + 0.5F);
            float yMid = (int)(y2 + 0.5F);
            float lowerRows = (int)(y1 + 0.5F) - yMid;
            float upperRows = yMid - yTop;
            float offset = this.rowOffsets[(int)yTop];

            while((upperRows -= 1.0F) >= 0.0F) {
               this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x0, (int)edgeX, color, colorStepX, shade, shadeStepX);
               edgeX += slope02;
               x0 += slope01;
               color += colorStepY;
               shade += shadeStepY;
               offset += (float)this.rowStride;
            }

            while((lowerRows -= 1.0F) >= 0.0F) {
               this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x0, (int)x2, color, colorStepX, shade, shadeStepX);
               x2 += slope12;
               x0 += slope01;
               color += colorStepY;
               shade += shadeStepY;
               offset += (float)this.rowStride;
            }

            return;
         }

         // Reached only with y1 < y0, so a flat top can only pair vertex 1 with vertex 2.
         if(y1 <= y2) {
            // vertex 1 is the topmost
            if(y1 >= (float)this.clipBottom) {
               return;
            }

            if(y2 > (float)this.clipBottom) {
               y2 = (float)this.clipBottom;
            }

            if(y0 > (float)this.clipBottom) {
               y0 = (float)this.clipBottom;
            }

            // Same base as in the vertex-0 case, anchored on vertex 1.
            float color = color1 - colorStepX * x1 + colorStepX;
            float shade = shade1 - shadeStepX * x1 + shadeStepX;
            if(y2 < y0) {
               float edgeX = x1;
               if(y1 < 0.0F) {
                  edgeX -= slope01 * y1;
                  x1 -= slope12 * y1;
                  color -= colorStepY * y1;
                  shade -= shadeStepY * y1;
                  y1 = 0.0F;
               }

               if(y2 < 0.0F) {
                  x2 -= slope02 * y2;
                  y2 = 0.0F;
               }

               // Flat top y1 == y2: both edges meet at vertex 0, and edge 1-0 is left when slope01
               // exceeds slope02.
               if(y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope02) {
                  float yTop = (int)(y1 + 0.5F);
                  float yMid = (int)(y2 + 0.5F);
                  float lowerRows = (int)(y0 + 0.5F) - yMid;
                  float upperRows = yMid - yTop;
                  float offset = this.rowOffsets[(int)yTop];

                  while((upperRows -= 1.0F) >= 0.0F) {
                     this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)edgeX, (int)x1, color, colorStepX, shade, shadeStepX);
                     edgeX += slope01;
                     x1 += slope12;
                     color += colorStepY;
                     shade += shadeStepY;
                     offset += (float)this.rowStride;
                  }

                  while((lowerRows -= 1.0F) >= 0.0F) {
                     this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)edgeX, (int)x2, color, colorStepX, shade, shadeStepX);
                     edgeX += slope01;
                     x2 += slope02;
                     color += colorStepY;
                     shade += shadeStepY;
                     offset += (float)this.rowStride;
                  }

                  return;
               }

               float yTop = (int)(y1 + 0.5F);
               float yMid = (int)(y2 + 0.5F);
               float lowerRows = (int)(y0 + 0.5F) - yMid;
               float upperRows = yMid - yTop;
               float offset = this.rowOffsets[(int)yTop];

               while((upperRows -= 1.0F) >= 0.0F) {
                  this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x1, (int)edgeX, color, colorStepX, shade, shadeStepX);
                  edgeX += slope01;
                  x1 += slope12;
                  color += colorStepY;
                  shade += shadeStepY;
                  offset += (float)this.rowStride;
               }

               while((lowerRows -= 1.0F) >= 0.0F) {
                  this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x2, (int)edgeX, color, colorStepX, shade, shadeStepX);
                  edgeX += slope01;
                  x2 += slope02;
                  color += colorStepY;
                  shade += shadeStepY;
                  offset += (float)this.rowStride;
               }

               return;
            }

            float edgeX = x1;
            if(y1 < 0.0F) {
               edgeX -= slope01 * y1;
               x1 -= slope12 * y1;
               color -= colorStepY * y1;
               shade -= shadeStepY * y1;
               y1 = 0.0F;
            }

            if(y0 < 0.0F) {
               x0 -= slope02 * y0;
               y0 = 0.0F;
            }

            // No flat-top test is needed, because vertex 1 is strictly above both others here.
            if(slope01 < slope12) {
               float yTop = (int)(y1 + 0.5F);
               float yMid = (int)(y0 + 0.5F);
               float lowerRows = (int)(y2 + 0.5F) - yMid;
               float upperRows = yMid - yTop;
               float offset = this.rowOffsets[(int)yTop];

               while((upperRows -= 1.0F) >= 0.0F) {
                  this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)edgeX, (int)x1, color, colorStepX, shade, shadeStepX);
                  edgeX += slope01;
                  x1 += slope12;
                  color += colorStepY;
                  shade += shadeStepY;
                  offset += (float)this.rowStride;
               }

               while((lowerRows -= 1.0F) >= 0.0F) {
                  this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x0, (int)x1, color, colorStepX, shade, shadeStepX);
                  x0 += slope02;
                  x1 += slope12;
                  color += colorStepY;
                  shade += shadeStepY;
                  offset += (float)this.rowStride;
               }

               return;
            }

            float yTop = (int)(y1 + 0.5F);
            float yMid = (int)(y0 + 0.5F);
            float lowerRows = (int)(y2 + 0.5F) - yMid;
            float upperRows = yMid - yTop;
            float offset = this.rowOffsets[(int)yTop];

            while((upperRows -= 1.0F) >= 0.0F) {
               this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x1, (int)edgeX, color, colorStepX, shade, shadeStepX);
               edgeX += slope01;
               x1 += slope12;
               color += colorStepY;
               shade += shadeStepY;
               offset += (float)this.rowStride;
            }

            while((lowerRows -= 1.0F) >= 0.0F) {
               this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x1, (int)x0, color, colorStepX, shade, shadeStepX);
               x0 += slope02;
               x1 += slope12;
               color += colorStepY;
               shade += shadeStepY;
               offset += (float)this.rowStride;
            }

            return;
         }

         // vertex 2 is the topmost
         if(y2 >= (float)this.clipBottom) {
            return;
         }

         if(y0 > (float)this.clipBottom) {
            y0 = (float)this.clipBottom;
         }

         if(y1 > (float)this.clipBottom) {
            y1 = (float)this.clipBottom;
         }

         float color = color2 - colorStepX * x2 + colorStepX;
         float shade = shade2 - shadeStepX * x2 + shadeStepX;
         // When y0 < y1, vertex 0 is the middle vertex; otherwise vertex 1 is.
         if(y0 < y1) {
            float edgeX = x2;
            if(y2 < 0.0F) {
               edgeX -= slope12 * y2;
               x2 -= slope02 * y2;
               color -= colorStepY * y2;
               shade -= shadeStepY * y2;
               y2 = 0.0F;
            }

            if(y0 < 0.0F) {
               x0 -= slope01 * y0;
               y0 = 0.0F;
            }

            if(slope12 < slope02) {
               float yTop = (int)(y2 + 0.5F);
               float yMid = (int)(y0 + 0.5F);
               float lowerRows = (int)(y1 + 0.5F) - yMid;
               float upperRows = yMid - yTop;
               float offset = this.rowOffsets[(int)yTop];

               while((upperRows -= 1.0F) >= 0.0F) {
                  this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)edgeX, (int)x2, color, colorStepX, shade, shadeStepX);
                  edgeX += slope12;
                  x2 += slope02;
                  color += colorStepY;
                  shade += shadeStepY;
                  offset += (float)this.rowStride;
               }

               while((lowerRows -= 1.0F) >= 0.0F) {
                  this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)edgeX, (int)x0, color, colorStepX, shade, shadeStepX);
                  edgeX += slope12;
                  x0 += slope01;
                  color += colorStepY;
                  shade += shadeStepY;
                  offset += (float)this.rowStride;
               }

               return;
            }

            float yTop = (int)(y2 + 0.5F);
            float yMid = (int)(y0 + 0.5F);
            float lowerRows = (int)(y1 + 0.5F) - yMid;
            float upperRows = yMid - yTop;
            float offset = this.rowOffsets[(int)yTop];

            while((upperRows -= 1.0F) >= 0.0F) {
               this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x2, (int)edgeX, color, colorStepX, shade, shadeStepX);
               edgeX += slope12;
               x2 += slope02;
               color += colorStepY;
               shade += shadeStepY;
               offset += (float)this.rowStride;
            }

            while((lowerRows -= 1.0F) >= 0.0F) {
               this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x0, (int)edgeX, color, colorStepX, shade, shadeStepX);
               edgeX += slope12;
               x0 += slope01;
               color += colorStepY;
               shade += shadeStepY;
               offset += (float)this.rowStride;
            }

            return;
         }

         float edgeX = x2;
         if(y2 < 0.0F) {
            edgeX -= slope12 * y2;
            x2 -= slope02 * y2;
            color -= colorStepY * y2;
            shade -= shadeStepY * y2;
            y2 = 0.0F;
         }

         if(y1 < 0.0F) {
            x1 -= slope01 * y1;
            y1 = 0.0F;
         }

         if(slope12 < slope02) {
            float yTop = (int)(y2 + 0.5F);
            float yMid = (int)(y1 + 0.5F);
            float lowerRows = (int)(y0 + 0.5F) - yMid;
            float upperRows = yMid - yTop;
            float offset = this.rowOffsets[(int)yTop];

            while((upperRows -= 1.0F) >= 0.0F) {
               this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)edgeX, (int)x2, color, colorStepX, shade, shadeStepX);
               edgeX += slope12;
               x2 += slope02;
               color += colorStepY;
               shade += shadeStepY;
               offset += (float)this.rowStride;
            }

            while((lowerRows -= 1.0F) >= 0.0F) {
               this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x1, (int)x2, color, colorStepX, shade, shadeStepX);
               x1 += slope01;
               x2 += slope02;
               color += colorStepY;
               shade += shadeStepY;
               offset += (float)this.rowStride;
            }

            return;
         }

         float yTop = (int)(y2 + 0.5F);
         float yMid = (int)(y1 + 0.5F);
         float lowerRows = (int)(y0 + 0.5F) - yMid;
         float upperRows = yMid - yTop;
         float offset = this.rowOffsets[(int)yTop];

         while((upperRows -= 1.0F) >= 0.0F) {
            this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x2, (int)edgeX, color, colorStepX, shade, shadeStepX);
            edgeX += slope12;
            x2 += slope02;
            color += colorStepY;
            shade += shadeStepY;
            offset += (float)this.rowStride;
         }

         while((lowerRows -= 1.0F) >= 0.0F) {
            this.drawTexturedSpan2(this.pixels, (int)offset, 0, 0, (int)x2, (int)x1, color, colorStepX, shade, shadeStepX);
            x1 += slope01;
            x2 += slope02;
            color += colorStepY;
            shade += shadeStepY;
            offset += (float)this.rowStride;
         }
      }
   }

// Triangle rasterization and perspective-correct textured span drawing.

    /**
     * Fills a flat-colored triangle one row at a time, splitting it at the middle vertex into a
     * top part and a bottom part. Each row's span goes to updateDepthSpan2 with that row's
     * starting depth and the per-column depth step.
     */
    final void drawTriangle2(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1,
                             float z2, int color) {
        // In wireframe mode only the three edges are drawn, through renderers[10], and nothing is
        // filled.
        if (wireframe) {
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x1, (int) x0, color, 67, (int) y1, (int) y0);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x2, (int) x1, color, -118, (int) y2, (int) y1);
            ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) x0, (int) x2, color, -109, (int) y0, (int) y2);
            return;
        }
        float dx01 = x1 - x0;
        float dy01 = y1 - y0;
        float dx02 = x2 - x0;
        float dy02 = y2 - y0;
        float dz01 = z1 - z0;
        float dz02 = z2 - z0;
        // A horizontal edge keeps a slope of 0 so that no division by zero happens. Such an edge
        // never spans a row, so its slope is not used to step across rows.
        float slope01 = 0.0F;
        if (y1 != y0)
            slope01 = (x1 - x0) / (y1 - y0);
        float slope12 = 0.0F;
        if (y2 != y1)
            slope12 = (x2 - x1) / (y2 - y1);
        float slope20 = 0.0F;
        if (y2 != y0)
            slope20 = (x0 - x2) / (y0 - y2);
        // This is twice the signed area of the triangle. Zero means the vertices are collinear, so
        // nothing is filled, and the two divisions below never see a zero divisor.
        float det = dx01 * dy02 - dx02 * dy01;
        if (det == 0.0F)
            return;
        // These are the depth-plane gradients. For vertices (0,0,0), (10,0,10) and (0,10,0): det =
        // 100, dzdx = (10*10 - 0*0)/100 = 1 and dzdy = 0.
        float dzdx = (dz01 * dy02 - dz02 * dy01) / det;
        float dzdy = (dz02 * dx01 - dz01 * dx02) / det;
        // vertex 0 is the topmost
        if (y0 <= y1 && y0 <= y2) {
            // This vertex is topmost, so if it is at or below clipBottom the whole triangle is
            // below the clip.
            if (y0 >= clipBottom)
                return;
            // Only y is clamped; x is left alone. This shortens the row counts and leaves the edge
            // slopes unchanged.
            if (y1 > clipBottom)
                y1 = clipBottom;
            if (y2 > clipBottom)
                y2 = clipBottom;
            // This is the plane's depth at column 1 of the top vertex's row. For z0=5, x0=3 and
            // dzdx=2 it is 5 - 6 + 2 = 1, the same as 5 + 2*(1-3).
            float rowDepth = z0 - dzdx * x0 + dzdx;
            if (y1 < y2) {
                float edgeX = x0;
                // A top above row 0 is first moved down -y0 rows along both edges, and the row
                // depth moves with it. For y0 = -4 and slope20 = 0.5, edgeX grows by 2.
                if (y0 < 0.0F) {
                    edgeX -= slope20 * y0;
                    x0 -= slope01 * y0;
                    rowDepth -= dzdy * y0;
                    y0 = 0.0F;
                }
                // The middle vertex is moved to row 0 along the edge that runs below it. The
                // second half then starts from the correct x.
                if (y1 < 0.0F) {
                    x1 -= slope12 * y1;
                    y1 = 0.0F;
                }
                // This decides which edge is on the left, so that each span gets its left bound
                // first. The long edge is on the left when its slope is smaller. With a flat top
                // (y0 == y1) there is no upper short edge, so the long edge is compared against
                // edge 1-2 instead.
                if (y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
                    float startRow = (int) (y0 + 0.5F);
                    float midRow = (int) (y1 + 0.5F);
                    // Row bounds are rounded to the nearest integer. For y = 2.4, 5.6 and 9.5 the
                    // rows start at 2, 6 and 10, giving 4 rows in each half.
                    float secondRows = (int) (y2 + 0.5F) - midRow;
                    float firstRows = midRow - startRow;
                    // The table is read only for the first row. After that each row is reached by
                    // adding rowStride, so every row must lie rowStride apart in pixels.
                    float rowOffset = rowOffsets[(int) startRow];
                    // The pre-decrement test runs the body exactly firstRows times. A count of
                    // zero skips the loop.
                    for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                        updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x0, rowDepth, dzdx);
                        edgeX += slope20;
                        x0 += slope01;
                        rowDepth += dzdy;
                    }
                    // The long edge keeps stepping from where the first half stopped. The short
                    // edge switches to the edge below the middle vertex.
                    for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                        updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x1, rowDepth, dzdx);
                        edgeX += slope20;
                        x1 += slope12;
                        rowDepth += dzdy;
                    }
                    return;
                }
                float startRow = (int) (y0 + 0.5F);
                float midRow = (int) (y1 + 0.5F);
                float secondRows = (int) (y2 + 0.5F) - midRow;
                float firstRows = midRow - startRow;
                float rowOffset = rowOffsets[(int) startRow];
                for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x0, (int) edgeX, rowDepth, dzdx);
                    edgeX += slope20;
                    x0 += slope01;
                    rowDepth += dzdy;
                }
                for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x1, (int) edgeX, rowDepth, dzdx);
                    edgeX += slope20;
                    x1 += slope12;
                    rowDepth += dzdy;
                }
                return;
            }
            float edgeX = x0;
            if (y0 < 0.0F) {
                edgeX -= slope20 * y0;
                x0 -= slope01 * y0;
                rowDepth -= dzdy * y0;
                y0 = 0.0F;
            }
            if (y2 < 0.0F) {
                x2 -= slope12 * y2;
                y2 = 0.0F;
            }
            if (y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
                float startRow = (int) (y0 + 0.5F);
                float midRow = (int) (y2 + 0.5F);
                float secondRows = (int) (y1 + 0.5F) - midRow;
                float firstRows = midRow - startRow;
                float rowOffset = rowOffsets[(int) startRow];
                for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x0, rowDepth, dzdx);
                    edgeX += slope20;
                    x0 += slope01;
                    rowDepth += dzdy;
                }
                for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x2, (int) x0, rowDepth, dzdx);
                    x2 += slope12;
                    x0 += slope01;
                    rowDepth += dzdy;
                }
                return;
            }
            float startRow = (int) (y0 + 0.5F);
            float midRow = (int) (y2 + 0.5F);
            float secondRows = (int) (y1 + 0.5F) - midRow;
            float firstRows = midRow - startRow;
            float rowOffset = rowOffsets[(int) startRow];
            for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x0, (int) edgeX, rowDepth, dzdx);
                edgeX += slope20;
                x0 += slope01;
                rowDepth += dzdy;
            }
            for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x0, (int) x2, rowDepth, dzdx);
                x2 += slope12;
                x0 += slope01;
                rowDepth += dzdy;
            }
            return;
        }
        // vertex 1 is the topmost
        if (y1 <= y2) {
            // Vertex 0 is above neither other vertex here, so with y1 <= y2 vertex 1 lies strictly
            // above vertex 0.
            if (y1 >= clipBottom)
                return;
            if (y2 > clipBottom)
                y2 = clipBottom;
            if (y0 > clipBottom)
                y0 = clipBottom;
            float rowDepth = z1 - dzdx * x1 + dzdx;
            if (y2 < y0) {
                float edgeX = x1;
                if (y1 < 0.0F) {
                    edgeX -= slope01 * y1;
                    x1 -= slope12 * y1;
                    rowDepth -= dzdy * y1;
                    y1 = 0.0F;
                }
                if (y2 < 0.0F) {
                    x2 -= slope20 * y2;
                    y2 = 0.0F;
                }
                if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
                    float startRow = (int) (y1 + 0.5F);
                    float midRow = (int) (y2 + 0.5F);
                    float secondRows = (int) (y0 + 0.5F) - midRow;
                    float firstRows = midRow - startRow;
                    float rowOffset = rowOffsets[(int) startRow];
                    for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                        updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x1, rowDepth, dzdx);
                        edgeX += slope01;
                        x1 += slope12;
                        rowDepth += dzdy;
                    }
                    for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                        updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x2, rowDepth, dzdx);
                        edgeX += slope01;
                        x2 += slope20;
                        rowDepth += dzdy;
                    }
                    return;
                }
                float startRow = (int) (y1 + 0.5F);
                float midRow = (int) (y2 + 0.5F);
                float secondRows = (int) (y0 + 0.5F) - midRow;
                float firstRows = midRow - startRow;
                float rowOffset = rowOffsets[(int) startRow];
                for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x1, (int) edgeX, rowDepth, dzdx);
                    edgeX += slope01;
                    x1 += slope12;
                    rowDepth += dzdy;
                }
                for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x2, (int) edgeX, rowDepth, dzdx);
                    edgeX += slope01;
                    x2 += slope20;
                    rowDepth += dzdy;
                }
                return;
            }
            float edgeX = x1;
            if (y1 < 0.0F) {
                edgeX -= slope01 * y1;
                x1 -= slope12 * y1;
                rowDepth -= dzdy * y1;
                y1 = 0.0F;
            }
            if (y0 < 0.0F) {
                x0 -= slope20 * y0;
                y0 = 0.0F;
            }
            // y1 < y0 strictly, so the top cannot be flat. A plain slope test is enough to decide
            // the sides.
            if (slope01 < slope12) {
                float startRow = (int) (y1 + 0.5F);
                float midRow = (int) (y0 + 0.5F);
                float secondRows = (int) (y2 + 0.5F) - midRow;
                float firstRows = midRow - startRow;
                float rowOffset = rowOffsets[(int) startRow];
                for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x1, rowDepth, dzdx);
                    edgeX += slope01;
                    x1 += slope12;
                    rowDepth += dzdy;
                }
                for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x0, (int) x1, rowDepth, dzdx);
                    x0 += slope20;
                    x1 += slope12;
                    rowDepth += dzdy;
                }
                return;
            }
            float startRow = (int) (y1 + 0.5F);
            float midRow = (int) (y0 + 0.5F);
            float secondRows = (int) (y2 + 0.5F) - midRow;
            float firstRows = midRow - startRow;
            float rowOffset = rowOffsets[(int) startRow];
            for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x1, (int) edgeX, rowDepth, dzdx);
                edgeX += slope01;
                x1 += slope12;
                rowDepth += dzdy;
            }
            for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x1, (int) x0, rowDepth, dzdx);
                x0 += slope20;
                x1 += slope12;
                rowDepth += dzdy;
            }
            return;
        }
        // vertex 2 is the topmost
        if (y2 >= clipBottom)
            return;
        // Both earlier tests failed, so vertex 2 lies strictly above vertices 0 and 1. Neither of
        // its branches needs a flat-top test.
        if (y0 > clipBottom)
            y0 = clipBottom;
        if (y1 > clipBottom)
            y1 = clipBottom;
        float rowDepth = z2 - dzdx * x2 + dzdx;
        if (y0 < y1) {
            float edgeX = x2;
            if (y2 < 0.0F) {
                edgeX -= slope12 * y2;
                x2 -= slope20 * y2;
                rowDepth -= dzdy * y2;
                y2 = 0.0F;
            }
            if (y0 < 0.0F) {
                x0 -= slope01 * y0;
                y0 = 0.0F;
            }
            if (slope12 < slope20) {
                float startRow = (int) (y2 + 0.5F);
                float midRow = (int) (y0 + 0.5F);
                float secondRows = (int) (y1 + 0.5F) - midRow;
                float firstRows = midRow - startRow;
                float rowOffset = rowOffsets[(int) startRow];
                for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x2, rowDepth, dzdx);
                    edgeX += slope12;
                    x2 += slope20;
                    rowDepth += dzdy;
                }
                for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                    updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x0, rowDepth, dzdx);
                    edgeX += slope12;
                    x0 += slope01;
                    rowDepth += dzdy;
                }
                return;
            }
            float startRow = (int) (y2 + 0.5F);
            float midRow = (int) (y0 + 0.5F);
            float secondRows = (int) (y1 + 0.5F) - midRow;
            float firstRows = midRow - startRow;
            float rowOffset = rowOffsets[(int) startRow];
            for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x2, (int) edgeX, rowDepth, dzdx);
                edgeX += slope12;
                x2 += slope20;
                rowDepth += dzdy;
            }
            for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x0, (int) edgeX, rowDepth, dzdx);
                edgeX += slope12;
                x0 += slope01;
                rowDepth += dzdy;
            }
            return;
        }
        float edgeX = x2;
        if (y2 < 0.0F) {
            edgeX -= slope12 * y2;
            x2 -= slope20 * y2;
            rowDepth -= dzdy * y2;
            y2 = 0.0F;
        }
        if (y1 < 0.0F) {
            x1 -= slope01 * y1;
            y1 = 0.0F;
        }
        if (slope12 < slope20) {
            float startRow = (int) (y2 + 0.5F);
            float midRow = (int) (y1 + 0.5F);
            float secondRows = (int) (y0 + 0.5F) - midRow;
            float firstRows = midRow - startRow;
            float rowOffset = rowOffsets[(int) startRow];
            for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) edgeX, (int) x2, rowDepth, dzdx);
                edgeX += slope12;
                x2 += slope20;
                rowDepth += dzdy;
            }
            for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
                updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x1, (int) x2, rowDepth, dzdx);
                x1 += slope01;
                x2 += slope20;
                rowDepth += dzdy;
            }
            return;
        }
        float startRow = (int) (y2 + 0.5F);
        float midRow = (int) (y1 + 0.5F);
        float secondRows = (int) (y0 + 0.5F) - midRow;
        float firstRows = midRow - startRow;
        float rowOffset = rowOffsets[(int) startRow];
        for (; (firstRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
            updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x2, (int) edgeX, rowDepth, dzdx);
            edgeX += slope12;
            x2 += slope20;
            rowDepth += dzdy;
        }
        for (; (secondRows -= 1.0F) >= 0.0F; rowOffset += (float) rowStride) {
            updateDepthSpan2(pixels, (int) rowOffset, color, 0, (int) x2, (int) x1, rowDepth, dzdx);
            x1 += slope01;
            x2 += slope20;
            rowDepth += dzdy;
        }
    }

    /**
     * Draws one textured span with perspective correction. u, v and invW are interpolated linearly
     * across the screen, and each pixel divides by invW.
     */
    private final void drawTexturedSpan4(int[] target, int[] zBuffer, int offset, int xStart, int xEnd, float zStart,
                                         float zEnd, float invW, float invWEnd, float u, float uEnd, float v, float vEnd,
                                         float fog, float fogEnd, float alpha, float alphaEnd, float red, float redEnd, float green,
                                         float greenEnd, float blue, float blueEnd) {
        // A zero-width span makes every step infinite. The span then returns at the width check
        // before any step is used.
        float invWidth = 1.0F / (xEnd - xStart);
        float invWStep = (invWEnd - invW) * invWidth;
        float uStep = (uEnd - u) * invWidth;
        float vStep = (vEnd - v) * invWidth;
        float fogStep = (fogEnd - fog) * invWidth;
        float alphaStep = (alphaEnd - alpha) * invWidth;
        float redStep = (redEnd - red) * invWidth;
        float greenStep = (greenEnd - green) * invWidth;
        float blueStep = (blueEnd - blue) * invWidth;
        // Only a start left of 0 moves the attributes forward, because they are walked from the
        // start. Trimming the end needs nothing more than a shorter count.
        if (clipEnabled) {
            if (xEnd > clipRight)
                xEnd = clipRight;
            if (xStart < 0) {
                // Each attribute is advanced by -xStart steps. For xStart = -3 and uStep = 0.1, u
                // grows by 0.3.
                invW -= invWStep * xStart;
                u -= uStep * xStart;
                v -= vStep * xStart;
                fog -= fogStep * xStart;
                alpha -= alphaStep * xStart;
                red -= redStep * xStart;
                green -= greenStep * xStart;
                blue -= blueStep * xStart;
                xStart = 0;
            }
        }
        if (xStart >= xEnd)
            return;
        int count = xEnd - xStart;
        int index = offset + xStart;
        while (count-- > 0) {
            float w = 1.0F / invW;
            // u * w gives the perspective-correct coordinate, scaled to texels by texWidth. The
            // cast truncates toward zero, so a value of -0.5 becomes 0.
            int texU = (int) (u * w * (float) texWidth);
            if (wrapTexture)
                texU &= textureMask;
            else if (texU < 0)
                texU = 0;
            else if (texU > textureMask)
                texU = textureMask;
            // The V axis also uses texWidth and textureMask, so rows are texWidth long and the
            // texture is indexed as if square.
            int texV = (int) (v * w * (float) texWidth);
            if (wrapTexture)
                texV &= textureMask;
            else if (texV < 0)
                texV = 0;
            else if (texV > textureMask)
                texV = textureMask;
            int texel = texels[texV * texWidth + texU];
            // Mode 2 takes the texel's top byte. Mode 1 treats a zero texel as transparent and any
            // other texel as opaque. Any other mode uses the interpolated alpha.
            int pixelAlpha;
            if (alphaMode2 == 2)
                pixelAlpha = texel >> 24 & 0xff;
            else if (alphaMode2 == 1)
                pixelAlpha = texel != 0 ? 255 : 0;
            else
                pixelAlpha = (int) alpha;
            // Fully transparent pixels are skipped, but the attributes below still advance, so
            // later pixels stay aligned.
            if (pixelAlpha != 0) {
                int dest;
                if (pixelAlpha != 255) {
                    // The color factors are on a 256 = unchanged scale, and the results are masked
                    // but not clamped. A red factor of 128 on a channel of 200 gives 25600, which
                    // is red 100. Factors above 256 wrap within the channel, and blue can spill
                    // into green.
                    int shaded = 0xff000000 | (int) (red * (float) (texel >> 16 & 255)) << 8 & 0xff0000 | (int) (green * (float) (texel >> 8 & 255)) & 0xff00 | (int) (blue * (float) (texel & 255)) >> 8;
                    if (fog != 0.0F) {
                        // Fog blends toward fogColor by fog/255, handling red and blue together
                        // and then green. The weights sum to 255 and are shifted by 8, so at fog
                        // 255 a fog channel of 255 becomes 254.
                        int fogInverse = (int) (255.0F - fog);
                        shaded = (((shaded & 0xff00ff) * fogInverse & 0xff00ff00 | (shaded & 0xff00) * fogInverse & 0xff0000) >>> 8)
                                + (((fogColor & 0xff00ff) * (int) fog & 0xff00ff00 | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
                    }
                    dest = target[index];
                    int inverseAlpha = 255 - pixelAlpha;
                    // The weights sum to 255 and are shifted by 8. At alpha 128, a source channel
                    // of 200 over a destination of 0 gives 100. The alpha byte is the OR of the
                    // new and the existing alpha.
                    target[index] = (pixelAlpha | target[index] >> 24) << 24 | ((dest & 0xff00ff) * inverseAlpha + (shaded & 0xff00ff) * pixelAlpha & 0xff00ff00) + ((dest & 0xff00) * inverseAlpha + (shaded & 0xff00) * pixelAlpha & 0xff0000) >> 8;
                } else {
                    int shaded = 0xff000000 | (int) (red * (float) (texel >> 16 & 255)) << 8 & 0xff0000 | (int) (green * (float) (texel >> 8 & 255)) & 0xff00 | (int) (blue * (float) (texel & 255)) >> 8;
                    if (fog != 0.0F) {
                        int fogInverse = (int) (255.0F - fog);
                        shaded = (((shaded & 0xff00ff) * fogInverse & 0xff00ff00 | (shaded & 0xff00) * fogInverse & 0xff0000) >>> 8)
                                + (((fogColor & 0xff00ff) * (int) fog & 0xff00ff00 | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
                    }
                    // An opaque pixel replaces the destination. Its alpha byte is always 255.
                    target[index] = pixelAlpha << 24 | shaded;
                }
            }
            // Every attribute steps once per pixel, whether or not the pixel was written.
            index++;
            invW += invWStep;
            u += uStep;
            v += vStep;
            fog += fogStep;
            alpha += alphaStep;
            red += redStep;
            green += greenStep;
            blue += blueStep;
        }
    }

/**
 * Fills screen-space triangles into pixels one row at a time. Color and z are treated as planes
 * over the triangle, so each has one step per pixel in x and one per row in y.
 */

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
            ((Renderer)(renderers != null ? renderers[10] : null)).drawLine((int)x1, (int)x0, Palette.colors[(int)color0 & 0xffff], 72, (int)y1, (int)y0);
            ((Renderer)(renderers != null ? renderers[10] : null)).drawLine((int)x2, (int)x1, Palette.colors[(int)color0 & 0xffff], 73, (int)y2, (int)y1);
            ((Renderer)(renderers != null ? renderers[10] : null)).drawLine((int)x0, (int)x2, Palette.colors[(int)color0 & 0xffff], -127, (int)y0, (int)y2);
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
        fillTriangle6(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
    }

    final void fillTriangleFast(float y0, float y1, float y2, float x0, float x1, float x2,
            float z0, float z1, float z2, int color0, int color1, int color2)
    {
        drawTriangle2(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0);
    }

/**
 * Draws single horizontal spans into an int pixel buffer, optionally tested against a float depth
 * buffer that shares its indexing. A nonzero alpha blends with what is already in the buffer, and
 * alpha 0 writes opaque colours.
 */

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

/**
 * Draws horizontal pixel spans into int buffers of packed 0xRRGGBB colours. Spans are clipped to
 * [0, clipRight) when clipEnabled is set, and alpha picks between an opaque write, a one-pixel
 * left shift (254) and a blend.
 */
	/**
	 * Splits rowOffsets[0] by rowStride, so 1930 with a stride of 640 gives 3 here and 10 from
	 * getRemainder. rowStride must be non-zero, or both methods throw ArithmeticException.
	 */
	final int getQuotient() {
		return rowOffsets[0] / rowStride;
	}

	final int getRemainder() {
		return rowOffsets[0] % rowStride;
	}

	/**
	 * Fills a span from Palette.colors, indexed by textureDepth, which advances by
	 * textureDepthStep per pixel.
	 */
	private final void drawTexturedSpan(int[] output, int outputOffset, int baseU, int baseV, int start, int end, float startTextureDepth, float textureDepthStep, float startShadeDepth, float shadeDepthStep) {
		if (clipEnabled) {
			if (end > clipRight) {
				end = clipRight;
			}
			if (start < 0) {
				start = 0;
			}
		}
		// Empty or inverted spans must return here, because the do-while loops below always write
		// at least one pixel.
		if (start >= end) {
			return;
		}

		// Starts one before the first pixel because every write pre-increments p.
		int p = outputOffset + (start - 1);
		// Uses the clipped start, so the first drawn pixel gets the depth of its own column.
		float textureDepth = startTextureDepth + textureDepthStep * start;
		// Element 18 must hold a boolean[], or this cast throws ClassCastException.
		if (((boolean[]) flags[18])[0]) {
			if (unrolled) {
				// One palette lookup per group of four pixels
				int spanLength = (end - start) >> 2;
				float depth4Offset = textureDepthStep * 4;
				if (alpha == 0) {
					if (spanLength > 0) {
						do {
							int color;
							// The mask keeps the index in 0..65535 even when the depth is negative
							// (-1 maps to 65535), so Palette.colors needs 65536 entries.
							color = Palette.colors[(int) textureDepth & 0xffff];
							textureDepth += depth4Offset;
							output[++p] = color;
							output[++p] = color;
							output[++p] = color;
							output[++p] = color;
						} while (--spanLength > 0);
					}
					// These are the leftover pixels. A span of 10 gives two groups of four here,
					// then 2 pixels that share one lookup.
					spanLength = (end - start) & 3;
					if (spanLength > 0) {
						int color;
						color = Palette.colors[(int) textureDepth & 0xffff];
						do {
							output[++p] = color;
						} while (--spanLength > 0);
					}
				} else {
					// The new colour is scaled by 256 - alpha and the existing pixel by alpha.
					// With alpha 64, source red 200 and destination red 100, the result is 150 +
					// 25 = 175.
					int weight1 = alpha;
					int weight2 = 256 - alpha;
					if (spanLength > 0) {
						do {
							int color;
							color = Palette.colors[(int) textureDepth & 0xffff];
							textureDepth += depth4Offset;
							// Red and blue are scaled together under 0xff00ff and green alone
							// under 0xff00. Each scaled channel stays within its own byte, and the
							// two parts never sum past 255, so no channel carries into its
							// neighbour.
							color = (((color & 0xff00ff) * weight2) >> 8 & 0xff00ff)
									+ (((color & 0xff00) * weight2) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						} while (--spanLength > 0);
					}
					spanLength = (end - start) & 3;
					if (spanLength > 0) {
						int blendedColor = Palette.colors[(int) textureDepth & 0xffff];
						blendedColor = (((blendedColor & 0xff00ff) * weight2) >> 8 & 0xff00ff)
								+ (((blendedColor & 0xff00) * weight2) >> 8 & 0xff00);
						do {
							++p;
							output[p] = blendedColor + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						} while (--spanLength > 0);
					}
				}
			} else {
				int spanLength = end - start;
				if (alpha == 0) {
					do {
						output[++p] = Palette.colors[(int) textureDepth & 0xffff];
						textureDepth += textureDepthStep;
					} while (--spanLength > 0);
				} else {
					int weight1 = alpha;
					int weight2 = 256 - alpha;
					do {
						int color = Palette.colors[(int) textureDepth & 0xffff];
						color = (((color & 0xff00ff) * weight2) >> 8 & 0xff00ff)
								+ (((color & 0xff00) * weight2) >> 8 & 0xff00);
						++p;
						color += (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						output[p] = color;
						textureDepth += textureDepthStep;
					} while (--spanLength > 0);
				}
			}
		} else {
			if (unrolled) {
				int spanLength = (end - start) >> 2;
				float depth4Offset = textureDepthStep * 4;
				if (alpha == 0) {
					if (spanLength > 0) {
						do {
							int color;
							color = Palette.colors[(int) textureDepth & 0xffff];
							textureDepth += depth4Offset;
							output[++p] = color;
							output[++p] = color;
							output[++p] = color;
							output[++p] = color;
						} while (--spanLength > 0);
					}
					spanLength = (end - start) & 3;
					if (spanLength > 0) {
						int color;
						color = Palette.colors[(int) textureDepth & 0xffff];
						do {
							output[++p] = color;
						} while (--spanLength > 0);
					}
				} else {
					int weight1 = alpha;
					int weight2 = 256 - alpha;
					if (spanLength > 0) {
						do {
							int color;
							color = Palette.colors[(int) textureDepth & 0xffff];
							textureDepth += depth4Offset;
							color = (((color & 0xff00ff) * weight2) >> 8 & 0xff00ff)
									+ (((color & 0xff00) * weight2) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
							++p;
							output[p] = color + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						} while (--spanLength > 0);
					}
					spanLength = (end - start) & 3;
					if (spanLength > 0) {
						int blendedColor = Palette.colors[(int) textureDepth & 0xffff];
						blendedColor = (((blendedColor & 0xff00ff) * weight2) >> 8 & 0xff00ff)
								+ (((blendedColor & 0xff00) * weight2) >> 8 & 0xff00);
						do {
							++p;
							output[p] = blendedColor + (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
									+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						} while (--spanLength > 0);
					}
				}
			} else {
				int spanLength = end - start;
				if (alpha == 0) {
					do {
						output[++p] = Palette.colors[(int) textureDepth & 0xffff];
						textureDepth += textureDepthStep;
					} while (--spanLength > 0);
				} else {
					int weight1 = alpha;
					int weight2 = 256 - alpha;
					do {
						int color = Palette.colors[(int) textureDepth & 0xffff];
						color = (((color & 0xff00ff) * weight2) >> 8 & 0xff00ff)
								+ (((color & 0xff00) * weight2) >> 8 & 0xff00);
						++p;
						color += (((output[p] & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((output[p] & 0xff00) * weight1) >> 8 & 0xff00);
						output[p] = color;
						textureDepth += textureDepthStep;
					} while (--spanLength > 0);
				}
			}
		}
	}

	/**
	 * Writes one solid colour across a span, shifts it left by one pixel, or blends it, depending
	 * on alpha.
	 */
	private final void fillSpan(int[] output, int outputOffset, int color, int outputTopLeft, int start, int end, float startShadeDepth, float shadeDepthStep) {
		if (clipEnabled) {
			if (end > clipRight) {
				end = clipRight;
			}
			if (start < 0) {
				start = 0;
			}
		}
		if (start >= end) {
			return;
		}

		int p = outputOffset + (start - 1);
		// The while (--n >= 0) loops run zero times for short spans, so no extra guard is needed
		// before them.
		int spanLength = (end - start) >> 2;
		if (((boolean[]) flags[18])[0]) {
			if (alpha == 0) {
				while (--spanLength >= 0) {
					output[++p] = color;
					output[++p] = color;
					output[++p] = color;
					output[++p] = color;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					output[++p] = color;
				}
			} else if (alpha == 254) {
				// Shifts the existing pixels one place to the left
				if (start == 0 || end > clipRight - 1) {
					// Spans that start at column 0 or reach clipRight - 1 are left unchanged, so
					// the write to p - 1 never lands before the span's first column.
					return;
				}
				while (--spanLength >= 0) {
					// The left-hand index, including ++p, is evaluated before the right-hand side,
					// so each pixel is copied one place left. Going left to right reads every
					// pixel before it is overwritten.
					output[++p - 1] = output[p];
					output[++p - 1] = output[p];
					output[++p - 1] = output[p];
					output[++p - 1] = output[p];
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					output[++p - 1] = output[p];
				}
			} else {
				int weight1 = alpha;
				int weight2 = 256 - alpha;
				// The scaled new colour is computed once, since it is the same for every pixel in
				// the span.
				int rgb1 = color;
				rgb1 = (((rgb1 & 0xff00ff) * weight2) >> 8 & 0xff00ff)
						+ (((rgb1 & 0xff00) * weight2) >> 8 & 0xff00);
				while (--spanLength >= 0) {
					int rgb = output[++p];
					// The top byte becomes weight2 ORed with the old top byte, and only its low 8
					// bits survive the shift. The + binds tighter than |, so the blended RGB is
					// summed before it is ORed in.
					output[p] = (weight2 | rgb >> 24) << 24
							| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
							+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					rgb = output[++p];
					output[p] = (weight2 | rgb >> 24) << 24
							| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
							+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					rgb = output[++p];
					output[p] = (weight2 | rgb >> 24) << 24
							| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
							+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					rgb = output[++p];
					output[p] = (weight2 | rgb >> 24) << 24
							| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
							+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					int rgb = output[++p];
					output[p] = (weight2 | rgb >> 24) << 24
							| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
							+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
				}
			}
		} else if (alpha == 0) {
			while (--spanLength >= 0) {
				output[++p] = color;
				output[++p] = color;
				output[++p] = color;
				output[++p] = color;
			}
			spanLength = (end - start) & 3;
			while (--spanLength >= 0) {
				output[++p] = color;
			}
		} else if (alpha == 254) {
			if (start == 0 || end > clipRight - 1) {
				return;
			}
			while (--spanLength >= 0) {
				output[++p - 1] = output[p];
				output[++p - 1] = output[p];
				output[++p - 1] = output[p];
				output[++p - 1] = output[p];
			}
			spanLength = (end - start) & 3;
			while (--spanLength >= 0) {
				output[++p - 1] = output[p];
			}
		} else {
			int weight1 = alpha;
			int weight2 = 256 - alpha;
			int rgb1 = color;
			rgb1 = (((rgb1 & 0xff00ff) * weight2) >> 8 & 0xff00ff)
					+ (((rgb1 & 0xff00) * weight2) >> 8 & 0xff00);
			while (--spanLength >= 0) {
				int rgb = output[++p];
				output[p] = (weight2 | rgb >> 24) << 24
						| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
						+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
				rgb = output[++p];
				output[p] = (weight2 | rgb >> 24) << 24
						| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
						+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
				rgb = output[++p];
				output[p] = (weight2 | rgb >> 24) << 24
						| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
						+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
				rgb = output[++p];
				output[p] = (weight2 | rgb >> 24) << 24
						| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
						+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
			}
			spanLength = (end - start) & 3;
			while (--spanLength >= 0) {
				int rgb = output[++p];
				output[p] = (weight2 | rgb >> 24) << 24
						| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
						+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
			}
		}
	}

	/**
	 * Like fillSpan, but each pixel is drawn only where the interpolated depth beats depthBuffer.
	 */
	private final void drawDepthSpan(int[] pixels, int offset, int color, int unused, int start, int end, float startDepth, float dStartDepth_dX) {
		if (clipEnabled) {
			if (end > clipRight) {
				end = clipRight;
			}
			if (start < 0) {
				start = 0;
			}
		}
		if (start >= end) {
			return;
		}
		int p = offset + (start - 1);
		int spanLength = (end - start) >> 2;
		// Computed from the clipped start, so depth stays aligned with the pixel actually being
		// tested.
		float depth = startDepth + dStartDepth_dX * start;
		if (((boolean[]) flags[18])[0]) {
			// Depth-tested, with the depth buffer updated on each written pixel
			if (alpha == 0) {
				while (--spanLength >= 0) {
					++p;
					// A strict less-than means a pixel at equal depth keeps its old colour.
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
						depthBuffer[p] = depth;
					}
					// Depth advances whether or not the pixel passed, keeping it in step with p.
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
				}
			} else if (alpha == 254) {
				if (start == 0 || end > clipRight - 1) {
					return;
				}
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						// The left shift is depth-tested but never writes the depth buffer.
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
				}
			} else {
				int weight1 = alpha;
				int weight2 = 256 - alpha;
				int rgb1 = color;
				rgb1 = (((rgb1 & 0xff00ff) * weight2) >> 8 & 0xff00ff)
						+ (((rgb1 & 0xff00) * weight2) >> 8 & 0xff00);
				while (--spanLength >= 0) {
					++p;
					// Translucent pixels still record their depth here, so later spans behind them
					// are rejected.
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
						depthBuffer[p] = depth;
					}
					depth += dStartDepth_dX;
				}
			}
		} else {
			// Depth-tested only; the depth buffer is left unchanged
			if (alpha == 0) {
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p] = color;
					}
					depth += dStartDepth_dX;
				}
			} else if (alpha == 254) {
				if (start == 0 || end > clipRight - 1) {
					return;
				}
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						pixels[p - 1] = pixels[p];
					}
					depth += dStartDepth_dX;
				}
			} else {
				int weight1 = alpha;
				int weight2 = 256 - alpha;
				int rgb1 = color;
				rgb1 = (((rgb1 & 0xff00ff) * weight2) >> 8 & 0xff00ff)
						+ (((rgb1 & 0xff00) * weight2) >> 8 & 0xff00);
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					}
					depth += dStartDepth_dX;
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					}
					depth += dStartDepth_dX;
				}
				spanLength = (end - start) & 3;
				while (--spanLength >= 0) {
					++p;
					if (depth < depthBuffer[p]) {
						int rgb = pixels[p];
						pixels[p] = (weight2 | rgb >> 24) << 24
								| rgb1 + (((rgb & 0xff00ff) * weight1) >> 8 & 0xff00ff)
								+ (((rgb & 0xff00) * weight1) >> 8 & 0xff00);
					}
					depth += dStartDepth_dX;
				}
			}
		}
	}

// Gouraud-shaded triangle fill: the triangle is split at its middle vertex, the rows are clipped
// against 0 and clipBottom, and every row is drawn with drawShadedSpan.

    /**
     * Rows are the x values and columns the y values; slopes are column change per row. c1 to c3
     * are read as 0xRRGGBB, and the fill ignores bits above 23. bv1 to bv3 are interpolated the
     * same way as the channels.
     */
    final void fillShadedTriangle(float x1, float x2, float x3, float y1, float y2, float y3, float bv1, float bv2, float bv3, int c1, int c2, int c3) {

	if (wireframe) {
	    // Outline only: the three edges in the opaque colour of the first vertex.
	    ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) y2, (int) y1, 0xff000000 | c1, -99, (int) x2, (int) x1);
	    ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) y3, (int) y2, 0xff000000 | c1, 116, (int) x3, (int) x2);
	    ((Renderer) (renderers == null ? null : renderers[10])).drawLine((int) y1, (int) y3, 0xff000000 | c1, 66, (int) x1, (int) x3);
	} else {
	    float dy12 = y2 - y1;
	    float dx12 = x2 - x1;
	    float dy13 = y3 - y1;
	    float dx13 = x3 - x1;
	    float dbv1 = bv2 - bv1;
	    float dbv2 = bv3 - bv1;
	    // Channels are kept at their bit position, so red deltas are scaled by 65536 and green by
	    // 256. For example, red 0x20 against 0x10 gives 0x200000 - 0x100000 = 1048576, which is 16
	    // * 65536.
	    float dr1 = (c2 & 0xff0000) - (c1 & 0xff0000);
	    float dr2 = (c3 & 0xff0000) - (c1 & 0xff0000);
	    float dg1 = (c2 & 0xff00) - (c1 & 0xff00);
	    float dg2 = (c3 & 0xff00) - (c1 & 0xff00);
	    float db1 = (c2 & 0xff) - (c1 & 0xff);
	    float db2 = (c3 & 0xff) - (c1 & 0xff);
	    float slope23;
	    // A horizontal edge gets slope 0 instead of an infinite or NaN float quotient.
	    if (x3 != x2) {
		slope23 = (y3 - y2) / (x3 - x2);
	    } else {
		slope23 = 0.0F;
	    }
	    float slope12;
	    if (x2 != x1) {
		slope12 = dy12 / dx12;
	    } else {
		slope12 = 0.0F;
	    }
	    float slope13;
	    if (x3 != x1) {
		slope13 = dy13 / dx13;
	    } else {
		slope13 = 0.0F;
	    }
	    // det is twice the signed area of the triangle in (row, column) space. Zero means the
	    // vertices are collinear, and returning early also keeps the gradient divisions below from
	    // dividing by zero.
	    float det = dy12 * dx13 - dy13 * dx12;
	    if (det == 0.0F) {
		return;
	    }
	    // Gradients per column (dy) and per row (dx).
	    float dbvdy = (dbv1 * dx13 - dbv2 * dx12) / det;
	    float dbvdx = (dbv2 * dy12 - dbv1 * dy13) / det;
	    float drdy = (dr1 * dx13 - dr2 * dx12) / det;
	    float drdx = (dr2 * dy12 - dr1 * dy13) / det;
	    float dgdy = (dg1 * dx13 - dg2 * dx12) / det;
	    float dgdx = (dg2 * dy12 - dg1 * dy13) / det;
	    float dbdy = (db1 * dx13 - db2 * dx12) / det;
	    float dbdx = (db2 * dy12 - db1 * dy13) / det;
	    if (x1 <= x2 && x1 <= x3) {
		// First vertex is the top one.
		if (x1 >= clipBottom) {
		    // A top vertex at or past clipBottom means no row is visible.
		    return;
		}
		// Only rows are clamped, never columns. If the middle vertex is clamped the bottom one is
		// too, so the lower half then gets zero rows.
		if (x2 > clipBottom) {
		    x2 = clipBottom;
		}
		if (x3 > clipBottom) {
		    x3 = clipBottom;
		}
		// The start value is extrapolated to column 0 on the top vertex's row, then advanced one
		// column step. For example, bv1 = 10, dbvdy = 0.5 and y1 = 4 give 10 - 2 + 0.5 = 8.5.
		float depth = bv1 - dbvdy * y1 + dbvdy;
		float red = (c1 & 0xff0000) - drdy * y1 + drdy;
		float green = (c1 & 0xff00) - dgdy * y1 + dgdy;
		float blue = (c1 & 0xff) - dbdy * y1 + dbdy;
		if (x2 < x3) {
		    float yEdge = y1;
		    // A top vertex above row 0 is brought down to row 0. With x1 = -3, both edges and
		    // every interpolant advance three rows, since subtracting slope * x1 adds 3 * slope.
		    // This must happen before firstRow is rounded.
		    if (x1 < 0.0F) {
			yEdge -= slope13 * x1;
			y1 -= slope12 * x1;
			depth -= dbvdx * x1;
			red -= drdx * x1;
			green -= dgdx * x1;
			blue -= dbdx * x1;
			x1 = 0.0F;
		    }
		    // The middle vertex is slid along edge 2-3 to where that edge crosses row 0, so the
		    // lower half starts from there.
		    if (x2 < 0.0F) {
			y2 -= slope23 * x2;
			x2 = 0.0F;
		    }
		    // This chooses which edge is the left end of each span. With a flat top (x1 == x2),
		    // slope12 says nothing, so the two edges meeting at vertex 3 are compared instead; the
		    // one with the larger slope starts further left.
		    if ((x1 != x2 && slope13 < slope12) || (x1 == x2 && slope13 > slope23)) {
			// Adding 0.5 before truncating rounds to the nearest row. After the clip above,
			// firstRow is at least 0.
			float firstRow = (int) (x1 + 0.5F);
			float middleRow = (int) (x2 + 0.5F);
			// A triangle lying wholly above row 0 leaves this count at zero or below, and the
			// loops then draw nothing.
			float lowerCount = (int) (x3 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			// Only the top row is looked up in rowOffsets. Each later row is reached by adding
			// rowStride.
			float currentRow = rowOffsets[(int) firstRow];
			// The count is decremented before the test, so the loop runs exactly upperCount times,
			// and not at all when the count is 0 or less.
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y1, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    // The long edge 1-3 carries on across both halves. Only the short edge switches,
			    // from 1-2 to 2-3, at the middle row.
			    yEdge += slope13;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y2, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope13;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x1 + 0.5F);
			float middleRow = (int) (x2 + 0.5F);
			float lowerCount = (int) (x3 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y1, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope13;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y2, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope13;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		} else {
		    // Vertex 3 is the middle one here. The long edge 1-2 is carried in y1, and the short
		    // edge runs first along 1-3 (yEdge), then along 3-2 (y3).
		    float yEdge = y1;
		    if (x1 < 0.0F) {
			yEdge -= slope13 * x1;
			y1 -= slope12 * x1;
			depth -= dbvdx * x1;
			red -= drdx * x1;
			green -= dgdx * x1;
			blue -= dbdx * x1;
			x1 = 0.0F;
		    }
		    if (x3 < 0.0F) {
			y3 -= slope23 * x3;
			x3 = 0.0F;
		    }
		    // There is a flat-top tie as at the other first-vertex test. When x1 == x3, the edges
		    // meeting at vertex 2 are compared, and the larger slope is the left one.
		    if ((x1 != x3 && slope13 < slope12) || (x1 == x3 && slope23 > slope12)) {
			float firstRow = (int) (x1 + 0.5F);
			float middleRow = (int) (x3 + 0.5F);
			float lowerCount = (int) (x2 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y1, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope13;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y3, (int) y1, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y3 += slope23;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x1 + 0.5F);
			float middleRow = (int) (x3 + 0.5F);
			float lowerCount = (int) (x2 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y1, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope13;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y1, (int) y3, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y3 += slope23;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		}
	    } else if (x2 <= x3) {
		// Second vertex is the top one.
		if (x2 >= clipBottom) {
		    return;
		}
		if (x3 > clipBottom) {
		    x3 = clipBottom;
		}
		if (x1 > clipBottom) {
		    x1 = clipBottom;
		}
		float depth = bv2 - dbvdy * y2 + dbvdy;
		float red = (c2 & 0xff0000) - drdy * y2 + drdy;
		float green = (c2 & 0xff00) - dgdy * y2 + dgdy;
		float blue = (c2 & 0xff) - dbdy * y2 + dbdy;
		if (x3 < x1) {
		    // Vertex 3 is the middle one. yEdge follows the long edge 2-1, and the short edge runs
		    // along 2-3, then 3-1.
		    float yEdge = y2;
		    if (x2 < 0.0F) {
			yEdge -= slope12 * x2;
			y2 -= slope23 * x2;
			depth -= dbvdx * x2;
			red -= drdx * x2;
			green -= dgdx * x2;
			blue -= dbdx * x2;
			x2 = 0.0F;
		    }
		    if (x3 < 0.0F) {
			y3 -= slope13 * x3;
			x3 = 0.0F;
		    }
		    if ((x2 != x3 && slope12 < slope23) || (x2 == x3 && slope12 > slope13)) {
			float firstRow = (int) (x2 + 0.5F);
			float middleRow = (int) (x3 + 0.5F);
			float lowerCount = (int) (x1 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y2, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y3, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x2 + 0.5F);
			float middleRow = (int) (x3 + 0.5F);
			float lowerCount = (int) (x1 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y2, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y3, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		} else {
		    // Vertex 1 is the middle one. yEdge follows edge 2-1 down to it, then y1 follows 1-3,
		    // while y2 follows the long edge 2-3.
		    float yEdge = y2;
		    if (x2 < 0.0F) {
			yEdge -= slope12 * x2;
			y2 -= slope23 * x2;
			depth -= dbvdx * x2;
			red -= drdx * x2;
			green -= dgdx * x2;
			blue -= dbdx * x2;
			x2 = 0.0F;
		    }
		    if (x1 < 0.0F) {
			y1 -= slope13 * x1;
			x1 = 0.0F;
		    }
		    // There is no flat-top term here. On entry x1 > x2 holds in this branch, since every
		    // x1 <= x2 case went to the first branch.
		    if (slope12 < slope23) {
			float firstRow = (int) (x2 + 0.5F);
			float middleRow = (int) (x1 + 0.5F);
			float lowerCount = (int) (x3 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y2, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y1, (int) y2, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y1 += slope13;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x2 + 0.5F);
			float middleRow = (int) (x1 + 0.5F);
			float lowerCount = (int) (x3 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y2, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope12;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y2, (int) y1, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y1 += slope13;
			    y2 += slope23;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		}
	    } else if (x3 >= clipBottom) {
		return;
	    } else {
		// Third vertex is the top one.
		if (x1 > clipBottom) {
		    x1 = clipBottom;
		}
		if (x2 > clipBottom) {
		    x2 = clipBottom;
		}
		// Vertex 3 lies strictly above both others here. x2 > x3 comes from the test above, and x1
		// <= x3 would have taken the first branch.
		float depth = bv3 - dbvdy * y3 + dbvdy;
		float red = (c3 & 0xff0000) - drdy * y3 + drdy;
		float green = (c3 & 0xff00) - dgdy * y3 + dgdy;
		float blue = (c3 & 0xff) - dbdy * y3 + dbdy;
		if (x1 < x2) {
		    float yEdge = y3;
		    if (x3 < 0.0F) {
			yEdge -= slope23 * x3;
			y3 -= slope13 * x3;
			depth -= dbvdx * x3;
			red -= drdx * x3;
			green -= dgdx * x3;
			blue -= dbdx * x3;
			x3 = 0.0F;
		    }
		    if (x1 < 0.0F) {
			y1 -= slope12 * x1;
			x1 = 0.0F;
		    }
		    if (slope23 < slope13) {
			float firstRow = (int) (x3 + 0.5F);
			float middleRow = (int) (x1 + 0.5F);
			float lowerCount = (int) (x2 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y3, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y1, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x3 + 0.5F);
			float middleRow = (int) (x1 + 0.5F);
			float lowerCount = (int) (x2 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y3, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y1, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y1 += slope12;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		} else {
		    float yEdge = y3;
		    if (x3 < 0.0F) {
			yEdge -= slope23 * x3;
			y3 -= slope13 * x3;
			depth -= dbvdx * x3;
			red -= drdx * x3;
			green -= dgdx * x3;
			blue -= dbdx * x3;
			x3 = 0.0F;
		    }
		    if (x2 < 0.0F) {
			y2 -= slope12 * x2;
			x2 = 0.0F;
		    }
		    if (slope23 < slope13) {
			float firstRow = (int) (x3 + 0.5F);
			float middleRow = (int) (x2 + 0.5F);
			float lowerCount = (int) (x1 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) yEdge, (int) y3, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y2, (int) y3, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y2 += slope12;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    } else {
			float firstRow = (int) (x3 + 0.5F);
			float middleRow = (int) (x2 + 0.5F);
			float lowerCount = (int) (x1 + 0.5F) - middleRow;
			float upperCount = middleRow - firstRow;
			float currentRow = rowOffsets[(int) firstRow];
			for (;;) {
			    upperCount -= 1.0F;
			    if (upperCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y3, (int) yEdge, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    yEdge += slope23;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
			for (;;) {
			    lowerCount -= 1.0F;
			    if (lowerCount < 0.0F) {
				break;
			    }
			    drawShadedSpan(pixels, (int) currentRow, 0, 0, (int) y3, (int) y2, depth, dbvdy, red, drdy, green, dgdy, blue, dbdy);
			    y2 += slope12;
			    y3 += slope13;
			    depth += dbvdx;
			    red += drdx;
			    green += dgdx;
			    blue += dbdx;
			    currentRow += rowStride;
			}
		    }
		}
	    }
	}
    }

    /**
     * This reads renderers slot 0 as the depth buffer, slot 1 as an int array giving rowStride,
     * and slot 3 as the pixel array. These are read only here, so later changes to those slots are
     * not seen. The wireframe path reads slot 10 on every call.
     */
    TriangleRasterizer(Object[] renderers, Object[] flags) {
	clipEnabled = false;
	wireframe = false;
	depthScale = 0.0F;
	// rowOffsets has 4096 entries, so a rounded top row must stay below 4096.
	rowOffsets = new int[4096];
	lastRow = -1;
	texWidth = 0;
	mapSizeV = 0;
	unrolled = true;
	biasLevel = 0.0F;
	ambient = 0.0F;
	textureMask = 0;
	opacity = 1.0F;
	cachedKey = -1;
	gradientX = 0.0F;
	dirty = false;
	alphaMode2 = 0;
	texels = null;
	wrapTexture = true;
	lightTable = null;
	alpha = 0;
	buffer = null;
	blendMode = -1;
	lightmapMask = 0;
	alphaMode = 0;
	this.renderers = renderers;
	this.flags = flags;
	rowStride = ((int[]) this.renderers[1])[9] * -2010992185;
	pixels = (int[]) this.renderers[3];
	depthBuffer = (float[]) this.renderers[0];
    }

}
