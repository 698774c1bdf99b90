/*
 * Walks a Queue forward from sentinel.next along next links and keeps its place in one cursor
 * field. next dereferences that cursor, so first must run before it. Either method returns null at
 * the sentinel.
 */
package unnamed;

final class NodeCursor {
	private BaseSound cursor;
	private Queue list;

	final void setList(Queue list) {
		this.list = list;
	}

	final BaseSound first() {
		BaseSound node = this.list.sentinel.next;
		if (node == this.list.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	final BaseSound next() {
		BaseSound node = this.cursor;
		if (node == this.list.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public NodeCursor() {
	}

	NodeCursor(Queue list) {
		this.list = list;
	}
}
