/*
 * Accepts a marker and a GL record, and returns without acting on either.
 */
package unnamed;

final class HintSetup {

	static final void apply(int marker, Object[] gl) {
	}
}
