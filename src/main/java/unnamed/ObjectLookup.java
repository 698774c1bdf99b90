package unnamed;

/** The definition records by id ([4] the name), null for an id without one. */
final class ObjectLookup {
	/**
	 * Empty until filled, so every lookup returns null before then.
	 */
	static Object[][] definitions = new Object[0][];

	static final Object[] lookup(int marker, int id) {
		return id >= 0 && id < definitions.length ? definitions[id] : null;
	}
}
