/*
 * A BaseSound that keeps the byte array passed to its constructor, assigned by reference rather
 * than copied.
 */
package unnamed;

final class ByteBlock extends BaseSound {
    byte[] bytes;
    
    ByteBlock(final byte[] bytes) {
        this.bytes = bytes;
    }
}
