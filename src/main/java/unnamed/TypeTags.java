/*
 * One-slot record holding an int array whose single value is zero.
 */
package unnamed;

final class TypeTags {
	static Object[] array = { new int[] { 0 * 687283969 } };
}
