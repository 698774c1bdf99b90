package unnamed;

final class DefinitionTransforms {

	/**
	 * The variant of a definition that the client's state selects: the definition's slot 2 holds its variants,
	 * slot 0 of the config its state; null when the state selects none.
	 */
	static final Object[] resolve(boolean marker, Object[] config, Object[] definition) {
		Object[] variants = (Object[]) definition[2];
		int state = ((int[]) config[0])[0];
		// A negative or too large state selects nothing rather than throwing; a state in range may
		// still name a null variant.
		return state >= 0 && state < variants.length ? (Object[]) variants[state] : null;
	}
}
