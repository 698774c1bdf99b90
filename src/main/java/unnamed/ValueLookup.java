/*
 * Reads the int at index from the int array in the setting's first slot.
 */
package unnamed;

final class ValueLookup {

	static final int lookup(Object[] setting, int index) {
		return ((int[]) setting[0])[index];
	}
}
