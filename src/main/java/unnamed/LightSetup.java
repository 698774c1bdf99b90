/*
 * Accepts a GL record, a marker and an enabled flag, and returns without acting on them.
 */
package unnamed;

final class LightSetup {

	static final void apply(Object[] gl, int marker, boolean enabled) {
	}
}
