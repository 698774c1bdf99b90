/*
 * Plain holder of a sprite's origin, size, depth and flags; index starts at -1.
 */
package unnamed;

final class SpriteRecord {
    
    short originX;
    short originY;
    short width;
    short height;
    short depth;
    byte flags;
    int index = -1;
}
