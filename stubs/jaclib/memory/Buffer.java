/*
 * Stand-in for the maker's native memory library (jaclib), which is not to be had: a block of
 * memory that holds its bytes, in native memory when made direct.
 */
package jaclib.memory;

import java.nio.ByteBuffer;

public class Buffer {
	private final ByteBuffer bytes;

	public Buffer(int size, boolean direct) {
		bytes = direct ? ByteBuffer.allocateDirect(size) : ByteBuffer.allocate(size);
	}

	public int getSize() {
		return bytes.capacity();
	}
}
