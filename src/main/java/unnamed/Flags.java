package unnamed;

/** A map-area node: {@code entry} is the area record. */
final class Flags extends LinkedNode {

	static boolean dirty;
	Object[] entry;
}
