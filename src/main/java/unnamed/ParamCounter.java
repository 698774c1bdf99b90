package unnamed;

final class ParamCounter {

	/** The number of programs of a layout. */
	static final int count(Object[] layout, byte marker) {
		return ((Object[]) layout[0]).length;
	}
}
