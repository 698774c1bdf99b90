/*
 * Keeps a circular doubly linked list of RecordBase nodes around a sentinel that links to itself
 * when the list is empty. addLast puts a record right after the sentinel along next3, so walking
 * prev2 from the sentinel visits records oldest first. takeFirst returns the oldest record without
 * removing it and sets a cursor. pollHead then returns the cursor and moves it along prev2.
 */
package unnamed;

final class Holder {
   RecordBase sentinel = new RecordBase();
   private RecordBase cursor;

   final RecordBase takeFirst() {
      RecordBase first = this.sentinel.prev2;
      if (first == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = first.prev2;
         return first;
      }
   }

   final void addLast(RecordBase record) {
      if (record.next3 != null) {
         record.unlink2();
      }

      record.next3 = this.sentinel.next3;
      record.prev2 = this.sentinel;
      record.next3.prev2 = record;
      record.prev2.next3 = record;
   }

   final void clear() {
      while (true) {
         RecordBase first = this.sentinel.prev2;
         if (first == this.sentinel) {
            this.cursor = null;
            return;
         }

         first.unlink2();
      }
   }

   final int size() {
      RecordBase node = this.sentinel.prev2;
      int count = 0;

      for (; node != this.sentinel; node = node.prev2) {
         ++count;
      }

      return count;
   }

   public Holder() {
      this.sentinel.prev2 = this.sentinel;
      this.sentinel.next3 = this.sentinel;
   }

   /**
    * Call takeFirst first: with a null cursor the else branch dereferences null.
    */
   final RecordBase pollHead() {
      RecordBase current = this.cursor;
      RecordBase result;
      if (current == this.sentinel) {
         this.cursor = null;
         result = null;
      } else {
         this.cursor = current.prev2;
         result = current;
      }

      return result;
   }
}
