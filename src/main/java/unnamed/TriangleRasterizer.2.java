package unnamed;

/**
 * Span-filling state for a software rasterizer. The flags are read once per span to pick one
 * specialised loop, so the inner loops carry no mode branches.
 */
final class TriangleRasterizer {
  private boolean dirty;
  /**
   * Exclusive right limit for x2, applied only when least is set; the last pixel written is then
   * clipRight - 1.
   */
  int clipRight;
  private int texWidth;
  /**
   * Indexed with the same offset as the pixel array. A fragment draws only when its z is below the
   * stored value.
   */
  private float[] depthBuffer;
  boolean least;
  boolean greater = false;
  boolean most;
  /**
   * Entry 18 must be a boolean[] whose element 0 decides whether depth-tested spans also store
   * depth.
   */
  private Object[] maximum;
  int price;

  // Draws one Gouraud-shaded span; "dirty" skips the depth test, "most" unrolls by four,
  // "price" is the weight kept from the destination and "greater" selects additive blending.
  private final void drawSpan3(int[] pixel, int off, int y1, int y2, int x1, int x2, float z, float dz, float r, float dr, float g, float dg, float b, float db) {
    // The span is clamped to [0, clipRight) only when least is set. Otherwise the caller must keep
    // x1 >= 0 and x2 within the row, since nothing else bounds the writes.
    if (this.least) {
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

      if (this.most) {
        // Precedence makes this (x2 - x1) >> 2, the number of four-pixel blocks, while & 3 below
        // gives the leftover. A 10-pixel span is 2 blocks plus 2 pixels. Colour is sampled once
        // per block, so shading moves in steps of four pixels.
        xb = x2 - x1 >> 2;
        float dr4 = dr * 4.0F;
        float dg4 = dg * 4.0F;
        float db4 = db * 4.0F;

        // price 0 keeps nothing of the destination, so pixels are stored opaque without reading
        // it.
        if (this.price == 0) {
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
        } else if (!this.greater) {
          int alpha = this.price;
          int invAlpha = 256 - this.price;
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

        if (this.price == 0) {
          do {
            pixel[offset++] = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
            r0 += dr;
            g0 += dg;
            b0 += db;
          }
          while (--count > 0);
        } else if (!this.greater) {
          int alpha = this.price;
          int invAlpha = 256 - this.price;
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
      if (((boolean[]) this.maximum[18])[0]) {
        int xb;

        // Here z still steps once per pixel while colour steps once per block.
        if (this.most) {
          xb = x2 - x1 >> 2;
          float dr4 = dr * 4.0F;
          float dg4 = dg * 4.0F;
          float db4 = db * 4.0F;

          if (this.price == 0) {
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
          } else if (!this.greater) {
            int alpha = this.price;
            int invAlpha = 256 - this.price;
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

          if (this.price == 0) {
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
          } else if (!this.greater) {
            int alpha = this.price;
            int invAlpha = 256 - this.price;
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

        if (this.most) {
          xb = x2 - x1 >> 2;
          float dr4 = dr * 4.0F;
          float dg4 = dg * 4.0F;
          float db4 = db * 4.0F;

          if (this.price == 0) {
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
          } else if (!this.greater) {
            int alpha = this.price;
            int invAlpha = 256 - this.price;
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

          if (this.price == 0) {
            do {
              if (z0 < this.depthBuffer[++offset])
                pixel[offset] = 0xff000000 | (int) r0 & 0xff0000 | (int) g0 & 0xff00 | (int) b0 & 0xff;
              z0 += dz;
              r0 += dr;
              g0 += dg;
              b0 += db;
            }
            while (--xb > 0);
          } else if (!this.greater) {
            int alpha = this.price;
            int invAlpha = 256 - this.price;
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
}
