package unnamed;

abstract class CacheEntry extends LinkedNode {
	int size;

	abstract boolean isActive();

	CacheEntry(int size) {
		this.size = size;
	}

	abstract Object getData();
}
