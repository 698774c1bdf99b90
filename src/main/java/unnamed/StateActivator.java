/*
 * Accepts a state record, a marker and a mode, and changes none of them.
 */
package unnamed;

final class StateActivator {

	static final void activate(Object[] state, byte marker, char mode) {
	}
}
