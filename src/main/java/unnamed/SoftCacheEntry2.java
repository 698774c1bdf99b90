/*
 * Cache entry that holds its value through a SoftReference, so the collector may clear it, after
 * which getValue returns null; isSoft reports true.
 */
package unnamed;

import java.lang.ref.SoftReference;

final class SoftCacheEntry2 extends CacheEntry {

    SoftCacheEntry2(Object value, int size) {
        super(size);
        this.ref = new SoftReference(value);
    }

    private SoftReference ref;

    @Override
    final Object getValue() {
        return this.ref.get();
    }

    @Override
    final boolean isSoft() {
        return true;
    }
}
