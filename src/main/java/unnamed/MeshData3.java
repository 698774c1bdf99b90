/*
 * Plain holder of x and y coordinate arrays, a byte array and an index array.
 */
package unnamed;

final class MeshData3 {

    short[] ys;
    short[] xs;
    byte[] bytes;
    short[] indices;
}
