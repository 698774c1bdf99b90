/*
 * Configures alpha state on a GL record; the apply body is empty.
 */
package unnamed;

final class AlphaSetup {

	static final void apply(int marker, boolean enabled, Object[] gl) {
	}
}
