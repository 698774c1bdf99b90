/*
 * Holds a shared slot count, a static int that starts at zero.
 */
package unnamed;

final class RenderLimits {
	static int slotCount;
}
