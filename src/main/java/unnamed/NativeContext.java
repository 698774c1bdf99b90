/*
 * Wraps a native object. The constructor turns sprites into parallel per-sprite arrays of byte
 * masks, widths, heights and offsets and passes them to native D once. dispatch forwards its
 * arguments unchanged to native V, and finalize calls NativeFreer.free when nativeid is nonzero.
 */
package unnamed;

final class NativeContext extends NativeBase implements Paintable {
   long nativeid;

   private final native void V(char glyph, int x, int y, int color, boolean shadow, Handler handler, int offsetX, int offsetY);

   @Override
   protected final void finalize() {
      // A zero nativeid skips the call, so finalize does nothing for such an object.
      if(this.nativeid != 0L) {
         NativeFreer.free(this, 322);
      }

   }

   private final native void D(NativeRenderer renderer, NativeHandle handle, byte[][] masks, int[] widths, int[] heights, int[] offsetsX, int[] offsetsY);

   NativeContext(NativeRenderer renderer, NativeHandle handle, Object[] config, IndexedSprite[] sprites, DrawTarget[] targets) {
      super(renderer, config);
      byte[][] masks = new byte[sprites.length][];
      int[] widths = new int[sprites.length];
      int[] heights = new int[sprites.length];
      int[] offsetsX = new int[sprites.length];
      int[] offsetsY = new int[sprites.length];

      // Index i in every array describes sprites[i]; a null entry in sprites fails on the field
      // reads below.
      for(int i = 0; i < sprites.length; ++i) {
         IndexedSprite sprite = sprites[i];
         // An existing alpha array is stored by reference, so the native call receives that same
         // array.
         if(sprite.alpha != null) {
            masks[i] = sprite.alpha;
         } else {
            byte[] pixels = sprite.pixels;
            byte[] mask = masks[i] = new byte[pixels.length];

            // Without alpha the mask is built from pixels: zero stays 0 and any nonzero value
            // becomes -1 (0xFF), so {0, 5, 0} gives {0, -1, 0}.
            for(int j = 0; j < pixels.length; ++j) {
               if(pixels[j] == 0) {
                  mask[j] = 0;
               } else {
                  mask[j] = -1;
               }
            }
         }

         widths[i] = sprite.innerWidth;
         heights[i] = sprite.innerHeight;
         offsetsX[i] = sprite.offsetX;
         offsetsY[i] = sprite.offsetY;
      }

      this.D(renderer, handle, masks, widths, heights, offsetsX, offsetsY);
   }

   @Override
   final void dispatch(char glyph, int x, int y, int color, boolean shadow, Handler handler, int offsetX, int offsetY) {
      this.V(glyph, x, y, color, shadow, handler, offsetX, offsetY);
   }

   @Override
   final native void HA(char glyph, int x, int y, int color, boolean shadow);

   @Override
   public final native void o(boolean enabled);
}
