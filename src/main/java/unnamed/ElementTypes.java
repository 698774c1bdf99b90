/*
 * Holds a record for the 4×4-matrix element type.
 */
package unnamed;

final class ElementTypes {
	static Object[] matrix4x4 = { new int[] { 114 * 687283969 } };
}
