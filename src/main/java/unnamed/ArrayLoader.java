/*
 * Loads an array record by returning the record it is given.
 */
package unnamed;

final class ArrayLoader {

	static final Object[] load(String a, Object[] rec, String b, int c, String d, int e) {
		// The four other arguments play no part in the result.
		return rec;
	}
}
