package unnamed;

interface Owner {
   float[] fetchFloats(int id, float scale, int x, boolean flag, int y, int z);

   int[] fetchInts(int id, int x, int y, boolean flag, float scale, int z);

   Object[] fetchObjects(int id, int index);

   void flush(byte mode);

   boolean isVisible(int x, int y);

   int[] computeVertices(int id, boolean flag, int x, int y, int z, float scale);
}
