package unnamed;

import java.applet.Applet;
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
	static final int PARTS = 5;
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

	private Applet applet;
	private BufferedImage image;
	private int partsLoaded;
	private volatile Thread loop;
	private SoundOutput sound;
	/** The sequencer playing the title song, null when no MIDI device can be had. */
	private Sequencer sequencer;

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
		ToneDecoder jingle = AudioBlockDecoder.createRange(archives.get("vorbis"), 1, 0).decodePcm(null);
		sound.mix.addNode(new ToneChannel(jingle, 0));
		partLoaded();
		sequencer = playSong(MidiSequenceDecoder.load(archives.get("music"), 0, 0).data);
		partLoaded();
	}

	/** Plays a standard MIDI file with the JDK's sequencer; none when the JDK has no MIDI device to play it on. */
	static final Sequencer playSong(byte[] smf) {
		try {
			Sequencer sequencer = MidiSystem.getSequencer();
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
	}

	public final void stop() {
		loop = null;
	}

	public final void destroy() {
		sound.close();
		if (sequencer != null)
			sequencer.close();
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
