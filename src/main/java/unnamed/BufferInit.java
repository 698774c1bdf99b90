/*
 * Initialises a buffer record; the init body is empty.
 */
package unnamed;

final class BufferInit {

	static final void init(int marker, Object[] buffer) {
	}
}
