package unnamed;

/**
 * Scanline triangle filler writing into pixels. offsetTable maps a row number to the index of that
 * row's first pixel, and rowStride is added to move down one row.
 */
final class TriangleRasterizer {
   float depthScale;
   int[] offsetTable;
   private int[] pixels;
   private boolean wireframe;
   private Object[] renderers;
   private int rowStride;
   private float ambient;
   int clipBottom;

   /**
    * Fills a triangle, interpolating a color and a shade value across it and clipping rows
    * to [0, clipBottom). In wireframe mode only the three edges are drawn.
    */
   final void fillTriangle3(float y0, float y1, float y2, float x0, float x1, float x2, float shade0, float shade1, float shade2, float color0, float color1, float color2) {
      // Wireframe draws all three edges in the palette entry chosen by the low 16 bits of color0.
      // Shade and the other two colors are ignored, and coordinates are truncated toward zero.
      if (this.wireframe) {
         ((LineRenderer)this.renderers[0x0a]).drawLine((int)x1, (int)x0, ArgSetter.colors[(int)color0 & 0xffff], -111, (int)y1, (int)y0);
         ((LineRenderer)this.renderers[0x0a]).drawLine((int)x2, (int)x1, ArgSetter.colors[(int)color0 & 0xffff], 85, (int)y2, (int)y1);
         ((LineRenderer)this.renderers[0x0a]).drawLine((int)x0, (int)x2, ArgSetter.colors[(int)color0 & 0xffff], -84, (int)y0, (int)y2);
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
                  float offset = this.offsetTable[(int)yTop];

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
               float offset = this.offsetTable[(int)yTop];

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
               float offset = this.offsetTable[(int)yTop];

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
            float offset = this.offsetTable[(int)yTop];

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
                  float offset = this.offsetTable[(int)yTop];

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
               float offset = this.offsetTable[(int)yTop];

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
               float offset = this.offsetTable[(int)yTop];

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
            float offset = this.offsetTable[(int)yTop];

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
               float offset = this.offsetTable[(int)yTop];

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
            float offset = this.offsetTable[(int)yTop];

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
            float offset = this.offsetTable[(int)yTop];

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
         float offset = this.offsetTable[(int)yTop];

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

}
