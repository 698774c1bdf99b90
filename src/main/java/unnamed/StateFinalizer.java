/*
 * Both methods take their arguments and change none of them.
 */
package unnamed;

final class StateFinalizer {

	static final void apply(Object[] frame, int marker) {
	}

	static final void finish(boolean flag, Object[] gl) {
	}
}
