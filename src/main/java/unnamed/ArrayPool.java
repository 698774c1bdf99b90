/*
 * Releases an array with a code; the release body is empty.
 */
package unnamed;

final class ArrayPool {

	static final void release(Object[] array, int code) {
	}
}
