package unnamed;

final class ObjectPool {
	/** The ring of released particles. */
	static Slot[] recycled = new Slot[1024];
}
