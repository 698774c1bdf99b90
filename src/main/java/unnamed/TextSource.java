/*
 * Holds one shared static array of values, null until assigned.
 */
package unnamed;

final class TextSource {
	static Object[] values;
}
