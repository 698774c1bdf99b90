/*
 * Adds a second pair of links, prev2 and next3. unlink2 detaches through them and clears both, so
 * a repeated unlink2 does nothing.
 */
package unnamed;

class RecordBase extends Task{

    protected RecordBase() {
    }
    
    /**
     * alias of prev
     */
    RecordBase prev2;

    /**
     * alias of next
     */
    RecordBase next3;

    final void unlink2() {
        if (this.next3 == null) {
            return;
        }
        this.next3.prev2 = this.prev2;
        this.prev2.next3 = this.next3;
        this.prev2 = null;
        this.next3 = null;
    }
}
