package unnamed;

final class NodeDefinitions {
	/** The effector definitions by id. */
	static Object[][] definitions;

	static final Object[] get(int marker, int id) {
		// definitions must be set first; an id outside it throws.
		return definitions[id];
	}
}
