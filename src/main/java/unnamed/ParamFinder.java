/*
 * Looks up the item at an index in the layout's first array, layout[0].
 */
package unnamed;

final class ParamFinder {

	static final Object get(int index, boolean marker, Object[] layout) {
		return ((Object[]) layout[0])[index];
	}
}
