/*
 * Checks three hash tables: IntKeyedCache, which holds several nodes under one int key and walks
 * all of them, LongHashTable, which iterates and removes through java.util.Iterator, and
 * IntHashTable, which maps each key to its index in the array it was built from.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class HashTablesTest {

	@Test
	void intKeyedCacheFindsEveryNodeOfAKeyAndWalksTheBuckets() {
		IntKeyedCache table = new IntKeyedCache(4);
		TextNode k1 = new TextNode("k1"), k5 = new TextNode("k5"), k5b = new TextNode("k5b"), k2 = new TextNode("k2");
		table.put(k1, 1);
		table.put(k5, 5);
		table.put(k5b, 5);
		table.put(k2, 2);
		// findByKey returns the first node for a key, and findNext returns the later nodes with
		// the same key in the order they were put, then null.
		assertSame(k5, table.findByKey(5));
		assertSame(k5b, table.findNext());
		assertNull(table.findNext());
		assertNull(table.findByKey(9));
		List<BaseSound> all = List.of(k1, k5, k5b, k2);
		// In this case the walk over the buckets yields the nodes in insertion order, and
		// NodeIterator gives the same sequence.
		assertEquals(all, List.of(table.first(), table.next(), table.next(), table.next()));
		assertNull(table.next());
		NodeIterator it = new NodeIterator(table);
		assertEquals(all, List.of(it.first(), it.next(), it.next(), it.next()));
		// fillArray returns the number of nodes it copied.
		assertEquals(4, table.fillArray(new BaseSound[4]));
		table.clear();
		assertEquals(0, table.size());
	}

	@Test
	void longHashTableIteratesAndRemovesThroughItsIterator() {
		LongHashTable table = new LongHashTable(8);
		TextNode l1 = new TextNode("L1"), l2 = new TextNode("L2");
		// A key of 1L << 40 lies above the int range, so the full long is used for lookup.
		table.insert(l1, 1L << 40);
		table.insert(l2, 3);
		assertSame(l1, table.find(1L << 40));
		assertNull(table.find(4));
		List<Object> seen = new ArrayList<>();
		for (Object node : table)
			seen.add(node);
		assertEquals(List.of(l1, l2), seen);
		Iterator<?> it = table.iterator();
		it.next();
		// Removing through the iterator unlinks l1 from the table, so forEach sees only l2.
		it.remove();
		seen.clear();
		table.forEach(seen::add);
		assertEquals(List.of(l2), seen);
	}

	@Test
	void intHashTableMapsKeysToTheirIndex() {
		IntHashTable table = new IntHashTable(new int[] { 100, 7, -3, 15 });
		assertEquals(List.of(0, 1, 2, 3), List.of(table.find(100), table.find(7), table.find(-3), table.find(15)));
		// A key that was not in the array gives -1.
		assertEquals(-1, table.find(8));
	}
}
