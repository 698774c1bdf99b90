package unnamed;

final class StateReader {

	/** The value of a setting record: its first int, 0 for a setting never set. */
	static final int readValue(Object[] setting, boolean marker) {
		return setting == null ? 0 : ((int[]) setting[0])[0];
	}
}
