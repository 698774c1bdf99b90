/*
 * Enables state on a GL record; the apply body is empty.
 */
package unnamed;

final class EnableSetup {

	static final void apply(byte marker, Object[] gl) {
	}
}
