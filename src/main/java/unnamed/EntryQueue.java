/*
 * Keeps nodes in a circular doubly linked ring anchored by a sentinel that links to itself when
 * the ring is empty. addLast places nodes at sentinel.next, while removeFirst and the cursor walk
 * start at sentinel.prev and follow prev links, so nodes come out in the order they were added. A
 * single cursor field is shared by startCursor and next, so only one walk can run at a time.
 */
package unnamed;

final class EntryQueue {
	/**
	 * Places node just before after in next links, which puts it right after after in the
	 * prev-ordered walk. A node whose next is non-null is unlinked first, so it is moved rather
	 * than linked twice.
	 */
	static final void insertAfter(LinkedNode node, LinkedNode after) {
		if (node.next != null) {
			node.unlinkDual();
		}

		node.next = after;
		node.prev = after.prev;
		node.prev.next = node;
		node.next.prev = node;
	}

	final LinkedNode removeFirst() {
		LinkedNode node = this.sentinel.prev;
		if (node == this.sentinel) {
			return null;
		} else {
			node.unlinkDual();
			return node;
		}
	}

	/**
	 * next must follow startCursor, which sets the cursor. It returns null once the walk reaches
	 * the sentinel.
	 */
	final LinkedNode next() {
		LinkedNode node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev;
			return node;
		}
	}

	final void clear() {
		while (true) {
			LinkedNode node = this.sentinel.prev;
			if (node == this.sentinel) {
				this.cursor = null;
				return;
			}

			node.unlinkDual();
		}
	}

	final int size() {
		int i = 0;
		for (LinkedNode node = this.sentinel.prev; node != this.sentinel; node = node.prev) {
			i++;
		}

		return i;
	}

	LinkedNode sentinel = new LinkedNode();

	public EntryQueue() {
		this.sentinel.prev = this.sentinel;
		this.sentinel.next = this.sentinel;
	}

	final void addLast(LinkedNode node) {
		if (node.next != null) {
			node.unlinkDual();
		}

		node.next = this.sentinel.next;
		node.prev = this.sentinel;
		node.next.prev = node;
		node.prev.next = node;
	}

	/**
	 * Places node right after before in next links, which puts it just ahead of before in the
	 * walk.
	 */
	static final void insertBefore(LinkedNode node, LinkedNode before) {
		if (node.next != null) {
			node.unlinkDual();
		}

		node.next = before.next;
		node.prev = before;
		node.next.prev = node;
		node.prev.next = node;
	}

	private LinkedNode cursor;

	final LinkedNode startCursor() {
		LinkedNode node = this.sentinel.prev;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.prev;
			return node;
		}
	}
}
