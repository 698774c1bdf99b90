/*
 * Holds an int array and a byte array as a BaseSound node.
 */
package unnamed;

final class DataNode extends BaseSound {
   int[] ints;
   byte[] bytes;

   DataNode(int[] ints, byte[] bytes) {
      this.ints = ints;
      this.bytes = bytes;
   }
}
