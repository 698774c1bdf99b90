/*
 * One-slot record holding an int array of one value, 109 times the constant.
 */
package unnamed;

final class Vector2Tags {
	static Object[] float2 = { new int[] { 109 * 687283969 } };
}
