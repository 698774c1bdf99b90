/*
 * Reads an int array held in a slot of a record.
 */
package unnamed;

final class ArrayReader {

	static final int[] readInts(int marker, Object[] rec, int index) {
		// The record's own array is returned, so writes through it change the record; a non-int[]
		// slot throws ClassCastException.
		return (int[]) rec[index];
	}
}
