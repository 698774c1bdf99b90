package unnamed;

/**
 * table and flag are never read; setting[0] must hold an int array.
 */
final class StateApplier {

	/** Sets the value of the setting record. */
	static final void apply(Object[] table, boolean flag, int value, Object[] setting) {
		((int[]) setting[0])[0] = value;
	}
}
