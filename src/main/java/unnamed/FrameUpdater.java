/*
 * Accepts a marker and a state record, and returns without acting on either.
 */
package unnamed;

final class FrameUpdater {

	static final void update(int marker, Object[] state) {
	}
}
