/*
 * Takes an int marker and a record; apply performs no work at all.
 */
package unnamed;

final class ScriptSync {

	static final void apply(int marker, Object[] rec) {
	}
}
