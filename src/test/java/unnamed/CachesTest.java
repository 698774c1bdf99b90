/*
 * Exercises three caches: LruCache with weighted and soft entries, ByteBudgetCache looked up by
 * CacheOwner, and WindowCache of LinkedNodes. NamedOwner builds its hash key from its name and
 * matches by record equality, so two owners made from the same name find the same entry. getWeight
 * and getAvailable report the room left, so a full cache reads 0.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class CachesTest {

	record NamedOwner(String name) implements CacheOwner {
		public long hashKey() {
			return name.hashCode();
		}

		public boolean matches(CacheOwner other) {
			return equals(other);
		}
	}

	@Test
	void lruCacheEvictsTheLeastRecentlyUsedByWeight() {
		// With capacity 3, a, b and c each weigh 1 and fill it. take returns a value without
		// removing it and marks it recently used, so putting d evicts b, which is then the oldest.
		LruCache cache = new LruCache(3);
		cache.put("a", 1);
		cache.put("b", 2);
		cache.put("c", 3);
		assertEquals("a", cache.take(1));
		cache.put("d", 4);
		assertNull(cache.take(2));
		assertEquals("c", cache.take(3));
		assertEquals("d", cache.take(4));
		assertEquals(0, cache.getWeight());
		assertEquals(3, cache.countEvictable());
		// The least recently used order is now a, c, d; a weight of 2 evicts a and c, leaving d
		// and big to fill all 3 units.
		cache.putWeighted("big", 9, 2);
		assertNull(cache.take(1));
		assertNull(cache.take(3));
		assertEquals("d", cache.take(4));
		assertEquals("big", cache.take(9));
		assertEquals(0, cache.getWeight());
	}

	@Test
	void lruCacheExpiresToSoftEntriesAndTakesThemBack() {
		LruCache cache = new LruCache(4);
		Object held = new Object();
		cache.put(held, 10);
		cache.put("young", 11);
		// expire(0) turns every entry soft, so none counts as evictable.
		cache.expire(0);
		assertEquals(0, cache.countEvictable());
		// Taking a soft entry whose object is still held makes it a hard entry again; held
		// therefore counts as evictable once more.
		assertSame(held, cache.take(10));
		assertEquals(1, cache.countEvictable());
		assertEquals(2, cache.getWeight());
		// removeExpired drops the entry for "young", which is still soft, freeing its unit: 2
		// becomes 3.
		cache.removeExpired();
		assertEquals(3, cache.getWeight());
		assertNull(cache.take(11));
		assertSame(held, cache.take(10));
		assertSame(held, cache.pollHead());
		cache.clear();
		assertEquals(4, cache.getWeight());
	}

	@Test
	void byteBudgetCacheFindsByOwnerAndReleasesSoftEntries() {
		ByteBudgetCache cache = new ByteBudgetCache(2);
		cache.put("v1", new NamedOwner("one"));
		cache.put("v2", new NamedOwner("two"));
		assertEquals("v1", cache.get(new NamedOwner("one")));
		// get("one") made v1 the most recent entry, so adding v3 evicts v2.
		cache.put("v3", new NamedOwner("three"));
		assertNull(cache.get(new NamedOwner("two")));
		assertEquals("v1", cache.get(new NamedOwner("one")));
		assertEquals("v3", cache.get(new NamedOwner("three")));
		assertEquals(0, cache.getAvailable());
		cache.expire(0);
		assertEquals("v1", cache.get(new NamedOwner("one")));
		// The get after expire(0) made v1 hard again; releaseAll then drops v3, which is still
		// soft, freeing one unit.
		cache.releaseAll();
		assertEquals(1, cache.getAvailable());
		assertNull(cache.get(new NamedOwner("three")));
	}

	@Test
	void windowCacheKeepsTheMostRecentlyUsedNodes() {
		WindowCache cache = new WindowCache(2);
		LinkedNode n1 = new LinkedNode(), n2 = new LinkedNode(), n3 = new LinkedNode();
		cache.insert(n1, 1);
		cache.insert(n2, 2);
		// Looking up 1 makes n1 the most recent, so inserting n3 into a window of two evicts n2.
		cache.lookup(1);
		cache.insert(n3, 3);
		assertSame(n1, cache.lookup(1));
		assertNull(cache.lookup(2));
		assertSame(n3, cache.lookup(3));
		cache.remove(1);
		assertNull(cache.lookup(1));
		assertSame(n3, cache.lookup(3));
	}
}
