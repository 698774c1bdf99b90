/*
 * Holds a shared static int index, zero until other code sets it.
 */
package unnamed;

final class ResultSlot {

	static int index;
}
