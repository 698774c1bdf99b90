/*
 * The constructor takes a size and keeps nothing of it.
 */
package unnamed;

final class TextureCache {

	TextureCache(int size) {
	}
}
