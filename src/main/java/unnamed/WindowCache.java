/*
 * Holds LinkedNodes by long key up to capacity, using map for lookup and the order queue for
 * recency, oldest first. credits counts free slots: insert spends one or, with none left, evicts
 * the oldest node, while remove gives one back and lookup moves a found node to the back.
 */
package unnamed;

final class WindowCache {

    final LinkedNode lookup(long key) {
      LinkedNode node = (LinkedNode)this.map.findByKey(key);
      if (node != null) {
         this.order.addLast(node);
      }

      return node;
   }

    final void remove(long key) {
      LinkedNode node = (LinkedNode)this.map.findByKey(key);
      if (node != null) {
         node.unlink();
         node.unlinkDual();
         ++this.credits;
      }

   }

    final void clear() {
      this.order.clear();
      this.map.clear();
      // clear also makes a fresh sentinel, so insert no longer recognises the old one.
      this.sentinel = new LinkedNode();
      this.credits = this.capacity;
   }

    final void insert(LinkedNode node, long key) {
      if (this.credits == 0) {
         LinkedNode oldest = this.order.removeFirst();
         oldest.unlink();
         oldest.unlinkDual();
         if (oldest == this.sentinel) {
            LinkedNode next = this.order.removeFirst();
            next.unlink();
            next.unlinkDual();
         }
      } else {
         --this.credits;
      }

      this.map.put(node, key);
      this.order.addLast(node);
   }

    WindowCache(int capacity) {
      this.sentinel = new LinkedNode();
      this.order = new EntryQueue();
      this.capacity = capacity;
      this.credits = capacity;

      int buckets;
      // A capacity of 10 gives 8 buckets, and a capacity of 1 or 2 gives 1.
      for(buckets = 1; buckets + buckets < capacity; buckets = buckets + buckets) {
         ;
      }

      this.map = new IntKeyedCache(buckets);
   }

    private int credits;
    private EntryQueue order;
    private IntKeyedCache map;
    private int capacity;
    private LinkedNode sentinel;

}
