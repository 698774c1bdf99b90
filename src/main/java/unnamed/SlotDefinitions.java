package unnamed;

final class SlotDefinitions {
	/** The emitter definitions by id. */
	static Object[][] definitions;

	static final Object[] get(int id, boolean flag) {
		// Throws if definitions is still null or id is out of range; flag is never read.
		return definitions[id];
	}
}
