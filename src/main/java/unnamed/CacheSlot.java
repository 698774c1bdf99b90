/*
 * A linked cache entry that carries its owner key and a size.
 */
package unnamed;

abstract class CacheSlot extends LinkedNode {
	CacheOwner owner;
	/**
	 * The size the entry counts for, as its creator gives it.
	 */
	int size;

	CacheSlot(CacheOwner owner, int size) {
		this.owner = owner;
		this.size = size;
	}

	abstract Object getValue();

	abstract boolean isSoft();
}
