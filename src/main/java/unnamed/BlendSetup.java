/*
 * Sets up blending on a GL record; the apply body is empty.
 */
package unnamed;

final class BlendSetup {

	static final void apply(int marker, int source, Object[] gl, int unit, int operand) {
	}
}
