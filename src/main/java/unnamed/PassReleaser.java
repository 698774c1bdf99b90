/*
 * Takes a pass record and a marker and leaves the pass untouched.
 */
package unnamed;

final class PassReleaser {

	static final void release(Object[] pass, int marker) {
	}
}
