package unnamed;

abstract class CacheConfig {
	static CacheConfig referenceFactory = new NodeConverter();
	static int sizeBits;

	abstract CacheEntry convert(CacheEntry entry);
}
