/*
 * Clamps value into lo..hi: with lo 0 and hi 10, -3 gives 0 and 12 gives 10.
 */
package unnamed;

final class MathHelper {

	static final int clamp(int value, int hi, int marker, int lo) {
		return value < lo ? lo : value > hi ? hi : value;
	}
}
