/*
 * Walks every node of a LongHashTable bucket by bucket, treating each buckets entry as the head of
 * a ring that ends when next comes back to that head. index is one past the bucket being walked,
 * nextNode is the node to hand out next, and lastReturned lets remove unlink whatever next last
 * returned.
 */
package unnamed;

import java.util.Iterator;

final class NodeListIterator implements Iterator {
   private int index;
   private BaseSound nextNode;
   private LongHashTable list;
   private BaseSound lastReturned = null;

   @Override
   public final void remove() {
      try {
         if(null == this.lastReturned) {
            throw new IllegalStateException();
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      this.lastReturned.unlink();
      this.lastReturned = null;
   }

   @Override
   public final boolean hasNext() {
      try {
         // Unlike next, this can move index past empty buckets and point nextNode at the first
         // node found, so a following next returns it directly.
         if(this.nextNode != this.list.buckets[-1 + this.index]) {
            return true;
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      while(true) {
         while(this.index < this.list.bucketCount) {
            try {
               if(this.list.buckets[this.index++].next != this.list.buckets[-1 + this.index]) {
                  this.nextNode = this.list.buckets[-1 + this.index].next;
                  return true;
               }
            } catch (IllegalStateException e) {
               throw e;
            }

            this.nextNode = this.list.buckets[-1 + this.index];
         }

         return false;
      }
   }

   /**
    * Needs at least one bucket; if bucket 0 is empty, nextNode starts at its head, which next and
    * hasNext treat as the cue to scan onward.
    */
   private final void reset() {
      this.nextNode = this.list.buckets[0].next;
      this.index = 1;
      this.lastReturned = null;
   }

   @Override
   public final Object next() {
      // With two buckets, bucket 0 empty and bucket 1 holding A, the first call sees head 0, scans
      // to bucket 1 and returns A; the second sees head 1, finds index equal to bucketCount and
      // returns null instead of throwing.
      if(this.nextNode != this.list.buckets[-1 + this.index]) {
         BaseSound node = this.nextNode;
         this.nextNode = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.index < this.list.bucketCount) {
            BaseSound node = this.list.buckets[this.index++].next;

            try {
               if(node != this.list.buckets[-1 + this.index]) {
                  this.nextNode = node.next;
                  this.lastReturned = node;
                  return node;
               }
            } catch (IllegalStateException e) {
               throw e;
            }
         }

         return null;
      }
   }

   NodeListIterator(LongHashTable list) {
      this.list = list;
      this.reset();
   }
}
