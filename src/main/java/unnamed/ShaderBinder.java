/*
 * Returns the given record itself, ignoring the handle, the GL state and marker.
 */
package unnamed;

final class ShaderBinder {

	static final Object bind(int marker, Object handle, Object[] rec, Object[] gl) {
		return rec;
	}
}
