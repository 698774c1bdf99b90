/*
 * Accepts a frame, a marker and the current record, and returns without acting on them.
 */
package unnamed;

final class FrameLinker {

	static final void link(Object[] frame, byte marker, Object[] current) {
	}
}
