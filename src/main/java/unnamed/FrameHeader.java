/*
 * Mutable bundle of header fields; count starts at zero explicitly.
 */
package unnamed;

final class FrameHeader {
    short flags;
    int offset;
    short height;
    int size;
    short stride;
    int id;
    int count = 0;
    byte type;
    int length;
    short mode;
    short width;
}
