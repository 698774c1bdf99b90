/*
 * Accepts two objects and a marker, and returns without acting on them.
 */
package unnamed;

final class Hooks {

	static final void invoke(Object a, int marker, Object b) {
	}
}
