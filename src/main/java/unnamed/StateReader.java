package unnamed;

final class StateReader {

	/** The value of a setting record. */
	static final int readValue(Object[] setting, boolean marker) {
		return ((int[]) setting[0])[0];
	}
}
