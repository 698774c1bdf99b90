/*
 * LinkedNode adds a second pair of links, prev and next, to BaseSound so that a node can sit in
 * another list as well. unlinkDual splices it out of that list; next alone decides whether it is
 * linked.
 */
package unnamed;

class LinkedNode extends BaseSound {
    LinkedNode prev;
    long age;
    LinkedNode next;

    final boolean isDualLinked() {
        if (next == null) {
            return false;
        } else {
            return true;
        }

    }

    final void unlinkDual() {
        if (next == null) {
            return;
        }
        next.prev = prev;
        // When next is set, prev must also be set, or this line throws.
        prev.next = next;
        prev = null;
        next = null;
    }

    protected LinkedNode() {
    }
}
