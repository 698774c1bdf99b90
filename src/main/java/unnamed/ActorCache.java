package unnamed;

/** The ring of recycled actors, 1 << CacheConfig.sizeBits long. */
final class ActorCache {
	/**
	 * Eight slots, so any index into the ring must stay below 8.
	 */
	static Actor[] pool = new Actor[8];
}
