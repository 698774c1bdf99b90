/*
 * Accepts a record and a marker byte; its body leaves both untouched.
 */
package unnamed;

final class ParamCodeRunner {

	static final void run(Object[] rec, byte marker) {
	}
}
