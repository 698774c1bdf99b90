/*
 * Takes a context, an index and a marker; its select body does nothing.
 */
package unnamed;

final class ParamSetter2 {

	static final void select(Object[] context, int index, byte marker) {
	}
}
