package unnamed;

/** Runs a component's script: keeps the last group table, component and calling frame handed to it. */
final class ArrayCopier {
	static Object[] table;
	static Object[] component;
	static Object[] caller;

	/**
	 * Only the last call's records are kept; each call overwrites the three fields.
	 */
	static final void copy(Object[] table, Object[] component, Object[] caller, int marker) {
		ArrayCopier.table = table;
		ArrayCopier.component = component;
		ArrayCopier.caller = caller;
	}
}
