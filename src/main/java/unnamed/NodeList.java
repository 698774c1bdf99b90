package unnamed;

/** The list of scene nodes of RenderHelper. */
final class NodeList {
}
