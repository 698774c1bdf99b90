package unnamed;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequencer;

final class Client implements AppletHandler {

	/** The parts that init loads, one loading-bar step each. */
	static final int PARTS = 10;
	static final int BAR_WIDTH = 304;
	static final int BAR_HEIGHT = 34;
	static final int BAR_COLOUR = 0x8c1111;

	/** The bytes of unpacked groups that each archive keeps, and the buckets of its index. */
	static final int ARCHIVE_CACHE_BYTES = 1 << 22;
	static final int ARCHIVE_CACHE_BUCKETS = 64;

	/** The pause between two frames of the loop. */
	static final int FRAME_MILLIS = 20;

	/** The scripts of data/scripts that run at start-up and every frame, and their step limit. */
	static final int START_SCRIPT = 0;
	static final int FRAME_SCRIPT = 1;
	static final int SCRIPT_STEPS = 100000;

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
	private Object[] scriptFrame;
	private Object[] frameScript;
	/** The sequencer playing the title song, null when no MIDI device can be had. */
	private Sequencer sequencer;
	private DrawTarget[] titleSprites;
	private SoundOutput sound;

	public final void supplyApplet(Applet applet) {
		// The applet must be supplied before init, which reads its size and draws through it.
		this.applet = applet;
		ScriptHooks.defaultHook = applet;
	}

	public final void init() {
		int width = applet.getWidth();
		int height = applet.getHeight();
		// The image is sized only here, so a later change of the applet's size does not resize it.
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		PixelBuffer.rows = new int[height][width];
		LeftBound.x = 0;
		RightBound.x = width * 702415753;
		TopBound.y = 0;
		BottomBound.y = (height - 1) * -621416287;
		// partLoaded reads the image's size and repaints the applet, so both must exist first.
		partLoaded();
		// Everything below reads from data/, so the archives must be open first.
		openArchives();
		partLoaded();
		ViewportSize.width = width * -2092838031;
		WindowSize.width = width * 934870315;
		ViewportLayout.height = height * -1187029497;
		WindowLayout.height = height * 593824509;
		// One frame serves the start-up script and every frame's script, so what the first leaves
		// there the second sees.
		scriptFrame = ScriptLoader.frame();
		Interpreter.runFrame(SCRIPT_STEPS, ScriptLoader.load(START_SCRIPT), ScriptLoader.OPERANDS, scriptFrame);
		frameScript = ScriptLoader.load(FRAME_SCRIPT);
		partLoaded();
		sound = new SoundOutput(archives.get("sounds"));
		partLoaded();
		ToneDecoder jingle = AudioBlockDecoder.createRange(archives.get("vorbis"), 1, 0).decodePcm(null);
		sound.mix.addNode(new ToneChannel(jingle, 0));
		partLoaded();
		// playSong gives null when no MIDI device can be had; destroy checks for that.
		sequencer = playSong(MidiSequenceDecoder.load(archives.get("music"), 0, 0).data);
		partLoaded();
		titleSprites = loadTitleSprites(width, height);
		partLoaded();
		startRenderer(width, height);
		partLoaded();
		// The world loads onto the renderer, so startRenderer must run before it.
		World.load(renderer);
		partLoaded();
		TitleBackground.load();
		partLoaded();
	}

	/** Plays a standard MIDI file with the JDK's sequencer; none when the JDK has no MIDI device to play it on. */
	static final Sequencer playSong(byte[] smf) {
		try {
			Sequencer sequencer = MidiSystem.getSequencer();
			// The sequencer must be open before setSequence and start, or they throw
			// IllegalStateException.
			sequencer.open();
			sequencer.setSequence(new ByteArrayInputStream(smf));
			sequencer.start();
			return sequencer;
		} catch (MidiUnavailableException e) {
			System.err.println("No MIDI device, the song is not played: " + e.getMessage());
			return null;
		} catch (InvalidMidiDataException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Decodes the title sprites of data/sprites as software sprites over the frame buffer. */
	static final DrawTarget[] loadTitleSprites(int width, int height) {
		// The sprites draw through a fresh state record, clipped to the whole frame below.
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
		// The renderer is set to the full view before the benchmark draws.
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
		// data/ must exist, or listFiles gives null and the loop throws.
		for (File folder : new File("data").listFiles(File::isDirectory)) {
			int groups = 0;
			// The count is one past the highest numbered .dat, so gaps still count; a .dat name
			// that is not a number throws NumberFormatException.
			for (String name : folder.list())
				if (name.endsWith(".dat"))
					groups = Math.max(groups, Integer.parseInt(name.substring(0, name.length() - 4)) + 1);
			// Groups are unpacked only when read and kept up to 4 MiB per archive.
			LruCache cache = new LruCache(ARCHIVE_CACHE_BYTES, ARCHIVE_CACHE_BUCKETS);
			archives.put(folder.getName(), new Object[] { folder.getName(), cache, groups });
		}
	}

	/** Moves the loading bar on by one part. */
	private void partLoaded() {
		partsLoaded++;
		// Centres the bar: an image 765 wide gives x0 = (765 − 304) / 2 = 230.
		int x0 = (image.getWidth() - BAR_WIDTH) / 2;
		int y0 = (image.getHeight() - BAR_HEIGHT) / 2;
		int x1 = x0 + BAR_WIDTH;
		int y1 = y0 + BAR_HEIGHT - 1;
		Rasterizer.drawRows(0, y1, x1, BAR_COLOUR, 1627911009, y0, x0, 2);
		// The fill is inset by 3 and grows with the parts; PARTS must equal init's ten partLoaded
		// calls, or the bar stops short or runs past its end. After 5 of 10 it reaches x0 + 3 +
		// 149.
		Rasterizer.drawRows(BAR_COLOUR, y1 - 3, x0 + 3 + (BAR_WIDTH - 6) * partsLoaded / PARTS, BAR_COLOUR,
				1627911009, y0 + 3, x0 + 3, 0);
		applet.repaint();
	}

	public final void start() {
		ErrorReporter2.dispatch(54);
		// A daemon thread, so a loop still running does not keep the JVM alive.
		loop = new Thread(this::run, "frames");
		loop.setDaemon(true);
		loop.start();
		sound.play(0);
	}

	/** The frame loop: runs each frame's work and shows it, until stop. */
	private void run() {
		Thread thread = Thread.currentThread();
		// the renderer draws through the thread slot of the thread that uses it: this one
		renderer.d(4096);
		// stop clears loop and a new start replaces it, so an old thread ends after its current
		// frame once the field no longer matches.
		while (loop == thread) {
			frame();
			applet.repaint();
			try {
				// The pause is added to the frame's own time, so the loop runs below 50 frames per
				// second.
				Thread.sleep(FRAME_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The work of one frame. */
	final void frame() {
		Interpreter.runFrame(SCRIPT_STEPS, frameScript, ScriptLoader.OPERANDS, scriptFrame);
		sound.frame();
		TitleBackground.draw();
		// Each sprite is centred across, 16 pixels above the bar.
		for (DrawTarget sprite : titleSprites)
			sprite.drawAt((image.getWidth() - sprite.getWidth()) / 2,
					(image.getHeight() - BAR_HEIGHT) / 2 - sprite.getHeight() - 16);
		// The camera follows the applet's current size each frame, unlike the image.
		int width = applet.getWidth();
		int height = applet.getHeight();
		setCamera(renderer, width, height);
		World.frame(renderer, width, height);
	}

	/** Sets the renderer's camera and its projection onto a view of width by height. */
	static final void setCamera(Renderer renderer, int width, int height) {
		renderer.a(camera);
		Camera projection = renderer.f();
		// The axis is at the view's centre, focal scale 512, near plane 50, far plane 50000.
		projection.setProjection(width / 2, height / 2, 512, 512, 50.0F, 50000.0F, width, height, 1024.0F);
		renderer.a(projection);
	}

	public final void stop() {
		Thread thread = loop;
		// loop is cleared before the join so the running loop sees it and ends.
		loop = null;
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				// Keeps the interrupt for the caller, since join's exception clears the flag.
				Thread.currentThread().interrupt();
			}
		}
	}

	public final void destroy() {
		// The sequencer is null when no MIDI device could be had.
		if (sequencer != null)
			sequencer.close();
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
		// Skips AWT's default background clear, so the frame does not flicker.
		paint(graphics);
	}
}
