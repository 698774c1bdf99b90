/*
 * Holds a static record: slot 0 is an int array of length one.
 */
package unnamed;

final class ShaderModes {
	static Object[] scalar = { new int[] { 42 * 687283969 } };
}
