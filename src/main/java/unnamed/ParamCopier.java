/*
 * Takes a marker, a context and a parameter record, and changes none of them.
 */
package unnamed;

final class ParamCopier {

	static final void copy(boolean marker, Object[] context, Object[] params) {
	}
}
