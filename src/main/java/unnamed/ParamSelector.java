package unnamed;

final class ParamSelector {

	/** The number of parameters of a layout. */
	static final int count(int marker, Object[] layout) {
		return ((Object[]) layout[1]).length;
	}

	static final Object[] get(Object[] layout, boolean marker, int index) {
		return (Object[]) ((Object[]) layout[1])[index];
	}
}
