/*
 * Doubly linked node; unlink splices it out and clears both links when next is set.
 */
package unnamed;

class Task {
   Task prev;
   Task next;

   final void unlink() {
      if (this.next != null) {
         this.next.prev = this.prev;
         this.prev.next = this.next;
         this.next = null;
         this.prev = null;
      }

   }

   protected Task() {
   }
}
