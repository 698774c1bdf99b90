/*
 * Takes a record and a flag and leaves the record unchanged.
 */
package unnamed;

final class StateLoader {

	static final void load(Object[] rec, boolean flag) {
	}
}
