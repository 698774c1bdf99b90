package unnamed;

/** A resource heap of a renderer, kept in the renderer's list of heaps. */
abstract class RenderResource extends BaseSound {
}
