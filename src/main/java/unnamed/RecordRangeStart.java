/*
 * Holds one shared static int, which starts at zero until assigned.
 */
package unnamed;

final class RecordRangeStart {
	static int value;
}
