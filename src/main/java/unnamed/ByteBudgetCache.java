/*
 * Caches values keyed by an owner's hash within a size budget: capacity is the total and available
 * is what remains. Each entry is linked into a hash table for lookup and into a queue whose front
 * is evicted first. Both get and insert put entries at the back with age zero, so the front holds
 * the entries used least recently. Soft entries whose value was collected are dropped lazily, and
 * their size is credited back.
 */
package unnamed;

final class ByteBudgetCache {

	private EntryQueue queue = new EntryQueue();
	private IntKeyedCache table;
	private int capacity;
	private int available;

	// Drops soft entries whose value is gone and converts entries older than maxAge.
	final void expire(int maxAge) {
		// Without a factory no entry can be converted, so the whole pass is skipped, including the
		// dropping of collected soft entries.
		if (null == Transformer.factory) {
			return;
		}
		CacheSlot slot = (CacheSlot) queue.startCursor();
		try {
			while (slot != null) {
				try {
					if (slot.isSoft()) {
						try {
							if (slot.getValue() == null) {
								slot.unlink();
								slot.unlinkDual();
								available += slot.size;
							}
							slot = (CacheSlot) queue.next();
							continue;
						} catch (IllegalStateException ex) {
							throw ex;
						}
					}
					try {
						slot.age += 1L;
					} catch (IllegalStateException ex) {
						throw ex;
					}
					if (slot.age > maxAge) {
						// The replacement keeps the old key and is placed next to the old entry in
						// the queue, so its place in eviction order is kept.
						CacheSlot moved = Transformer.factory.transform(slot);
						table.put(moved, slot.key);
						EntryQueue.insertAfter(moved, slot);
						slot.unlink();
						slot.unlinkDual();
					}
				} catch (IllegalStateException ex) {
					throw ex;
				}
				slot = (CacheSlot) queue.next();
			}
		} catch (IllegalStateException ex) {
			throw ex;
		}
	}

	private final void insert(Object value, CacheOwner owner, int size) {
		if (size > capacity) {
			throw new IllegalStateException();
		}
		// Any existing entry for the same owner is released first, which credits its size back, so
		// replacing a value is not counted twice.
		evict(owner);
		available -= size;
		// Evicts from the front until the new size fits. For example, with 3 available and size 5,
		// available drops to -2 and front entries are released until it is at least 0.
		while (available < 0) {
			CacheSlot evicted = (CacheSlot) queue.removeFirst();
			releaseEntry(evicted);
		}
		CacheSlot slot = new ValueEntry(owner, value, size);
		table.put(slot, owner.hashKey());
		queue.addLast(slot);
		slot.age = 0L;
	}

	final void clear() {
		queue.clear();
		table.clear();
		available = capacity;
	}

	private final void releaseEntry(CacheSlot slot) {
		try {
			if (slot != null) {
				slot.unlink();
				slot.unlinkDual();
				available += slot.size;
			}
		} catch (IllegalStateException ex) {
			throw ex;
		}
	}

	final Object get(CacheOwner owner) {
		long hash = owner.hashKey();
		CacheSlot slot = (CacheSlot) table.findByKey(hash);
		try {
			while (slot != null) {
				try {
					if (slot.owner.matches(owner)) {
						Object data = slot.getValue();
						if (data == null) {
							slot.unlink();
							slot.unlinkDual();
							available += slot.size;
							slot = (CacheSlot) table.findNext();
							continue;
						}
						// A soft hit is replaced by a strong entry of the same size under the same
						// key, so available is unchanged and the value stays reachable while it is
						// cached.
						if (slot.isSoft()) {
							CacheSlot fresh = new ValueEntry(owner, data, slot.size);
							table.put(fresh, slot.key);
							queue.addLast(fresh);
							fresh.age = 0L;
							slot.unlink();
							slot.unlinkDual();
						} else {
							queue.addLast(slot);
							slot.age = 0L;
						}
						return data;
					}
				} catch (IllegalStateException ex) {
					throw ex;
				}
				slot = (CacheSlot) table.findNext();
			}
		} catch (IllegalStateException ex) {
			throw ex;
		}
		return null;
	}

	final int getAvailable() {
		return available;
	}

	final void put(Object value, CacheOwner owner) {
		// Every put costs one unit, so for values added this way capacity works as an entry count.
		insert(value, owner, 1);
	}

	final void releaseAll() {
		CacheSlot slot = (CacheSlot) queue.startCursor();
		try {
			while (slot != null) {
				if (slot.isSoft()) {
					slot.unlink();
					slot.unlinkDual();
					available += slot.size;
				}
				slot = (CacheSlot) queue.next();
			}
		} catch (IllegalStateException ex) {
			throw ex;
		}
	}

	private final void evict(CacheOwner owner) {
		long hash = owner.hashKey();
		CacheSlot slot = (CacheSlot) table.findByKey(hash);
		try {
			while (slot != null) {
				if (slot.owner.matches(owner)) {
					break;
				}
				slot = (CacheSlot) table.findNext();
			}
		} catch (IllegalStateException ex) {
			throw ex;
		}
		if (null != slot) {
			releaseEntry(slot);
		}
	}

	final int getCapacity() {
		return capacity;
	}

	ByteBudgetCache(int capacity) {
		this.capacity = capacity;
		available = capacity;
		int bucketCount;
		// Picks the smallest power of two whose double is at least capacity: capacity 100 gives
		// 64, and capacity 1 or 2 gives 1.
		for (bucketCount = 1; bucketCount + bucketCount < capacity; bucketCount += bucketCount)
			;
		table = new IntKeyedCache(bucketCount);
	}
}
