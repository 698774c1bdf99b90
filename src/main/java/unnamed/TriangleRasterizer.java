package unnamed;

/**
 * Span routines that write packed RGB ints into pixel arrays indexed by row offset plus column.
 * Each written pixel also updates the parallel depthBuffer.
 */
final class TriangleRasterizer {
  private float depthBuffer[];
  boolean clipEnabled;
  private int textureMask;
  boolean unrolled;
  private int alphaMode2;
  private int alphaMode;
  private Object flags[];
  private boolean wrapTexture;
  private int texels[];
  int alpha;
  private boolean dirty;
  float depthScale;
  private float gradientX;
  private int fogColor;
  private int lastRow;
  float originZ;
  int clipRight;
  private int texWidth;
  int rowOffsets[];
  private int pixels[];
  float gradientZ;
  private int lightTable[];
  private int mapSizeV;
  private float biasLevel;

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

}
