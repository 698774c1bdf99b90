package unnamed;

/**
 * The world that the client loads and draws: the map region of data/worldmap with its marker, a particle
 * emitter over the ground of its first tiles, and the hint marker.
 */
final class World {
	/** The map's size and the view drawn, in tiles. */
	static final int SIZE = 64;
	static final int VIEW = 8;
	/** The hint marker's place, and how far in front of the client's camera it stands. */
	static final int MARKER_X = 512;
	static final int MARKER_Z = 512;
	static final int MARKER_DEPTH = 1024;

	private static long start;
	private static Actor particles;
	private static Object[][] emitters;
	private static Object[] scene;
	private static HintArrow marker;
	/** The map's marker definitions, by marker id. */
	private static Object[][] markers;

	/**
	 * Loads the map region with its definitions (one overlay, one underlay, a wall with marker 0, the
	 * marker's polygon), then sets up one particle emitter on the ground decoded from group 1 of
	 * data/worldmap, and the hint marker, a texture seen from the origin, in front of the client's camera.
	 */
	static final void load(Renderer renderer) {
		// Set first, so every MapScene call below sees a 64 by 64 map.
		MapScene.sizeX = SIZE;
		MapScene.sizeY = SIZE;
		Object[] overlays = { null, new Object[] { null,
				new int[] { 0, 0x1234 * -660010259, 0, -1 * -1657893607, 0, 0, 0, 0, -1 * -982077083 } } };
		Object[] header = { overlays, new int[] { 0, overlays.length * 2033540125 } };
		Object[] underlays = { new Object[] {
				new int[] { 0, 128 * 1147328693, 80 * -74230995, 0, 128 * -956178675, 0, 256 * 1410787803 } } };
		int[] wall = new int[40];
		wall[30] = -1 * -19269395;
		wall[39] = 0 * 1494480609;
		Object[] scenery = new Object[8];
		scenery[7] = new Object[] { null, wall, null, null, null, null, null, new boolean[12] };
		MapScene.init(Client.archives.get("worldmap"), header, underlays, scenery, null, new Object[0],
				new Object[] { new int[1] });
		int[] style = new int[28];
		style[18] = 0x00FF00 * -143374029;
		// Only marker id 0 is defined; frame indexes this array by each queued entry's id.
		markers = new Object[][] { { new byte[] { 0, 0, 1 }, style, null, null, null,
				new int[] { 0xFFFF0000, 0xFF0000FF }, null, new int[] { 0, 0, 2, 0, 0, 2 } } };
		MapScene.setActiveEntity(42);
		MapScene.allocateTiles();
		MapScene.computeColors(renderer.owner, 0, 0);
		MapScene.renderQueue.clear();
		MapScene.loadRegion(renderer, 0, 0);

		int[] rates = new int[47];
		rates[23] = -1 * 509764587;
		rates[26] = -1 * 857497223;
		rates[30] = -1 * 1298517103;
		SlotDefinitions.definitions = new Object[][] { { null, null, null, null, null, rates, new boolean[7] } };
		emitters = new Object[][] { { null, new int[] { 0 }, new byte[1] } };
		int[][] ground = loadGround();
		// The scene's views are VIEW by VIEW tiles: sizes[17] and sizes[20] hold 8, and slot 32 is
		// [1][8][8].
		scene = new Object[33];
		int[] sizes = new int[21];
		sizes[6] = 1 * 2046345075;
		sizes[17] = VIEW * -2028901049;
		sizes[20] = VIEW * -132203669;
		scene[5] = sizes;
		scene[7] = new HeightMap[] { renderer.a(VIEW, VIEW, ground, ground, 0, 0, 0) };
		scene[32] = new Object[1][VIEW][VIEW][];
		// Taken before the particles start; frame measures time as milliseconds since this point.
		start = System.currentTimeMillis();
		particles = Actor.obtain(0, false);

		// Only fills an unset texture source; a source set earlier is kept.
		if (Assets.textures == null)
			Assets.textures = renderer.owner;
		marker = new HintArrow(0, 0, MARKER_X, 0, MARKER_Z, 64, 0, false, 0, 0, 0);
		// drawMarker negates the marker's x and z and scales them by 2^16: the camera takes the marker to its axis
		Client.camera.setTranslation(MARKER_X << 16, 0, (MARKER_Z << 16) + MARKER_DEPTH);
	}

	/** Decodes the heights of the view's tile corners, (VIEW + 1) by (VIEW + 1) tiles on one plane. */
	private static int[][] loadGround() {
		Object[] terrain = new Object[16];
		terrain[4] = new boolean[10];
		terrain[5] = new int[10];
		((int[]) terrain[5])[0] = (VIEW + 1) * 2015788663;
		((int[]) terrain[5])[9] = (VIEW + 1) * -607194701;
		terrain[6] = new Object[] { new byte[1][VIEW + 1][VIEW + 1] };
		terrain[15] = new int[1][VIEW + 1][VIEW + 1];
		Object[] block = ByteTransform.wrap(ResourceLoader.getFile(false, Client.archives.get("worldmap"), 1, 0),
				new Object[3], (byte) 17);
		// Both bounds are inclusive, so this decodes 9 × 9 = 81 corners.
		for (int x = 0; x <= VIEW; x++)
			for (int z = 0; z <= VIEW; z++)
				TextureRenderer.decodeTileBlock(0, false, block, 0, 0, x, z, 32, x, terrain, 0, z);
		// Returns plane 0's corner heights, indexed [x][z].
		return ((int[][][]) terrain[15])[0];
	}

	/**
	 * Draws the map's view over the screen with its markers, moves the particles and hands them to the
	 * renderer, and places the hint marker.
	 */
	static final void frame(Renderer renderer, int width, int height) {
		// Milliseconds since load; it is cast to int when it reseeds the particles.
		long now = System.currentTimeMillis() - start;
		MapScene.setViewport(0, VIEW, VIEW, 0, 0, 0, width, height);
		MapScene.drawScene(renderer);
		Queue queued = MapScene.renderScene(renderer);
		for (QueueNode node = (QueueNode) queued.startForward(); node != null; node = (QueueNode) queued.advanceNext())
			MapScene.drawObject(renderer, node.entry, markers[(Integer) node.entry[0]]);
		particles.advance(renderer, now, emitters, null, false);
		// When update reports false, a fresh actor replaces the old one, started at the current
		// elapsed time.
		if (!particles.update(renderer, now))
			particles = Actor.obtain((int) now, false);
		particles.updateSlots(scene, renderer);
		renderer.b(particles.getSlots());
		// The && short-circuits: prepare runs only after update succeeds, and drawMarker only
		// after both succeed.
		if (marker.update(0, 0, 0, 512) && marker.prepare(renderer, null))
			marker.drawMarker(renderer, 0, 0, width, height, 0, 0, 0, 0, 0, 255);
	}
}
