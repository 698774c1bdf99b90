/*
 * Holds a single static record reference, null until something assigns it.
 */
package unnamed;

final class PacketTypes {

	static Object[] active;
}
