/*
 * Holds one shared static int value, zero until it is assigned.
 */
package unnamed;

final class ScriptGlobals {

	static int value;
}
