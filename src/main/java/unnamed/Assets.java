package unnamed;

/** The client's shared assets. */
final class Assets {
	/** The texture source. */
	static Owner textures;
	/** A pending asset. */
	static Object pending;
}
