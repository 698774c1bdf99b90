/*
 * Runs work on a buffer record; the run body is empty.
 */
package unnamed;

final class BufferManager {

	static final void run(int marker, Object[] rec) {
	}
}
