/*
 * Stand-in for the maker's native memory library (jaclib), which is not to be had: a heap that
 * allocates buffers of the size asked.
 */
package jaclib.memory.heap;

import jaclib.memory.Buffer;

public class NativeHeap {
	public Buffer a(int size, boolean direct) {
		return new Buffer(size, direct);
	}
}
