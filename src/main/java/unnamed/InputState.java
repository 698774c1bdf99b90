/*
 * Holds one static boolean flag, which stays false until it is set.
 */
package unnamed;

final class InputState {

	static boolean active;
}
