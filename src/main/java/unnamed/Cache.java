package unnamed;

final class Cache {
	/** The global effector registry, read by the particles. */
	static NodeRegistry table = NodeRegistry.instance;
}
