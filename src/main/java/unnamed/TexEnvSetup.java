/*
 * Accepts a GL record and rgb and alpha values and changes nothing.
 */
package unnamed;

final class TexEnvSetup {

	static final void apply(Object[] gl, int rgb, int marker, int alpha) {
	}
}
