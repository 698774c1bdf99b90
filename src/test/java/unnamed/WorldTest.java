/*
 * Tests the world layer end to end against renderers that record what they are asked to draw. It
 * covers a map scene decoded from the worldmap archive into coloured fills, a loaded world whose
 * frame fills a marker polygon span by span, particle motion and collision, pooled actors, and the
 * hint marker's sizing and projection. Recorder turns fill, line and span calls into strings, and
 * ClientView adds a real NativeRenderer for projection and a software sprite path into
 * PixelBuffer.rows. world() opens the archives, loads the world into a fresh view, points the
 * client camera at it and runs one frame. Tests then inspect the recorded calls, the kept ground
 * or the pixels.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class WorldTest {

	/** A renderer that records its fills, lines and spans, with a square viewport, 40 by 40 unless given. */
	static class Recorder extends GlToolkit {
		/**
		 * Calls are kept in the order made, with colours as eight hex digits, so tests can compare
		 * whole strings.
		 */
		final List<String> calls = new ArrayList<>();
		final int size;

		Recorder() {
			this(40);
		}

		Recorder(int size) {
			this.size = size;
		}

		void r(int x, int y, int w, int h, int argb, int mode) {
			calls.add(String.format("r(%d,%d,%d,%d,%08X,%d)", x, y, w, h, argb, mode));
		}

		void HA(int x, int y, int h, int argb, int mode) {
			calls.add(String.format("HA(%d,%d,%d,%08X,%d)", x, y, h, argb, mode));
		}

		void T(int x, int y, int w, int argb, int mode) {
			calls.add(String.format("T(%d,%d,%d,%08X,%d)", x, y, w, argb, mode));
		}

		/**
		 * Only the clip's width and height are written, both set to the viewport size. The first
		 * two entries are left as passed in.
		 */
		void TA(int[] clip) {
			clip[2] = size;
			clip[3] = size;
		}
	}

	/**
	 * The client's view of the world, 80 by 80: a recorder that projects through a native renderer whose
	 * camera the client sets, draws its sprites into the frame buffer and keeps the ground it is handed.
	 */
	static final class ClientView extends Recorder {
		static final int SIZE = 80;
		/**
		 * Projection is handed to this renderer, which world() later gives the client camera.
		 */
		final NativeRenderer projector = new NativeRenderer(null, null, 0, 0);
		final Object[] spriteState = { null, new int[19] };
		Ground ground;

		ClientView() {
			super(SIZE);
			// The 80 × 80 viewport matches PixelBuffer.rows, so projected points land inside the
			// frame buffer.
			projector.a(0, 0, SIZE, SIZE);
			((int[]) spriteState[1])[9] = SIZE * 1560657911;
			// As in the sprite tests, slot 9 holds the width before the clip is set to the whole
			// view.
			SurfaceOps.clipTo(spriteState, 0, 0, SIZE, SIZE);
		}

		Matrix4 s() { return projector.s(); }
		void a(float x, float y, float z, float[] out) { projector.a(x, y, z, out); }
		/**
		 * Sprites made through the view draw straight into PixelBuffer.rows through the shared
		 * sprite state. Offset, scan and flag are not used.
		 */
		DrawTarget a(int[] argb, int offset, int scan, int width, int height, boolean flag) {
			return new SoftwareSprite(spriteState, argb, width, height);
		}
		/**
		 * The ground is kept so tests can read back the heights the world loaded.
		 */
		HeightMap a(int sizeX, int sizeZ, int[][] heights, int[][] values, int scale, int k, int l) {
			return ground = new Ground(heights);
		}
	}

	/** Textures whose texels are all opaque white; the sizes asked for are kept. */
	static Owner textures(List<Integer> sizes) {
		return new Owner() {
			public float[] fetchFloats(int id, float scale, int x, boolean flag, int y, int z) { return null; }
			public int[] fetchInts(int width, int marker, int id, boolean flag, float brightness, int height) { return null; }
			public Object[] fetchObjects(int id, int marker) { return null; }
			public void flush(byte mode) {}
			public boolean isVisible(int id, int marker) { return true; }
			public int[] computeVertices(int size, boolean flag, int height, int id, int marker, float brightness) {
				// Each requested size is recorded, which lets the marker test check that it asked
				// for one 32-texel texture.
				sizes.add(size);
				int[] texels = new int[size * size];
				Arrays.fill(texels, 0xFFFFFFFF);
				return texels;
			}
		};
	}

	/** Loads the world into a client view, then runs one frame of it as the client does. */
	static ClientView world() {
		Client.openArchives();
		PixelBuffer.rows = new int[ClientView.SIZE][ClientView.SIZE];
		ClientView view = new ClientView();
		view.owner = textures(new ArrayList<>());
		// The global textures are cleared around the load, so the view's own owner serves them and
		// nothing is left set for other tests.
		Assets.textures = null;
		try {
			World.load(view);
			// The camera is set after loading and before the frame runs, so the frame projects
			// through the view's renderer.
			Client.setCamera(view.projector, ClientView.SIZE, ClientView.SIZE);
			World.frame(view, ClientView.SIZE, ClientView.SIZE);
		} finally {
			Assets.textures = null;
		}
		return view;
	}

	/** A ground of the given corner heights. */
	static class Ground extends HeightMap {
		Ground(int[][] heights) {
			// A grid with n corner heights per side has n - 1 tiles per side, so an 11 × 11 grid
			// makes a 10 × 10 ground.
			super(heights.length - 1, heights.length - 1, 0, heights);
		}

		/**
		 * Every drawing hook does nothing and accepts returns false, so a Ground only supplies its
		 * heights.
		 */
		void submitQuads(int a, int b, int[] c, int[] d, int[] e, int[] f, int[] g, int[] h, int[] i, int[] j, int[] k, int[] l, int[] m, Object[] n, boolean o) {}
		RenderState h(int a, int b, RenderState c) { return null; }
		void GA(RenderState a, int b, int c, int d, int e, boolean f) {}
		void submitArgs(Object[] a, int[] b) {}
		boolean accepts(RenderState a, int b, int c, int d, int e, boolean f) { return false; }
		void paintTiles(int a, int b, int c, boolean[][] d, boolean e, int f) {}
		void DA(int a, int b, int c) {}
		void queueTiles(int a, int b, int c, int d, int e, int f, int g, boolean[][] h) {}
		void l() {}
		void submitQuadsWithArgs(int a, int b, int[] c, int[] d, int[] e, int[] f, int[] g, int[] h, int[] i, int[] j, Object[] k, boolean l) {}
		void ja(RenderState a, int b, int c, int d, int e, boolean f) {}
	}

	@Test
	void theMapFileIsDecodedIntoTileColoursAndDrawn() {
		Client.openArchives();
		Recorder renderer = new Recorder();
		MapScene.sizeX = 64;
		MapScene.sizeY = 64;
		Object[] overlays = { null, new Object[] { null,
				new int[] { 0, 0x1234 * -660010259, 0, -1 * -1657893607, 0, 0, 0, 0, -1 * -982077083 } } };
		int[] wall = new int[40];
		wall[30] = -1 * -19269395;
		wall[39] = 5 * 1494480609;
		Object[] scenery = new Object[8];
		scenery[7] = new Object[] { null, wall, null, null, null, null, null, new boolean[12] };
		MapScene.init(Client.archives.get("worldmap"), new Object[] { overlays, new int[] { 0, 2 * 2033540125 } },
				new Object[] { new Object[] { new int[7] } }, scenery, null, null, null);
		// The test prepares in this order before drawing: active entity, tile allocation, colour
		// computation, then region loading.
		MapScene.setActiveEntity(42);
		MapScene.allocateTiles();
		MapScene.computeColors(null, 0, 0);
		MapScene.loadRegion(renderer, 0, 0);
		// Only entity 42 was made active, and asking for 41 gives null.
		assertNull(MapScene.getEntity(41));
		// Four tiles across 40 pixels makes each tile 10 × 10, as the first fills show.
		MapScene.setViewport(0, 4, 4, 0, 0, 0, 40, 40);
		MapScene.drawScene(renderer);
		// Of the 26 calls, the first four are three tile fills and a line. The other 22 all use
		// colour FF336699.
		assertEquals(26, renderer.calls.size());
		// code 2 is the grey of lightness 2/127; code 0x1227 has hue 4/64, saturation 4/7, lightness 39/127
		assertEquals(List.of("r(0,30,10,10,FF040404,0)", "r(0,20,10,10,FF7B4322,0)", "r(0,10,10,10,00000000,0)",
				"HA(0,10,10,FFCCCCCC,0)"), renderer.calls.subList(0, 4));
		assertTrue(renderer.calls.subList(4, 26).stream().allMatch(call -> call.endsWith(",FF336699,0)")));

		// The first queued entry of the rendered scene holds a placement whose fields 4 and 5 come
		// out as 2 and 20 once multiplied.
		int[] place = (int[]) ((QueueNode) MapScene.renderScene(renderer).startForward()).entry[2];
		assertEquals(2, place[4] * 111260099);
		assertEquals(20, place[5] * 1601482735);
	}

	@Test
	void eachFrameFillsTheMarkersPolygonSpanBySpan() {
		// the marker stands on tile (0, 2); its polygon's corners are tiles (0, 2), (2, 2) and (0, 4)
		List<String> spans = world().calls.stream().filter(call -> call.startsWith("T(") && call.endsWith(",1)")).toList();
		assertEquals(20, spans.size());
		for (int y = 40; y < 60; y++)
			assertEquals(String.format("T(0,%d,%d,0000FF00,1)", y, y - 40), spans.get(y - 40));
	}

	/** An emitter record of a new actor, with a definition that applies no forces. */
	static Object[] emitter(Actor actor) {
		// Only three rate entries are set; all the others stay 0.
		int[] rates = new int[47];
		rates[23] = -1 * 509764587;
		rates[26] = -1 * 857497223;
		rates[30] = -1 * 1298517103;
		Object[] definition = { null, null, null, null, null, rates, new boolean[7] };
		// The record holds an empty list, an emitter with an empty definition set, and the actor
		// as its last entry.
		return new Object[] { new LinkedList(), null, null, new Object[] { null, null, new byte[1] },
				new Object[] { new int[12] }, null, definition, null, null, actor };
	}

	@Test
	void particlesMoveCollideAndAreReleased() {
		// the world's particles stand on the heights of data/worldmap's terrain block: a hill on the middle corner
		assertArrayEquals(new int[] { 0, -64, -128, -192, -256, -192, -128, -64, 0 }, world().ground.heights[4]);

		Actor actor = Actor.obtain(1000, false);
		Object[] emitter = emitter(actor);
		// The start coordinates are kept shifted left by 12, so 5 becomes 20480. Over the 16 ms
		// update the first gains 16, reaching 20496, and the second stays -20480.
		Slot particle = new Slot(emitter, 5, -5, 5, 1024, 0, 0, 2048, 100, 0xFF808080, 0, 0, false, true);
		particle.update(1016, 16);
		assertEquals(20496, particle.offsetY);
		assertEquals(-20480, particle.width);

		// Scene slot 5 holds sizes, slot 7 the ground of each level, and slot 32 the object lists
		// of each tile on a 10 × 10 level.
		Object[] scene = new Object[33];
		int[] sizes = new int[21];
		sizes[6] = 1 * 2046345075;
		sizes[17] = 10 * -2028901049;
		sizes[20] = 10 * -132203669;
		scene[5] = sizes;
		scene[7] = new HeightMap[] { new Ground(new int[11][11]) };
		scene[32] = new Object[1][10][10][];
		// With nothing to hit, the particle is queued into the actor's first slot for drawing.
		particle.moveAndCollide(scene, null, 1016);
		Holder drawn = (Holder) actor.getSlots()[0];
		assertSame(particle, drawn.takeFirst());

		Object[] tile = ((Object[][][][]) scene[32])[0][5][5];
		// A hit region on tile (5,5) around the particle, together with flag 2 of its definition,
		// ends it on the next move. It leaves the actor's entries and drawn list and goes into the
		// object pool.
		tile[2] = new Object[] { new HitRegion(5, -5, 5, 2, -2, 2, -2, 2, -2, 2) };
		((boolean[]) ((Object[]) emitter[6])[6])[2] = true;
		particle.moveAndCollide(scene, null, 1016);
		assertFalse(Arrays.asList(actor.entries).contains(particle));
		assertEquals(0, drawn.size());
		assertTrue(Arrays.asList(ObjectPool.recycled).contains(particle));
	}

	@Test
	void aPooledActorIsReusedAndRunsAgain() {
		// One emitter definition is registered so that advance has something to create an entry
		// from.
		SlotDefinitions.definitions = new Object[][] { (Object[]) emitter(null)[6] };
		Object[][] sources = { { null, new int[] { 0 }, new byte[1] } };
		Recorder renderer = new Recorder();
		Actor actor = Actor.obtain(1000, false);
		actor.advance(renderer, 1000, sources, null, false);
		// At 16 ms the actor runs with an entry. By 1800 it returns false and its entry is
		// cleared.
		assertTrue(actor.update(renderer, 1016));
		assertNotNull(actor.entries[0]);
		assertFalse(actor.update(renderer, 1800));
		assertNull(actor.entries[0]);

		Actor again = Actor.obtain(2000, false);
		// Obtaining an actor again returns the same finished instance, which advance then runs a
		// second time.
		assertSame(actor, again);
		again.advance(renderer, 2000, sources, null, false);
		assertTrue(again.update(renderer, 2016));
		assertNotNull(again.entries[0]);
	}

	@Test
	void theHintMarkerIsSizedByItsDistanceHiddenUnderEightPixelsAndDrawnWhereItProjects() {
		List<Integer> sizes = new ArrayList<>();
		Assets.textures = textures(sizes);
		try {
			HintArrow marker = new HintArrow(0, 7, 1000, 0, 0, 64, 0, false, 0, 0, 0);
			// With 512 as the last argument the marker is shown and records distance 1000. With
			// 100 the update returns false.
			assertTrue(marker.update(0, 0, 0, 512));
			assertEquals(1000, marker.distance);
			marker.prepare(new Recorder(), null);
			// Preparing asks the texture source for a single 32-texel texture.
			assertEquals(List.of(32), sizes);
			assertFalse(marker.update(0, 0, 0, 100));
		} finally {
			Assets.textures = null;
		}

		// the world's marker, 45 pixels across, is drawn around where it projects: the middle of the client's view
		world();
		// The 45-pixel square is centred on the 80-pixel view: 40 - 22 = 18, so it covers 18 to 62
		// on both axes.
		int left = ClientView.SIZE / 2 - 45 / 2;
		for (int y = 0; y < ClientView.SIZE; y++)
			for (int x = 0; x < ClientView.SIZE; x++)
				assertEquals(x >= left && x < left + 45 && y >= left && y < left + 45, PixelBuffer.rows[y][x] != 0, x + "," + y);

		// a marker 1000 above the origin is drawn where its height, on the scale of x and z, puts it: the view's middle
		PixelBuffer.rows = new int[ClientView.SIZE][ClientView.SIZE];
		ClientView view = new ClientView();
		Assets.textures = textures(new ArrayList<>());
		try {
			HintArrow above = new HintArrow(0, 7, 0, 1000, 0, 64, 0, false, 0, 0, 0);
			// The camera is moved by 1000 shifted left by 16 on y and by 1024 on z, which brings a
			// marker 1000 above the origin into view.
			Client.camera.setTranslation(0, -(1000 << 16), 1024);
			Client.setCamera(view.projector, ClientView.SIZE, ClientView.SIZE);
			assertTrue(above.update(0, 0, 0, 512) && above.prepare(view, null));
			// The marker is drawn over the whole 80 × 80 view, and the middle pixel being set
			// shows its height is projected on the same scale as x and z.
			above.drawMarker(view, 0, 0, ClientView.SIZE, ClientView.SIZE, 0, 0, 0, 0, 0, 255);
		} finally {
			Assets.textures = null;
		}
		assertNotEquals(0, PixelBuffer.rows[ClientView.SIZE / 2][ClientView.SIZE / 2]);
	}
}
