/*
 * Feeds terrain geometry, lights and visible tiles to native rendering code tied to a
 * NativeRenderer. submitQuads expands indexed faces into flat per-corner arrays before a single
 * native NA call, while submitQuadsWithArgs passes its arrays to NA unchanged. Lights are queued
 * by submitArgs; paintTiles later sends their intensities to native code and queues each visible
 * in-bounds tile with the renderer's current slot. nativeid tracks the native object, which
 * finalize hands to NativeFreer while it is nonzero.
 */
package unnamed;

final class NativeMeshBatch extends HeightMap implements Paintable {
   long nativeid;
   private NativeRenderer renderer;

   private final native void NA(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] vertexShade, int[] faceTextures, int[] faceAlpha, int[] faceColors, int[] faceMaterials, int colourSetting, int lowSetting, int highSetting, boolean flag);

   @Override
   final void submitQuads(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] vertexShade, int[] faceA, int[] faceB, int[] faceC, int[] faceTextures, int[] faceAlpha, int[] faceColors, int[] faceMaterials, Object[] settings, boolean flag) {
      // A face counts as textured when any texture id is not -1.
      boolean textured = false;
      if (faceTextures != null) {
         for(int face = 0; face < faceTextures.length; ++face) {
            if (faceTextures[face] != -1) {
               textured = true;
               break;
            }
         }
      }

      // Without texture ids the face count comes from faceA; faceB, faceC, faceColors and
      // faceMaterials must be at least that long, and faceA must be at least as long as
      // faceTextures when both are given.
      int faceCount = faceTextures != null ? faceTextures.length : faceA.length;
      int[] triVertexX = new int[faceCount * 3];
      int[] triVertexZ = new int[faceCount * 3];
      int[] triTextures = new int[faceCount * 3];
      int[] triColors = new int[faceCount * 3];
      int[] triMaterials = new int[faceCount * 3];
      // The alpha, height and shade arrays are built only when their source exists, so a null
      // input stays null in the native call.
      int[] triAlpha = faceAlpha != null ? new int[faceCount * 3] : null;
      int[] triVertexY = vertexY != null ? new int[faceCount * 3] : null;
      int[] triShade = vertexShade != null ? new int[faceCount * 3] : null;

      // Expand every face into its three corner vertices.
      int vertex = 0;
      int indexA;
      int indexB;
      int indexC;
      // Face f fills entries 3f, 3f+1 and 3f+2: with two faces, face 1 writes entries 3, 4 and 5
      // from its A, B and C corners, and each corner repeats the face's texture, colour, material
      // and alpha.
      for(int face = 0; face < faceCount; ++face) {
         indexA = faceA[face];
         indexB = faceB[face];
         indexC = faceC[face];
         triVertexX[vertex] = vertexX[indexA];
         triVertexZ[vertex] = vertexZ[indexA];
         triTextures[vertex] = faceTextures != null ? faceTextures[face] : -1;
         triColors[vertex] = faceColors[face];
         triMaterials[vertex] = faceMaterials[face];
         if (faceAlpha != null) {
            triAlpha[vertex] = faceAlpha[face];
         }

         if (vertexY != null) {
            triVertexY[vertex] = vertexY[indexA];
         }

         if (vertexShade != null) {
            triShade[vertex] = vertexShade[indexA];
         }

         ++vertex;
         triVertexX[vertex] = vertexX[indexB];
         triVertexZ[vertex] = vertexZ[indexB];
         triTextures[vertex] = faceTextures != null ? faceTextures[face] : -1;
         triColors[vertex] = faceColors[face];
         triMaterials[vertex] = faceMaterials[face];
         if (faceAlpha != null) {
            triAlpha[vertex] = faceAlpha[face];
         }

         if (vertexY != null) {
            triVertexY[vertex] = vertexY[indexB];
         }

         if (vertexShade != null) {
            triShade[vertex] = vertexShade[indexB];
         }

         ++vertex;
         triVertexX[vertex] = vertexX[indexC];
         triVertexZ[vertex] = vertexZ[indexC];
         triTextures[vertex] = faceTextures != null ? faceTextures[face] : -1;
         triColors[vertex] = faceColors[face];
         triMaterials[vertex] = faceMaterials[face];
         if (faceAlpha != null) {
            triAlpha[vertex] = faceAlpha[face];
         }

         if (vertexY != null) {
            triVertexY[vertex] = vertexY[indexC];
         }

         if (vertexShade != null) {
            triShade[vertex] = vertexShade[indexC];
         }

         ++vertex;
      }

      // Geometry with no texture id other than -1 and no alpha array is dropped without any native
      // call.
      if (textured || triAlpha != null) {
         // The three settings are entries 3, 0 and 1 of settings[0], each multiplied by its own
         // constant.
         NA(tileX, tileY, triVertexX, triVertexY, triVertexZ, triShade, triTextures, triAlpha, triColors, triMaterials, -365060437 * ((int[])settings[0])[3], -772633587 * ((int[])settings[0])[0], 1182557023 * ((int[])settings[0])[1], flag);
      }

   }

   private final native void O(int key, int range, int x, int y, int value, int colour, int[] tiles);

   private final native void i(float[] intensities);

   @Override
   final native RenderState h(int x, int y, RenderState state);

   private final void queueTile(int x, int y) {
      // Tiles are not drawn here; they go to whichever slot the renderer reports as current.
      this.renderer.currentSlot().addTile(this, x, y);
   }

   private final native void b(NativeRenderer renderer, NativeHandle handle, int sizeX, int sizeZ, int[][] heights, int[][] tileData, int scale, int options, int detail);

   @Override
   final native void GA(RenderState state, int x, int y, int width, int height, boolean flag);

   @Override
   final void submitArgs(Object[] light, int[] tiles) {
      // light[0] goes to the front of the queue that paintTiles later walks; a null light ends in
      // a NullPointerException no later than the hashCode call.
      this.queue.addFirst((BaseSound)(light == null ? null : light[0]));
      int key = (light == null ? null : light[0]).hashCode();
      int range = LightRange.get(3, light);
      int x = LightPosX.get(light, true);
      int y = LightPosY.get(light, 51);
      int value = BitReader.readValue(true, light);
      int colour = LightColour.get(light, (byte)35);
      this.O(key, range, x, y, value, colour, tiles);
   }

   @Override
   final boolean accepts(RenderState state, int x, int y, int width, int height, boolean flag) {
      // Every request is accepted, whatever the bounds.
      return true;
   }

   @Override
   final void paintTiles(int centerX, int centerY, int radius, boolean[][] visibility, boolean flag, int level) {
      // The array is sized from the queue before the walk, and one intensity per queued light is
      // stored in queue order.
      float[] intensities = new float[this.queue.size()];
      ObjectBlock node = (ObjectBlock)this.queue.startForward();
      int count = 0;

      float intensity;
      for(Object[] light = node == null ? null : node.values; light != null; light = node == null ? null : node.values) {
         intensity = LightIntensity.get(light, (byte)-45);
         intensities[count++] = intensity;
         node = (ObjectBlock)this.queue.advanceNext();
      }

      this.i(intensities);

      // The scan covers a square with side 2 * radius whose first column and row sit radius cells
      // before the centre; with centerX 10 and radius 3, columns 0 to 5 map to x 7 to 12.
      // visibility must be at least that large in both dimensions.
      for(int column = 0; column < radius + radius; ++column) {
         for(int row = 0; row < radius + radius; ++row) {
            if (visibility[column][row]) {
               int x = centerX - radius + column;
               int y = centerY - radius + row;
               // Tiles outside 0 up to the scaled sizeX or sizeZ are skipped, so windows near the
               // map edge are clipped.
               if (x >= 0 && x < 1003574901 * this.sizeX && y >= 0 && y < 762402663 * this.sizeZ) {
                  this.queueTile(x, y);
               }
            }
         }
      }

   }

   @Override
   public final native void o(boolean enabled);

   @Override
   protected final void finalize() {
      // A zero id means no native object is held, so nothing is handed to NativeFreer.
      if (this.nativeid != 0L) {
         NativeFreer.free(this, 322);
      }

   }

   NativeMeshBatch(NativeRenderer renderer, NativeHandle handle, int sizeX, int sizeZ, int[][] heights, int[][] tileData, int scale, int options, int detail) {
      // The super call runs before this.heights is read and passed to b, and renderer is stored
      // before b receives it.
      super(sizeX, sizeZ, scale, heights);
      this.renderer = renderer;
      this.b(this.renderer, handle, sizeX, sizeZ, this.heights, tileData, scale, options, detail);
   }

   @Override
   final native void DA(int x, int y, int value);

   @Override
   final void queueTiles(int x, int y, int radius, int offsetX, int offsetY, int level, int plane, boolean[][] visibility) {
      // The whole window, together with its visibility grid, is delegated to the renderer's
      // current slot.
      this.renderer.currentSlot().addTiles(this, x, y, radius, offsetX, offsetY, level, plane, visibility);
   }

   @Override
   final native void l();

   private Queue queue = new Queue();

   @Override
   final void submitQuadsWithArgs(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] vertexShade, int[] faceTextures, int[] faceAlpha, int[] faceColors, int[] faceMaterials, Object[] settings, boolean flag) {
      // Unlike submitQuads there is no face expansion and no texture or alpha check, so NA is
      // always called.
      this.NA(tileX, tileY, vertexX, vertexY, vertexZ, vertexShade, faceTextures, faceAlpha, faceColors, faceMaterials, -365060437 * ((int[])settings[0])[3], -772633587 * ((int[])settings[0])[0], 1182557023 * ((int[])settings[0])[1], flag);
   }

   @Override
   final native void ja(RenderState state, int x, int y, int width, int height, boolean flag);
}
