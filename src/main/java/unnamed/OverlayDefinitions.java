package unnamed;

final class OverlayDefinitions {

	/** The underlay definition at a 0-based index, from the definitions record. */
	static final Object[] get(byte marker, Object[] definitions, int index) {
		// No bounds check: an index outside the record throws.
		return (Object[]) definitions[index];
	}
}
