/*
 * Seeds an array record by returning the record it is given.
 */
package unnamed;

final class ArraySeeder {

	static final Object[] create(String name, Object[] rec, int a, int b) {
		// The name and both ints play no part in the result.
		return rec;
	}
}
