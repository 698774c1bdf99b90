package unnamed;

/** A canvas surface could not be made or resized. */
class RenderException extends Exception {
}
