/*
 * Clears on a GL record by mode; the apply body is empty.
 */
package unnamed;

final class ClearPass {

	static final void apply(int marker, int mode, Object[] gl) {
	}
}
