package unnamed;

/** The client's shared assets: the texture source, and an asset still being loaded. */
final class Assets {
	static Owner textures;
	static Object pending;
}
