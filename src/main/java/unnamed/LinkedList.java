/*
 * A circular doubly linked list of Task nodes built around a sentinel that never leaves the chain,
 * so an empty list is the sentinel pointing at itself. Nodes are added next to sentinel.next and
 * taken from sentinel.prev, so removeFirst returns the oldest node added with addLast. A separate
 * cursor field records where moveNext, pollFirst and removeLast stopped.
 */
package unnamed;

final class LinkedList {
   final void addLast(Task node) {
      // A node still linked elsewhere is unlinked first, so one node is never threaded into two
      // chains.
      if (node.next != null) {
         node.unlink();
      }

      node.next = this.sentinel.next;
      node.prev = this.sentinel;
      node.next.prev = node;
      node.prev.next = node;
   }

   final Task removeFirst() {
      Task node = this.sentinel.prev;
      if (node == this.sentinel) {
         return null;
      } else {
         node.unlink();
         return node;
      }
   }

   static final void insertAfter(Task node, Task anchor) {
      if (node.next != null) {
         node.unlink();
      }

      node.next = anchor.next;
      node.prev = anchor;
      node.next.prev = node;
      node.prev.next = node;
   }

   final boolean isEmpty() {
      return this.sentinel.prev == this.sentinel;
   }

   final Task moveNext() {
      Task node = this.sentinel.next;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.next;
         return node;
      }
   }

   final void clear() {
      // Each pass unlinks the current tail, and the loop ends once only the sentinel remains.
      while(true) {
         Task node = this.sentinel.prev;
         if (node == this.sentinel) {
            this.cursor = null;
            return;
         }

         node.unlink();
      }
   }

   final Task removeLast() {
      // Returns the cursor node without unlinking it and steps the cursor to that node's prev.
      Task node = this.cursor;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.prev;
         return node;
      }
   }

   private Task sentinel;
   private Task cursor;

   final Task pollFirst() {
      Task node = this.sentinel.prev;
      if (node == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = node.prev;
         return node;
      }
   }

   public LinkedList() {
      this.sentinel = new Task();
      this.sentinel.prev = this.sentinel;
      this.sentinel.next = this.sentinel;
   }
}
