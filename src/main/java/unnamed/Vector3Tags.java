/*
 * One-slot record holding an int array of one value, 121 times the constant.
 */
package unnamed;

final class Vector3Tags {
	static Object[] float3 = { new int[] { 121 * 687283969 } };
}
