/*
 * Holds a shared table of object records, null until it is assigned.
 */
package unnamed;

final class RecordTable {
	static Object[][] records;
}
