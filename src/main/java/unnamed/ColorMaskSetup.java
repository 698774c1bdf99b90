/*
 * Sets the colour mask on a GL record; the apply body is empty.
 */
package unnamed;

final class ColorMaskSetup {

	static final void apply(Object[] gl, boolean enabled, byte marker) {
	}
}
