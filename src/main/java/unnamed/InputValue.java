/*
 * Holds one static int value, which stays 0 until it is set.
 */
package unnamed;

final class InputValue {

	static int current;
}
