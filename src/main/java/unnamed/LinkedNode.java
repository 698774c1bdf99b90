package unnamed;

class LinkedNode extends BaseSound {
    LinkedNode prev;
    long time;
    LinkedNode next;

    final boolean isLinked() {
        if (next == null) {
            return false;
        } else {
            return true;
        }

    }

    final void unlink() {
        if (next == null) {
            return;
        }
        next.prev = prev;
        prev.next = next;
        prev = null;
        next = null;
    }

    protected LinkedNode() {
    }
}
