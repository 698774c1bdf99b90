/*
 * Returns the record it was given; the GL state and marker are ignored.
 */
package unnamed;

final class SlotAllocator {

	static final Object[] allocate(Object[] rec, Object[] gl, int marker) {
		return rec;
	}
}
