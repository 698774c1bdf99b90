/*
 * Keeps values by long key within a weight budget, with each entry linked both into the hash index
 * for lookup and into the entries queue, oldest at the front. weight is the room left: putWeighted
 * subtracts the new size and evicts from the front until weight is non-negative, and removing an
 * entry adds its size back. expire ages entries and swaps old ones for soft entries, take turns a
 * soft entry back into a ValueNode, and the poll, take and expire paths drop entries whose value
 * has been cleared.
 */
package unnamed;

final class LruCache {

    /**
     * Does nothing when no reference factory is configured. Otherwise each call ages every
     * ordinary entry by one, so with maxAge 2 an entry not re-added by take for three calls
     * becomes soft; soft entries whose value is gone are removed, and live soft ones are skipped.
     */
    final void expire(int maxAge) {
      if (CacheConfig.referenceFactory != null) {
         CacheEntry entry = (CacheEntry)this.entries.startCursor();

         while(true) {
            CacheEntry softEntry;
            label144: {
               try {
                  if (entry == null) {
                     return;
                  }

                  if (entry.isSoft()) {
                     try {
                        if (entry.getValue() == null) {
                           entry.unlink();
                           entry.unlinkDual();
                           this.weight += entry.size;
                           break label144;
                        }
                     } catch (IllegalStateException e) {
                        throw e;
                     }

                     try {
                        break label144;
                     } catch (IllegalStateException e) {
                        throw e;
                     }
                  }
               } catch (IllegalStateException e) {
                  throw e;
               }

               long age = ++entry.age;
               softEntry = null;

               try {
                  // entries not accessed for too long are replaced by a soft entry
                  if (age > (long)maxAge) {
                     // weight is not adjusted here, so the entry's size stays counted after the
                     // swap.
                     softEntry = CacheConfig.referenceFactory.convert(entry);
                     this.index.put(softEntry, entry.key);
                     EntryQueue.insertBefore(softEntry, entry);
                     entry.unlink();
                     entry.unlinkDual();
                  }
               } catch (IllegalStateException e) {
                  throw e;
               }
            }

            entry = (CacheEntry)this.entries.next();
         }
      }
   }

    /**
     * Does nothing for null, so removeKey can pass the lookup result for an unknown key straight
     * in.
     */
    private void evict(CacheEntry entry) {
      try {
         if (entry != null) {
            entry.unlink();
            entry.unlinkDual();
            this.weight += entry.size;
         }
      } catch (IllegalStateException e) {
         throw e;
      }
   }

    final void clear() {
      this.entries.clear();
      this.index.clear();
      this.weight = this.capacity;
   }

    final void putWeighted(Object value, long key, int size) {
      try {
         // A value larger than the whole capacity could never fit, so it is rejected before
         // anything is evicted.
         if (size > this.capacity) {
            throw new IllegalStateException();
         }
      } catch (IllegalStateException e) {
         throw e;
      }

       // Dropping the old entry for this key first returns its size to weight, so a replacement is
       // never counted twice.
       this.removeKey(key);
      this.weight -= size;

      // Example: capacity 10, weight 3 and size 5 give weight -2, and front entries are evicted
      // until their sizes bring weight back to 0 or more.
      while(this.weight < 0) {
         CacheEntry oldest = (CacheEntry)this.entries.removeFirst();

         try {
            this.evict(oldest);
         } catch (IllegalStateException e) {
            throw e;
         }
      }

      ValueNode entry = new ValueNode(value, size);
      this.index.put(entry, key);
      this.entries.addLast(entry);
      entry.age = 0L;
   }

    final void removeKey(long key) {
      CacheEntry entry = (CacheEntry)this.index.findByKey(key);
      this.evict(entry);
   }

    final void put(Object value, long key) {
       this.putWeighted(value, key, 1);
   }

    final int countEvictable() {
      int count = 0;
      CacheEntry entry = (CacheEntry)this.entries.startCursor();

      while(true) {
         try {
            if (entry == null) {
               return count;
            }

            if (!entry.isSoft()) {
               ++count;
            }
         } catch (IllegalStateException e) {
            throw e;
         }

         entry = (CacheEntry)this.entries.next();
      }
   }

    final int getCapacity() {
      return this.capacity;
   }

    final int getWeight() {
      return this.weight;
   }

    LruCache(int capacity) {
      this(capacity, capacity);
   }

    LruCache(int capacity, int maxBuckets) {
      this.entries = new EntryQueue();
      this.capacity = capacity;
      this.weight = capacity;

      // bucket count is a power of two, limited by capacity and maxBuckets
      int buckets;
      // With capacity 100 and maxBuckets 100 this stops at 64, because 128 is not below 100; with
      // maxBuckets 16 it stops at 16.
      for(buckets = 1; buckets + buckets < capacity && buckets < maxBuckets; buckets = buckets + buckets) {
         ;
      }

      this.index = new IntKeyedCache(buckets);
   }

    /**
     * Drops every soft entry, cleared or not, and returns its size to weight.
     */
    final void removeExpired() {
      CacheEntry entry = (CacheEntry)this.entries.startCursor();

      while(true) {
         try {
            if (entry == null) {
               return;
            }

            if (entry.isSoft()) {
               entry.unlink();
               entry.unlinkDual();
               this.weight += entry.size;
            }
         } catch (IllegalStateException e) {
            throw e;
         }

         entry = (CacheEntry)this.entries.next();
      }
   }

    /**
     * Uses index.next() rather than index.first(), so it carries on the walk that pollHead began
     * instead of restarting it.
     */
    final Object pollTail() {
      CacheEntry entry = (CacheEntry)this.index.next();

      while(entry != null) {
         Object value = entry.getValue();
         if (value != null) {
            return value;
         }

         CacheEntry cleared = entry;
         // The successor is fetched before the cleared entry is unlinked, so the walk never steps
         // on from a removed node.
         entry = (CacheEntry)this.index.next();
         cleared.unlink();
         cleared.unlinkDual();
         this.weight += cleared.size;
      }

      return null;
   }

    final Object pollHead() {
      CacheEntry entry = (CacheEntry)this.index.first();

      while(entry != null) {
         Object value = entry.getValue();
         if (value != null) {
            return value;
         }

         CacheEntry cleared = entry;
         entry = (CacheEntry)this.index.next();
         cleared.unlink();
         cleared.unlinkDual();
         this.weight += cleared.size;
      }

      return null;
   }

    /**
     * A hit is re-added at the back with age 0. A soft hit is replaced by a new ValueNode of the
     * same size, leaving weight unchanged, and a cleared hit is removed and returns null, like a
     * missing key.
     */
    final Object take(long key) {
      CacheEntry entry = (CacheEntry)this.index.findByKey(key);
      if (entry == null) {
         return null;
      } else {
         Object value = entry.getValue();
         if (value == null) {
            entry.unlink();
            entry.unlinkDual();
            this.weight += entry.size;
            return null;
         } else {
            CacheEntry hardEntry;
            if (entry.isSoft()) {
               hardEntry = new ValueNode(value, entry.size);
               this.index.put(hardEntry, entry.key);
               this.entries.addLast(hardEntry);
               hardEntry.age = 0L;
               entry.unlink();
               entry.unlinkDual();
            } else {
               this.entries.addLast(entry);
               entry.age = 0L;
            }

            return value;
         }
      }
   }

    /**
     * Recency order: putWeighted evicts from the front, and take puts used entries at the back.
     */
    private EntryQueue entries;
    private int capacity;
    private IntKeyedCache index;
    /**
     * Room left, between 0 and capacity after each call; clear resets it to capacity.
     */
    private int weight;

}
