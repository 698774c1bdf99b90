/*
 * Cache slot that holds its value only through a SoftReference, so the garbage collector may
 * reclaim it under memory pressure.
 */
package unnamed;

import java.lang.ref.SoftReference;

final class SoftCacheEntry extends CacheSlot {
	SoftCacheEntry(CacheOwner owner, Object val, int ref) {
		super(owner, ref);
		this.ref = new SoftReference(val);
	}

	@Override
	final Object getValue() {
		// Returns null once the referent has been cleared.
		return this.ref.get();
	}

	@Override
	final boolean isSoft() {
		return true;
	}

	private SoftReference ref;
}
