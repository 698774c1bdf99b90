/*
 * Accepts a value and a marker byte, and returns without acting on either.
 */
package unnamed;

final class ErrorHandler {

	static final void handle(Object value, byte marker) {
	}
}
