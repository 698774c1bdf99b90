package unnamed;

/**
 * The global registry of effectors by definition id: a hash table linked through LinkedNode's own links, so
 * that its nodes stay in their actors' queues (BaseSound links) at the same time.
 */
final class NodeRegistry {
	/**
	 * 64 buckets; the size must be a power of two because keys are masked, not taken modulo.
	 */
	static NodeRegistry instance = new NodeRegistry(64);

	private final LinkedNode[] buckets;
	private LinkedNode current;
	private long currentKey;

	NodeRegistry(int size) {
		buckets = new LinkedNode[size];
		for (int i = 0; i < size; i++) {
			// Each bucket starts as a sentinel linked to itself, so an empty chain has
			// sentinel.next == sentinel.
			LinkedNode sentinel = buckets[i] = new LinkedNode();
			sentinel.next = sentinel;
			sentinel.prev = sentinel;
		}
	}

	final void put(LinkedNode node, long key) {
		// A non-null next means the node is still in a chain; it leaves that chain before joining
		// this one.
		if (node.next != null)
			node.unlinkDual();
		// Example: key 130 masks to bucket 2 of 64.
		LinkedNode sentinel = buckets[(int) (key & buckets.length - 1)];
		// Appends before the sentinel, at the tail, so nodes with one key come back in insertion
		// order.
		node.prev = sentinel.prev;
		node.next = sentinel;
		node.prev.next = node;
		node.next.prev = node;
		node.key = key;
	}

	/** The first node with this key, or null. */
	final LinkedNode lookup(int key) {
		// The int key widens to long by sign, so it matches keys stored from the same int.
		currentKey = key;
		// One cursor per registry: a lookup during another's iteration restarts it.
		current = buckets[key & buckets.length - 1].next;
		return pollHead();
	}

	/** The next node with the key of the last lookup, or null at the end. */
	final LinkedNode pollHead() {
		if (current == null)
			return null;
		LinkedNode sentinel = buckets[(int) (currentKey & buckets.length - 1)];
		for (; current != sentinel; current = current.next)
			if (current.key == currentKey) {
				LinkedNode node = current;
				current = current.next;
				return node;
			}
		// current stays null after the end, so further polls return null until the next lookup.
		current = null;
		return null;
	}
}
