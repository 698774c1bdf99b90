/*
 * Holds a shared slot count as one static int, zero until set.
 */
package unnamed;

final class SlotLayout {

	static int slotCount;
}
