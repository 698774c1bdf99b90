/*
 * Returns its argument unchanged, so every value hashes to itself.
 */
package unnamed;

final class Hash {

	static final int compute(int value) {
		return value;
	}
}
