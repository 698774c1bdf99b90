/*
 * Takes a GL record and a marker and changes neither one.
 */
package unnamed;

final class StateBinder {

	static final void bind(Object[] gl, byte marker) {
	}
}
