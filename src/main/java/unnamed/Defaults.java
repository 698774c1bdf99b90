/*
 * Holds one shared default int.
 */
package unnamed;

final class Defaults {

	static int value;
}
