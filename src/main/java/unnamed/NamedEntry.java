/*
 * Adds an int index and a String label to BaseSound's fields.
 */
package unnamed;

class NamedEntry extends BaseSound {
   int index;
   String label;

   protected NamedEntry() {
   }
}
