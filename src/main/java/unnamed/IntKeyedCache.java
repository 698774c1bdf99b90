/*
 * Hash table of BaseSound nodes keyed by long values, in which each bucket is a circular doubly
 * linked list closed by a sentinel made in the constructor. A node's bucket is key & (bucketCount
 * - 1), so every bucket is reachable only when the count is a power of two. Two independent
 * cursors live in fields: findByKey and findNext walk one bucket for matching keys, while first
 * and next walk every node in bucket order. put moves a node to the tail of its bucket, and equal
 * keys may coexist.
 */
package unnamed;

final class IntKeyedCache
{
	BaseSound buckets[];
	int bucketCount;
	private int bucketCursor = 0;
	private BaseSound currentNode;
	private long currentKey;
	private BaseSound nextNode;

	/**
	 * Starts a key search and returns the first match, leaving currentNode after it so findNext
	 * can return further nodes with the same key; with 8 buckets, key 13 searches bucket 5.
	 */
	final BaseSound findByKey(long key)
	{
		this.currentKey = key;
		BaseSound sentinel = buckets[(int) (key & (long) (bucketCount - 1))];
		currentNode = sentinel.next;
		while (currentNode != sentinel)
		{
			if (currentNode.key == key)
			{
				BaseSound temp = currentNode;
				currentNode = currentNode.next;
				return temp;
			}
			currentNode = currentNode.next;
		}
		currentNode = null;
		return null;
	}

	/**
	 * destArray needs room for size() entries, filled in bucket order; returns how many were
	 * written.
	 */
	final int fillArray(BaseSound[] destArray)
	{
		int index = 0;

		for (int bucket = 0; bucket < bucketCount; bucket++)
		{
			BaseSound sentinel = buckets[bucket];

			for (BaseSound node = sentinel.next; node != sentinel; node = node.next)
			{
				destArray[index++] = node;
			}
		}

		return index;
	}

	/**
	 * Counts by walking every list, so the cost grows with buckets plus entries.
	 */
	final int size()
	{
		int count = 0;

		for (int bucket = 0; bucket < bucketCount; bucket++)
		{
			BaseSound sentinel = buckets[bucket];

			for (BaseSound entry = sentinel.next; entry != sentinel; entry = entry.next)
			{
				count++;
			}
		}

		return count;
	}

	final int getBucketCount()
	{
		return bucketCount;
	}

	final BaseSound first()
	{
		this.bucketCursor = 0;
		return next();
	}

	final BaseSound next()
	{
		BaseSound result;

		// nextNode holds the successor captured before the last return, so that node can be
		// unlinked without breaking the walk; reaching a bucket's sentinel moves on to the next
		// bucket.
		if (this.bucketCursor > 0 && this.nextNode != this.buckets[this.bucketCursor - 1])
		{
			result = this.nextNode;
			this.nextNode = result.next;
			return result;
		}
		else
		{
			// Skips empty buckets and returns null when the buckets run out.
			while (this.bucketCursor < this.bucketCount)
			{
				result = this.buckets[this.bucketCursor++].next;

				if (result != this.buckets[this.bucketCursor - 1])
				{
					this.nextNode = result.next;
					return result;
				}
			}

			return null;
		}
	}

	/**
	 * Unlinks the head node repeatedly until the sentinel points to itself; afterwards findNext
	 * returns null.
	 */
	final void clear()
	{
		int pos = 0;
		while (pos < bucketCount)
		{
			BaseSound sentinel = buckets[pos];

			while (true)
			{
				BaseSound bs = sentinel.next;

				if (bs == sentinel)
				{
					pos++;
					break;
				}

				bs.unlink();
			}
		}

		currentNode = null;
		nextNode = null;
	}

	/**
	 * Continues the search begun by findByKey within the same bucket and returns null once that
	 * bucket is exhausted.
	 */
	final BaseSound findNext()
	{
		if (this.currentNode == null)
		{
			return null;
		}
		else
		{
			BaseSound sentinel = this.buckets[(int) (this.currentKey & (long) (this.bucketCount - 1))];

			while (this.currentNode != sentinel)
			{
				if (this.currentNode.key == this.currentKey)
				{
					BaseSound result = this.currentNode;
					this.currentNode = this.currentNode.next;
					return result;
				}

				this.currentNode = this.currentNode.next;
			}

			this.currentNode = null;
			return null;
		}
	}

	final void put(BaseSound node, long key)
	{
		// A non-null prev means the node is linked somewhere, so it is detached before being
		// spliced in just before the sentinel, at the bucket tail.
		if (node.prev != null)
		{
			node.unlink();
		}

		BaseSound sentinel = buckets[(int) (key & (long) (bucketCount - 1))];
		node.prev = sentinel.prev;
		node.next = sentinel;
		node.prev.next = node;
		node.next.prev = node;
		node.key = key;
	}

	IntKeyedCache(int bucketCount)
	{
		this.bucketCount = bucketCount;
		this.buckets = new BaseSound[bucketCount];

		for (int index = 0; index < bucketCount; index++)
		{
			// A sentinel pointing to itself marks an empty bucket.
			BaseSound sentinel = this.buckets[index] = new BaseSound();
			sentinel.next = sentinel;
			sentinel.prev = sentinel;
		}

	}
}
