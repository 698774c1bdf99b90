/*
 * An empty class with no members.
 */
package unnamed;

final class DrawBatch {
}
