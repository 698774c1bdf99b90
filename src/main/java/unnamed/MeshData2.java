/*
 * Plain holder of short, int and byte arrays plus two short values, with no methods.
 */
package unnamed;

final class MeshData2 {
    short[] weights;
    short[] colors;
    int[] offsets;
    short[] normals;
    byte[] flags;
    short count;
    int[] lengths;
    short stride;
    short[] uvs;
    short[] tangents;
    short[] bones;
}
