/*
 * test reports whether a record is non-null; verify leaves its record unchanged.
 */
package unnamed;

final class StateCheck {

	static final boolean test(boolean marker, Object[] rec) {
		return rec != null;
	}

	static final void verify(Object[] rec, byte marker) {
	}
}
