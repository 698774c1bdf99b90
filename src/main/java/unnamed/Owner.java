/*
 * Contract for a source that hands out float, int and object arrays keyed by id and marker,
 * answers a visibility query, and flushes.
 */
package unnamed;

interface Owner {
   float[] fetchFloats(int id, float scale, int x, boolean flag, int y, int z);

   int[] fetchInts(int width, int marker, int id, boolean flag, float brightness, int height);

   Object[] fetchObjects(int id, int marker);

   void flush(byte mode);

   boolean isVisible(int id, int marker);

   int[] computeVertices(int width, boolean flag, int height, int id, int marker, float brightness);
}
