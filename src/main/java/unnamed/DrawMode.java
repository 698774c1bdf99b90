/*
 * Sets a draw mode on a GL record; the apply body is empty.
 */
package unnamed;

final class DrawMode {

	static final void apply(int mode, Object[] gl, boolean flag, int source, int operand) {
	}
}
