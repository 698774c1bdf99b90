package unnamed;

/** A mask surface for masked sprite draws: {@link PixelHandler} in software, NativeRegion in the native renderer. */
abstract class Handler {
}
