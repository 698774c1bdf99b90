/*
 * One-slot record holding an int array of one value, 54 times the constant.
 */
package unnamed;

final class Vector4Tags {
	static Object[] float4 = { new int[] { 54 * 687283969 } };
}
