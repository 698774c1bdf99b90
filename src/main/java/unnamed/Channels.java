/*
 * Holds the main channel record, shared through a static field.
 */
package unnamed;

final class Channels {

	static Object[] main;
}
