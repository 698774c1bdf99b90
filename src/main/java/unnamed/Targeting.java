/*
 * Holds a shared pending count; select changes nothing, whatever its arguments are.
 */
package unnamed;

final class Targeting {

	static int pending;

	static final void select(int type, int target, int value, int defaults, boolean flag, int extra) {
	}
}
