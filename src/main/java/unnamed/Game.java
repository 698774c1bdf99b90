/*
 * Keeps a static count; readSlot returns the int array held at rec[slot] and ignores marker and a.
 */
package unnamed;

final class Game {

	static int activeCount;

	static final int[] readSlot(int marker, int a, int slot, Object[] rec) {
		return (int[]) rec[slot];
	}
}
