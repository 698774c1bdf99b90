/*
 * Holds one static record whose slot 0 is a one-element int array.
 */
package unnamed;

final class MatrixTags {
	static Object[] matrix2x4 = { new int[] { 73 * 687283969 } };
}
