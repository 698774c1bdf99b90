/*
 * Circular doubly linked list of BaseSound nodes around a sentinel, with a cursor for stepping
 * through it. addLast links a node right after the sentinel and addFirst right before it.
 * peekFirst unlinks the node it returns, while pollLast leaves its node in place, and linkAfter
 * puts node just before anchor.
 */
package unnamed;

final class Queue {

    BaseSound sentinel;
    private BaseSound cursor;

    final void clear() {
        while (true) {
            BaseSound v = this.sentinel.next;
            if (v == sentinel) {
                break;
            }
            v.unlink();
        }
        this.cursor = null;
    }

    final BaseSound startForward() {
        BaseSound v = this.sentinel.next;
        if (v == sentinel) {
            this.cursor = null;
            return null;
        }
        // startForward and pollLast seed the cursor, and advanceNext and advancePrevious then step
        // it, returning null at the sentinel. Stepping with a null cursor throws
        // NullPointerException, so only continue after a non-null result.
        this.cursor = v.next;
        return v;
    }

    public Queue() {
        this.sentinel = new BaseSound();
        this.sentinel.next = sentinel;
        this.sentinel.prev = sentinel;
    }

    private final void transferAfter(Queue target, BaseSound first) {
        BaseSound temp = this.sentinel.prev;
        this.sentinel.prev = first.prev;
        this.sentinel.prev.next = this.sentinel;
        // For an empty list, first is the sentinel and the splice changes nothing. Otherwise the
        // nodes from first to the tail are appended in order to target's tail, and this list then
        // ends just before first.
        if (first != sentinel) {
            first.prev = target.sentinel.prev;
            first.prev.next = first;
            temp.next = target.sentinel;
            target.sentinel.prev = temp;
        }
    }

    final void moveAllTo(Queue target) {
        transferAfter(target, this.sentinel.next);
    }

    final BaseSound pollLast() {
        BaseSound last = this.sentinel.prev;
        if (this.sentinel == last) {
            this.cursor = null;
            return null;
        }
        this.cursor = last.prev;
        return last;
    }

    static final void linkAfter(BaseSound node, BaseSound anchor) {
        if (node.prev != null) {
            node.unlink();
        }
        node.prev = anchor.prev;
        node.next = anchor;
        node.prev.next = node;
        node.next.prev = node;
    }

    final void addLast(BaseSound node) {
        if (node.prev != null) {
            node.unlink();
        }
        node.prev = sentinel;
        node.next = sentinel.next;
        node.prev.next = node;
        node.next.prev = node;
    }

    final int size() {
        // Counts by walking the whole list, so the cost grows with its length.
        int count = 0;
        BaseSound node = this.sentinel.next;
        while (true) {
            if (node == sentinel) {
                return count;
            }

            node = node.next;
            ++count;
        }
    }

    final void addFirst(BaseSound node) {
        if (node.prev != null) {
            node.unlink();
        }
        node.prev = sentinel.prev;
        node.next = sentinel;
        node.prev.next = node;
        node.next.prev = node;
    }

    final BaseSound peekFirst() {
        BaseSound first = this.sentinel.next;
        if (first == sentinel) {
            return null;
        }
        first.unlink();
        return first;
    }

    final boolean isEmpty() {
        return this.sentinel.next == this.sentinel;
    }

    final BaseSound advancePrevious() {
        BaseSound current = this.cursor;
        if (current == sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.prev;
        return current;
    }

    final BaseSound advanceNext() {
        BaseSound current = this.cursor;
        if (current == sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.next;
        return current;
    }
}
