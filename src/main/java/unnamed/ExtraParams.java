/*
 * Returns element index of the array held in layout slot 2, cast to Object[].
 */
package unnamed;

final class ExtraParams {

	static final Object[] get(int marker, Object[] layout, int index) {
		return (Object[]) ((Object[]) layout[2])[index];
	}
}
