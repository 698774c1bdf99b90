/*
 * Takes a state record, a camera and a marker; apply performs nothing.
 */
package unnamed;

final class ProjectionSetup {

	static final void apply(Object[] state, Camera projection, int marker) {
	}
}
