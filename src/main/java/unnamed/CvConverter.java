/*
 * Wraps a cache slot's owner, value and size in a new SoftCacheEntry.
 */
package unnamed;

final class CvConverter extends Transformer
{
    @Override
    final CacheSlot transform(CacheSlot value)
    {
        return new SoftCacheEntry(value.owner, value.getValue(), value.size);
    }
}
