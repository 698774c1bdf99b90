/*
 * Declares the key that a cache slot is filed under.
 */
package unnamed;

interface CacheOwner {
	/**
	 * Equal keys should give equal hashes, or lookups by hash miss them.
	 */
	long hashKey();

	boolean matches(CacheOwner other);
}
