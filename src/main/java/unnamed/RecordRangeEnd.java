/*
 * Holds one shared static int, zero until other code assigns it.
 */
package unnamed;

final class RecordRangeEnd {
	static int value;
}
