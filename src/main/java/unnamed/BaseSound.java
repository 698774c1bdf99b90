/*
 * Doubly linked list node with a long key; a null prev means the node is detached, and unlink
 * assumes a linked node also has a next.
 */
package unnamed;

class BaseSound {
	BaseSound next;
	BaseSound prev;
	long key;

	public BaseSound() {
	}

	final void unlink() {
		if (prev == null) return;
		prev.next = next;
		next.prev = prev;
		next = null;
		prev = null;
	}

	final boolean isLinked() {
		if (prev == null) return false;
		return true;
	}
}
