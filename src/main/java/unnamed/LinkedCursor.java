/*
 * Walks an EntryQueue's ring backward from the sentinel through prev links. first() must run
 * before next(), and both return null once the sentinel comes round again.
 */
package unnamed;

final class LinkedCursor {
	private EntryQueue list;
	private LinkedNode cursor;
	
	final LinkedNode first() {
		LinkedNode node = list.sentinel.prev;
		if (node == list.sentinel) {
			cursor = null;
			return null;
		}
		else {
			cursor = node.prev;
			return node;
		}
	}
	
	final LinkedNode next() {
		LinkedNode node = this.cursor;
		if (node == list.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.prev;
		return node;
	}
	
	LinkedCursor(EntryQueue list) {
		this.list = list;
	}
}
