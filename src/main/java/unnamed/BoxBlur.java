/*
 * Holds a square texture of radius × radius packed 8-bit channels. The constructor can smooth it
 * once, and scroll can rotate it by whole pixels with wrap-around. Both write into a static
 * scratch array shared by every instance and then swap it with pixels. The array that getPixels
 * returned before such a call therefore becomes scratch, and the next scroll or blur on any
 * instance overwrites it. The masks in scroll assume that radius and pixels.length are powers of
 * two.
 */
package unnamed;

final class BoxBlur extends BaseSound {
   int margin;
   private static int[] scratch;
   private int radius;
   private int[] pixels;
   int width;
   boolean dirty;

   final void scroll(int dx, int dy) {
      if (dx != 0 || dy != 0) {
         // Reallocated only when the length differs, so instances of one size share it.
         if (scratch == null || scratch.length != this.pixels.length) {
            scratch = new int[this.pixels.length];
         }

         int length = this.pixels.length;
         int shift = dx;
         // Output pixel (r, c) takes input ((r + dy) mod size, (c + dx) mod size). The masks do
         // the wrap and also handle negative shifts: with radius 4 and dx -1, column 0 reads (0 -
         // 1) & 3 = 3.
         int columnMask = this.radius - 1;
         int rowOffset = this.radius * dy;
         int indexMask = length - 1;

         for (int row = 0; row < length; row += this.radius) {
            int source = row + rowOffset & indexMask;

            for (int column = 0; column < this.radius; ++column) {
               scratch[row + column] = this.pixels[source + (column + shift & columnMask)];
            }
         }

         int[] previous = this.pixels;
         this.pixels = scratch;
         scratch = previous;
      }

   }

   final int[] getPixels() {
      return this.pixels;
   }

   BoxBlur(int width, int radius, int[] pixels, boolean blur) {
      this.width = width;
      this.radius = radius;
      this.pixels = pixels;
      if (blur) {
         // 3x3 box blur over the square texture, wrapping at the edges
         int[] alphaSums = new int[this.radius];
         int[] redSums = new int[this.radius];
         int[] greenSums = new int[this.radius];
         int[] blueSums = new int[this.radius];
         if (scratch == null || scratch.length != this.pixels.length) {
            scratch = new int[this.pixels.length];
         }

         int columns = this.radius;
         int rows = this.radius;
         int lastColumn = columns - 1;
         int lastRow = rows - 1;
         int area = columns * rows;
         int lead;
         // lead and trail both start at the end of row 0 and count down. The priming loop
         // therefore takes row 0, then wraps lead to area and takes the last two rows.
         int trail = lead = 1 * columns;

         for (int row = 2; row >= 0; --row) {
            for (int column = lastColumn; column >= 0; --column) {
               int pixel = this.pixels[--lead];
               alphaSums[column] += pixel >> 24 & 255;
               redSums[column] += pixel >> 16 & 255;
               greenSums[column] += pixel >> 8 & 255;
               blueSums[column] += pixel & 255;
            }

            if (lead == 0) {
               lead = area;
            }
         }

         // Output is written from the last pixel backwards. With radius 4, the first value (index
         // 15) averages rows 2, 3, 0 and columns 2, 3, 0.
         int out = area;

         for (int row = lastRow; row >= 0; --row) {
            int tail = 1;
            int head = 1;
            int greenTotal = 0;
            int blueTotal = 0;
            int redTotal = 0;
            int alphaTotal = 0;

            for (int step = 2; step >= 0; --step) {
               --head;
               alphaTotal += alphaSums[head];
               redTotal += redSums[head];
               greenTotal += greenSums[head];
               blueTotal += blueSums[head];
               if (head == 0) {
                  head = columns;
               }
            }

            for (int column = lastColumn; column >= 0; --column) {
               --head;
               --tail;
               // Integer division truncates each average, so a channel total of 26 gives 2.
               int alpha = alphaTotal / 9;
               int red = redTotal / 9;
               int green = greenTotal / 9;
               int blue = blueTotal / 9;
               scratch[--out] = alpha << 24 | red << 16 | green << 8 | blue;
               // Sliding left adds the column at head and drops the column at tail. tail starts at
               // column 0, the wrapped right neighbour of the last column.
               alphaTotal += alphaSums[head] - alphaSums[tail];
               redTotal += redSums[head] - redSums[tail];
               blueTotal += blueSums[head] - blueSums[tail];
               greenTotal += greenSums[head] - greenSums[tail];
               if (head == 0) {
                  head = columns;
               }

               if (tail == 0) {
                  tail = columns;
               }
            }

            // The window moves up one row: the row above it enters through lead and its bottom row
            // leaves through trail, starting with wrapped row 0.
            for (int column = lastColumn; column >= 0; --column) {
               int entering = this.pixels[--lead];
               int leaving = this.pixels[--trail];
               alphaSums[column] += (entering >> 24 & 255) - (leaving >> 24 & 255);
               redSums[column] += (entering >> 16 & 255) - (leaving >> 16 & 255);
               greenSums[column] += (entering >> 8 & 255) - (leaving >> 8 & 255);
               blueSums[column] += (entering & 255) - (leaving & 255);
            }

            if (lead == 0) {
               lead = area;
            }

            if (trail == 0) {
               trail = area;
            }
         }

         int[] previous = this.pixels;
         this.pixels = scratch;
         scratch = previous;
      }

   }
}
