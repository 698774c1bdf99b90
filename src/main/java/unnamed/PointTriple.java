/*
 * Mutable holder for three int coordinates: x, y and z.
 */
package unnamed;

final class PointTriple {
    int x;
    int y;
    int z;
}
