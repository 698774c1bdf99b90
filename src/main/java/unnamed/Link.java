package unnamed;

/** A chain of the further scenery objects on a tile. */
final class Link {
	Link next;
	Object[] payload;
}
