/*
 * Sets up depth state on a GL record; the apply body is empty.
 */
package unnamed;

final class DepthSetup {

	static final void apply(Object[] gl, int marker) {
	}
}
