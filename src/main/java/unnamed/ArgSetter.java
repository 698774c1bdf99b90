package unnamed;

/** Runs a component's script: keeps the last calling frame, group table and component handed to it. */
final class ArgSetter {
	static Object[] caller;
	static Object[] table;
	static Object[] component;

	/**
	 * Only the last call's records are kept; each call overwrites the three fields.
	 */
	static final void apply(int marker, Object[] caller, Object[] table, Object[] component) {
		ArgSetter.caller = caller;
		ArgSetter.table = table;
		ArgSetter.component = component;
	}
}
