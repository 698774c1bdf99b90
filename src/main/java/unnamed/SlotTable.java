/*
 * Holds one shared static array of entries, null until something assigns it.
 */
package unnamed;

final class SlotTable {

	static Object[] entries;
}
