/*
 * Passes a set of indexed sprites to native code, then routes character drawing to native methods.
 * The constructor collects each sprite's pixel array, inner size and offsets into five parallel
 * arrays that share one index. It passes them to X in a single call once every sprite has been
 * read, so an empty sprite array reaches X as five empty arrays.
 */
package unnamed;

final class NativeRenderer2 extends NativeBase implements Paintable {
   long nativeid;

   NativeRenderer2(NativeRenderer renderer, NativeHandle handle, Object[] args, IndexedSprite[] sprites, DrawTarget[] targets) {
      super(renderer, args);
      // Slots receive the sprites' own pixel arrays by reference, not copies.
      byte[][] pixelData = new byte[sprites.length][];
      int[] widths = new int[sprites.length];
      int[] heights = new int[sprites.length];
      int[] offsetsX = new int[sprites.length];
      int[] offsetsY = new int[sprites.length];
      int index = 0;

      while (true) {
         if (index >= sprites.length) {
            this.X(renderer, handle, pixelData, widths, heights, offsetsX, offsetsY);
            break;
         }

         pixelData[index] = sprites[index].pixels;
         widths[index] = sprites[index].innerWidth;
         heights[index] = sprites[index].innerHeight;
         offsetsX[index] = sprites[index].offsetX;
         offsetsY[index] = sprites[index].offsetY;
         ++index;
      }

   }

   @Override
   protected final void finalize() {
      if (this.nativeid != 0L) {
         NativeFreer.free(this, 322);
      }

   }

   @Override
   public final native void o(boolean enabled);

   private final native void oa(char character, int x, int y, int color, boolean shadow, Handler handler, int width, int height);

   /**
    * Forwards all eight arguments unchanged to the private native oa.
    */
   @Override
   final void dispatch(char character, int x, int y, int color, boolean shadow, Handler handler, int width, int height) {
      this.oa(character, x, y, color, shadow, handler, width, height);
   }

   private final native void X(NativeRenderer renderer, NativeHandle handle, byte[][] pixelData, int[] widths, int[] heights, int[] offsetsX, int[] offsetsY);

   @Override
   final native void HA(char character, int x, int y, int color, boolean shadow);
}
