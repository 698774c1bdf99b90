package unnamed;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

final class Client implements AppletHandler {

	/** The parts that init loads, one loading-bar step each. */
	static final int PARTS = 6;
	static final int BAR_WIDTH = 304;
	static final int BAR_HEIGHT = 34;
	static final int BAR_COLOUR = 0x8c1111;

	/** The bytes of unpacked groups that each archive keeps, and the buckets of its index. */
	static final int ARCHIVE_CACHE_BYTES = 1 << 22;
	static final int ARCHIVE_CACHE_BUCKETS = 64;

	/** The pause between two frames of the loop. */
	static final int FRAME_MILLIS = 20;

	/** The archives of data/ by folder name: records of the name, the unpacked groups, their count. */
	static final Map<String, Object[]> archives = new HashMap<>();

	/** The native renderer, on the client's canvas, and its camera. */
	static NativeRenderer renderer;
	static final Matrix4 camera = new Matrix4();
	/** The milliseconds of the renderer benchmark, -1 when the renderer refused its triangles. */
	static int benchmarkMillis;

	private Applet applet;
	private BufferedImage image;
	private int partsLoaded;
	private volatile Thread loop;
	private DrawTarget[] titleSprites;
	private SoundOutput sound;

	public final void supplyApplet(Applet applet) {
		this.applet = applet;
	}

	public final void init() {
		int width = applet.getWidth();
		int height = applet.getHeight();
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		PixelBuffer.rows = new int[height][width];
		LeftBound.x = 0;
		RightBound.x = width * 702415753;
		TopBound.y = 0;
		BottomBound.y = (height - 1) * -621416287;
		partLoaded();
		openArchives();
		partLoaded();
		sound = new SoundOutput(archives.get("sounds"));
		partLoaded();
		titleSprites = loadTitleSprites(width, height);
		partLoaded();
		startRenderer(width, height);
		partLoaded();
		TitleBackground.load();
		partLoaded();
	}

	/** Decodes the title sprites of data/sprites as software sprites over the frame buffer. */
	static final DrawTarget[] loadTitleSprites(int width, int height) {
		Object[] state = { null, new int[19] };
		((int[]) state[1])[9] = width * 1560657911;
		SurfaceOps.clipTo(state, 0, 0, width, height);
		IndexedSprite[] decoded = IndexedSprite.decodeSpritesFromRange(archives.get("sprites"), 0, 0);
		DrawTarget[] sprites = new DrawTarget[decoded.length];
		for (int i = 0; i < decoded.length; i++)
			sprites[i] = new SoftwareSprite(state, decoded[i].toArgbPixels(), decoded[i].fullWidth(),
					decoded[i].paddedHeight());
		return sprites;
	}

	/** Creates the native renderer on a canvas of the applet's size, its textures from data/, and runs its benchmark. */
	private static void startRenderer(int width, int height) {
		Canvas canvas = new Canvas();
		canvas.setSize(width, height);
		renderer = new NativeRenderer(canvas, new Textures(archives.get("textures")), width, height);
		renderer.a(0, 0, width, height);
		RenderState.renderer = renderer;
		try {
			benchmarkMillis = RenderBenchmark.benchmarkFrames(-16);
		} catch (RuntimeException e) {
			// the native renderer draws no triangles handed from Java (NativeRenderer.a, 13 values)
			benchmarkMillis = -1;
		}
	}

	/** Opens each folder of data/ as an archive whose groups load when first read. */
	static final void openArchives() {
		for (File folder : new File("data").listFiles(File::isDirectory)) {
			int groups = 0;
			for (String name : folder.list())
				if (name.endsWith(".dat"))
					groups = Math.max(groups, Integer.parseInt(name.substring(0, name.length() - 4)) + 1);
			LruCache cache = new LruCache(ARCHIVE_CACHE_BYTES, ARCHIVE_CACHE_BUCKETS);
			archives.put(folder.getName(), new Object[] { folder.getName(), cache, groups });
		}
	}

	/** Moves the loading bar on by one part. */
	private void partLoaded() {
		partsLoaded++;
		int x0 = (image.getWidth() - BAR_WIDTH) / 2;
		int y0 = (image.getHeight() - BAR_HEIGHT) / 2;
		int x1 = x0 + BAR_WIDTH;
		int y1 = y0 + BAR_HEIGHT - 1;
		Rasterizer.drawRows(0, y1, x1, BAR_COLOUR, 1627911009, y0, x0, 2);
		Rasterizer.drawRows(BAR_COLOUR, y1 - 3, x0 + 3 + (BAR_WIDTH - 6) * partsLoaded / PARTS, BAR_COLOUR,
				1627911009, y0 + 3, x0 + 3, 0);
		applet.repaint();
	}

	public final void start() {
		loop = new Thread(this::run, "frames");
		loop.setDaemon(true);
		loop.start();
		sound.play(0);
	}

	/** The frame loop: runs each frame's work and shows it, until stop. */
	private void run() {
		Thread thread = Thread.currentThread();
		while (loop == thread) {
			frame();
			applet.repaint();
			try {
				Thread.sleep(FRAME_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The work of one frame. */
	final void frame() {
		sound.frame();
		TitleBackground.draw();
		for (DrawTarget sprite : titleSprites)
			sprite.drawAt((image.getWidth() - sprite.getWidth()) / 2,
					(image.getHeight() - BAR_HEIGHT) / 2 - sprite.getHeight() - 16);
		int width = applet.getWidth();
		int height = applet.getHeight();
		renderer.a(camera);
		Camera projection = renderer.f();
		projection.setProjection(width / 2, height / 2, 512, 512, 50.0F, 50000.0F, width, height, 1024.0F);
		renderer.a(projection);
	}

	public final void stop() {
		loop = null;
	}

	public final void destroy() {
		sound.close();
		renderer.c(0);
	}

	public final void paint(Graphics graphics) {
		int[] pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		int width = image.getWidth();
		for (int y = 0; y < PixelBuffer.rows.length; y++)
			System.arraycopy(PixelBuffer.rows[y], 0, pixels, y * width, width);
		graphics.drawImage(image, 0, 0, applet);
	}

	public final void update(Graphics graphics) {
		paint(graphics);
	}
}
