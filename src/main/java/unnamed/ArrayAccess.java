/*
 * Prepares an array-access state record; the prepare body is empty.
 */
package unnamed;

final class ArrayAccess {

	static final void prepare(int marker, Object[] state) {
	}
}
