/*
 * Converts a cache entry into a SoftCacheEntry2 holding the same value and size.
 */
package unnamed;

final class NodeConverter extends CacheConfig {

	@Override
	final CacheEntry convert(CacheEntry entry) {
		return new SoftCacheEntry2(entry.getValue(), entry.size);
	}
}
