/*
 * Syncs cameras on a record; the apply body is empty.
 */
package unnamed;

final class CameraSync {

	static final void apply(Camera camera, Object[] rec, Camera source, Camera target, boolean flag) {
	}
}
