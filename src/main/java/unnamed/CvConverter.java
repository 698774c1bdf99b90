package unnamed;

final class CvConverter extends Transformer
{
    @Override
    final CacheSlot transform(CacheSlot value)
    {
        return new SoftCacheEntry(value.id, value.get(), value.size);
    }
}
