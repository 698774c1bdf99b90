/*
 * Holds a shared static int counter, which starts at zero at class load.
 */
package unnamed;

final class RecordWriter {

	static int writeCount;
}
