package unnamed;

/** Options of a model draw; the callers pass none. */
final class RenderOptions {
}
