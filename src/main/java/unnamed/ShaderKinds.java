/*
 * Holds one shared static record whose first slot is a one-int array.
 */
package unnamed;

final class ShaderKinds {
	static Object[] scalar = { new int[] { 42 * 687283969 } };
}
