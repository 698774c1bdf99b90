/*
 * Groups three short arrays and one byte array as plain package-private fields, with no logic of
 * its own.
 */
package unnamed;

final class ArrayBundle {
    short[] first;
    short[] second;
    short[] third;
    byte[] bytes;
}
