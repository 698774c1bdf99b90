/*
 * Accepts a marker and returns without acting on it.
 */
package unnamed;

final class ModeReset {

	static final void apply(int marker) {
	}
}
