/*
 * Abstract base for cache entries: it records a size and has subclasses report whether they are
 * soft and what value they hold.
 */
package unnamed;

abstract class CacheEntry extends LinkedNode {
	int size;

	abstract boolean isSoft();

	CacheEntry(int size) {
		this.size = size;
	}

	abstract Object getValue();
}
