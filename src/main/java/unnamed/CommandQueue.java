/*
 * Makes a command queue by returning the record it is given.
 */
package unnamed;

final class CommandQueue {

	static final Object create(Object[] rec, int size, int marker) {
		return rec;
	}
}
