/*
 * Accepts a level and a value, and returns without logging anything.
 */
package unnamed;

final class Logger {

	static final void log(int level, Object value) {
	}
}
