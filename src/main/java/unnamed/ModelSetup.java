/*
 * Accepts a marker and a GL record, and returns without acting on either.
 */
package unnamed;

final class ModelSetup {

	static final void apply(byte marker, Object[] gl) {
	}
}
