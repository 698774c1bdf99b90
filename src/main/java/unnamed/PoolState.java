package unnamed;

final class PoolState {
	/** Where the next recycled actor goes in ActorCache.pool. */
	static int releaseIndex;
}
