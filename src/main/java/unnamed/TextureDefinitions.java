package unnamed;

final class TextureDefinitions {

	/** The map-sprite definition of an id, from the definitions record. */
	static final Object[] get(Object[] definitions, int id, byte marker) {
		// definitions[id] must be an Object[], or the cast throws; marker is never read.
		return (Object[]) definitions[id];
	}
}
