/*
 * Holds a shared entry converter and a size setting for the cache.
 */
package unnamed;

abstract class CacheConfig {
	/**
	 * NodeConverter must subclass CacheConfig, since it is assigned to this field.
	 */
	static CacheConfig referenceFactory = new NodeConverter();
	/**
	 * ActorCache's comment reads this as its size in bits.
	 */
	static int sizeBits = 3 * 1911085223;

	abstract CacheEntry convert(CacheEntry entry);
}
