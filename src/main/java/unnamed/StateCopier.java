/*
 * Copies as many leading elements as both arrays hold; any further target slots stay untouched.
 */
package unnamed;

final class StateCopier {

	static final void copy(Object[] source, Object[] target, int marker) {
		System.arraycopy(source, 0, target, 0, Math.min(source.length, target.length));
	}
}
