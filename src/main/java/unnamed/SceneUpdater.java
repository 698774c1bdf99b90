/*
 * Takes a frame, a component, a parent and flags; apply does nothing.
 */
package unnamed;

final class SceneUpdater {

	static final void apply(Object[] frame, Object[] component, boolean flag, int a, int b, Object[] parent) {
	}
}
