package unnamed;

final class DefinitionLookup {

	/** The scenery definition of an id, from the definitions record. */
	static final Object[] get(int marker, Object[] definitions, int id) {
		// The id must lie within the record; an unset id gives null.
		return (Object[]) definitions[id];
	}
}
