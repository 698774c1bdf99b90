/*
 * Takes a record and a byte marker; apply leaves the record unchanged.
 */
package unnamed;

final class ScriptSetup {

	static final void apply(Object[] rec, byte marker) {
	}
}
