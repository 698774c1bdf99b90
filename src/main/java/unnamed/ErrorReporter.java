/*
 * Accepts a value and an int marker, and returns without acting on either.
 */
package unnamed;

final class ErrorReporter {

	static final void report(Object value, int marker) {
	}
}
