/*
 * Reads one layout from AudioBlockDecoder's bit stream in the constructor, and later adds decoded
 * vectors into an output array with synthesize. The span from rangeStart to rangeEnd is cut into
 * partitions of partitionSize. Each partition's class, read through the classbook, and the pass
 * number together pick a codebook from books, and each of up to eight passes adds one more layer
 * of vectors.
 */
package unnamed;

final class ToneCurveDecoder {

    final void synthesize(float[] output, int length, boolean skip) {
      int i;
      for(i = 0; i < length; ++i) {
         output[i] = 0.0F;
      }

      if (!skip) {
         int dimensions = AudioBlockDecoder.codebooks[this.classbook].dimensions;
         // Example: rangeStart 0, rangeEnd 256 and partitionSize 32 give 8 partitions; a remainder
         // shorter than one partition is never filled.
         int partitions = (this.rangeEnd - this.rangeStart) / this.partitionSize;
         int[] classes = new int[partitions];

         for(int pass = 0; pass < 8; ++pass) {
            int partition = 0;

            while(partition < partitions) {
               int value;
               int step;
               int book;
               if (pass == 0) {
                  value = AudioBlockDecoder.codebooks[this.classbook].readEntry();

                  // Splits one classbook entry into dimensions class numbers in base classCount,
                  // most significant first. With classCount 3, dimensions 2 and entry 7, the
                  // classes are 2 then 1; digits for partitions past the end are dropped.
                  for(step = dimensions - 1; step >= 0; --step) {
                     if (partition + step < partitions) {
                        classes[partition + step] = value % this.classCount;
                     }

                     value /= this.classCount;
                  }
               }

               for(step = 0; step < dimensions; ++step) {
                  value = classes[partition];
                  // Classes are read only on pass 0 and reused by passes 1 to 7; a book of -1
                  // leaves that partition untouched on that pass.
                  book = this.books[(value << 3) + pass];
                  if (book >= 0) {
                     int start = this.rangeStart + partition * this.partitionSize;
                     VectorCodebook vectorBook = AudioBlockDecoder.codebooks[book];
                     int stride;
                     int position;
                     int element;
                     if (this.residueType == 0) {
                        // Type 0 interleaves: with partitionSize 8 and dimensions 2 the stride is
                        // 4, so vector k adds to offsets k and k+4. Every other type adds vector
                        // elements to consecutive positions.
                        stride = this.partitionSize / vectorBook.dimensions;

                        for(position = 0; position < stride; ++position) {
                           float[] vector = vectorBook.lookupVector();

                           for(element = 0; element < vectorBook.dimensions; ++element) {
                              output[start + position + element * stride] += vector[element];
                           }
                        }
                     } else {
                        position = 0;

                        while(position < this.partitionSize) {
                           float[] vector = vectorBook.lookupVector();

                           for(element = 0; element < vectorBook.dimensions; ++element) {
                              output[start + position] += vector[element];
                              ++position;
                           }
                        }
                     }
                  }

                  ++partition;
                  if (partition >= partitions) {
                     break;
                  }
               }
            }
         }

      }
   }

    ToneCurveDecoder() {
       this.residueType = AudioBlockDecoder.readBits(16);
       this.rangeStart = AudioBlockDecoder.readBits(24);
       this.rangeEnd = AudioBlockDecoder.readBits(24);
       this.partitionSize = AudioBlockDecoder.readBits(24) + 1;
       this.classCount = AudioBlockDecoder.readBits(6) + 1;
       this.classbook = AudioBlockDecoder.readBits(8);
      int[] cascades = new int[this.classCount];

      int i;
      int value;
      for(i = 0; i < this.classCount; ++i) {
         value = 0;
         int lowBits = AudioBlockDecoder.readBits(3);
         if (AudioBlockDecoder.readBit() != 0) {
            value = AudioBlockDecoder.readBits(5);
         }

         // The low 3 bits are always read and the 5 high bits only when the flag bit is set; bit p
         // set means pass p has a book.
         cascades[i] = value << 3 | lowBits;
      }

       this.books = new int[this.classCount * 8];

      for(i = 0; i < this.classCount * 8; ++i) {
         value = (cascades[i >> 3] & 1 << (i & 7)) != 0 ? AudioBlockDecoder.readBits(8) : -1;
          this.books[i] = value;
      }

   }

    private int[] books;
    private int partitionSize;
    private int rangeStart;
    private int classbook;
    private int residueType;
    private int classCount;
    private int rangeEnd;

}
