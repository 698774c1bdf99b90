/*
 * Takes a flag, a GL record and far and near distances, and changes nothing.
 */
package unnamed;

final class ViewSetup {

	static final void apply(boolean flag, Object[] gl, float far, float near) {
	}
}
