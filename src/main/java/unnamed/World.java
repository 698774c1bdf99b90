package unnamed;

/**
 * The world that the client loads and draws: the map region of data/worldmap, a particle emitter over
 * its first tiles, and the hint marker.
 */
final class World {
	/** The map's size and the view drawn, in tiles. */
	static final int SIZE = 64;
	static final int VIEW = 8;

	private static long start;
	private static Actor particles;
	private static Object[][] emitters;
	private static Object[] scene;
	private static HintArrow marker;

	/**
	 * Loads the map region with its definitions (one overlay, one underlay, a wall), then sets up one
	 * particle emitter with its ground and the hint marker, a texture seen from the origin.
	 */
	static final void load(Renderer renderer) {
		MapScene.sizeX = SIZE;
		MapScene.sizeY = SIZE;
		Object[] overlays = { null, new Object[] { null,
				new int[] { 0, 0x1234 * -660010259, 0, -1 * -1657893607, 0, 0, 0, 0, -1 * -982077083 } } };
		Object[] header = { overlays, new int[] { 0, overlays.length * 2033540125 } };
		Object[] underlays = { new Object[] {
				new int[] { 0, 128 * 1147328693, 80 * -74230995, 0, 128 * -956178675, 0, 256 * 1410787803 } } };
		int[] wall = new int[40];
		wall[30] = -1 * -19269395;
		wall[39] = 5 * 1494480609;
		Object[] scenery = new Object[8];
		scenery[7] = new Object[] { null, wall, null, null, null, null, null, new boolean[12] };
		MapScene.init(Client.archives.get("worldmap"), header, underlays, scenery, null, new Object[0],
				new Object[] { new int[1] });
		MapScene.setActiveEntity(42);
		MapScene.allocateTiles();
		MapScene.computeColors(renderer.owner, 0, 0);
		MapScene.loadRegion(renderer, 0, 0);

		int[] rates = new int[47];
		rates[23] = -1 * 509764587;
		rates[26] = -1 * 857497223;
		rates[30] = -1 * 1298517103;
		SlotDefinitions.definitions = new Object[][] { { null, null, null, null, null, rates, new boolean[7] } };
		emitters = new Object[][] { { null, new int[] { 0 }, new byte[1] } };
		int[][] ground = new int[VIEW + 1][VIEW + 1];
		scene = new Object[33];
		int[] sizes = new int[21];
		sizes[6] = 1 * 2046345075;
		sizes[17] = VIEW * -2028901049;
		sizes[20] = VIEW * -132203669;
		scene[5] = sizes;
		scene[7] = new HeightMap[] { renderer.a(VIEW, VIEW, ground, ground, 0, 0, 0) };
		scene[32] = new Object[1][VIEW][VIEW][];
		start = System.currentTimeMillis();
		particles = Actor.obtain(0, false);

		if (Assets.textures == null)
			Assets.textures = renderer.owner;
		marker = new HintArrow(0, 0, 512, 0, 512, 64, 0, false, 0, 0, 0);
	}

	/**
	 * Draws the map's view over the screen, moves the particles and hands them to the renderer, and places
	 * the hint marker.
	 */
	static final void frame(Renderer renderer, int width, int height) {
		long now = System.currentTimeMillis() - start;
		MapScene.setViewport(0, VIEW, VIEW, 0, 0, 0, width, height);
		MapScene.drawScene(renderer);
		MapScene.renderScene(renderer);
		particles.advance(renderer, now, emitters, null, false);
		if (!particles.update(renderer, now))
			particles = Actor.obtain((int) now, false);
		particles.updateSlots(scene, renderer);
		renderer.b(particles.getSlots());
		if (marker.update(0, 0, 0, 512) && marker.prepare(renderer, null))
			marker.drawMarker(renderer, 0, 0, width, height, 0, 0, 0, 0, 0, 255);
	}
}
