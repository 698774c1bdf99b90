/*
 * Stand-in for the maker's native memory library (jaclib), which is not to be had: a stream over
 * a buffer, which it keeps.
 */
package jaclib.memory;

public class Stream {
	private final Buffer buffer;

	public Stream(Buffer buffer) {
		this.buffer = buffer;
	}
}
