/*
 * Mutable holder for three int components: red, green and blue.
 */
package unnamed;

final class ColorTriple {
    int red;
    int green;
    int blue;
}
