/*
 * Holds one shared snapshot record, null until something assigns it.
 */
package unnamed;

final class SessionData {

	static Object[] snapshot;
}
