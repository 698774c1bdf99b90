/*
 * Fetches the object-array element held at one slot of a descriptor record.
 */
package unnamed;

final class OperandReader {

	static final Object[] read(Object[] descriptor, int slot) {
		return (Object[]) descriptor[slot];
	}
}
