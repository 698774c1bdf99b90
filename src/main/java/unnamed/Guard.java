/*
 * Accepts a marker and a value, and returns without checking either.
 */
package unnamed;

final class Guard {

	static final void check(byte marker, Object value) {
	}
}
