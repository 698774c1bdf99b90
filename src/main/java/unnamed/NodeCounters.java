package unnamed;

final class NodeCounters {
	/** The effectors in the global registry. */
	static int registered;
}
