/*
 * Stand-in for a sound device, for machines that have none: a mixer provider, registered through the
 * JDK's service mechanism (stubs/META-INF/services, which the build includes where /dev/snd is missing),
 * whose one mixer gives source lines that accept every byte written to them. Nothing is played.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public final class SoundDevice extends MixerProvider {

	private static final Mixer.Info INFO = new Mixer.Info("Sound device stand-in", "unnamed", "", "1") {
	};
	private static final Line.Info LINE = new Line.Info(SourceDataLine.class);

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { INFO };
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info != INFO)
			throw new IllegalArgumentException();
		return new DeviceMixer();
	}

	/** What the mixer and its lines share as lines: open or closed, with no controls and no listeners. */
	private abstract static class DevicePart implements Line {
		boolean open;

		public void open() { open = true; }
		public void close() { open = false; }
		public boolean isOpen() { return open; }
		public Control[] getControls() { return new Control[0]; }
		public boolean isControlSupported(Control.Type control) { return false; }
		public Control getControl(Control.Type control) { return null; }
		public void addLineListener(LineListener listener) {}
		public void removeLineListener(LineListener listener) {}
	}

	private static final class DeviceMixer extends DevicePart implements Mixer {
		public Mixer.Info getMixerInfo() { return INFO; }
		public Line.Info[] getSourceLineInfo() { return new Line.Info[] { LINE }; }
		public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
		public Line.Info[] getSourceLineInfo(Line.Info info) { return getSourceLineInfo(); }
		public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
		public boolean isLineSupported(Line.Info info) { return LINE.matches(info); }
		public Line getLine(Line.Info info) { return new DeviceLine(); }
		public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }
		public Line[] getSourceLines() { return new Line[0]; }
		public Line[] getTargetLines() { return new Line[0]; }
		public void synchronize(Line[] lines, boolean maintainSync) {}
		public void unsynchronize(Line[] lines) {}
		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
		public Line.Info getLineInfo() { return null; }
	}

	/** A line that takes whatever is written to it at once. */
	private static final class DeviceLine extends DevicePart implements SourceDataLine {
		private AudioFormat format;
		private int bufferSize;
		private boolean running;

		public void open(AudioFormat format, int bufferSize) {
			this.format = format;
			this.bufferSize = bufferSize;
			open = true;
		}

		/**
		 * Buffer size 0 here keeps available() at 0; a real line picks its own size.
		 */
		public void open(AudioFormat format) { open(format, 0); }

		/**
		 * Takes every byte at once; a real SourceDataLine blocks until the data fits its buffer.
		 */
		public int write(byte[] bytes, int offset, int length) { return length; }

		public int available() { return bufferSize; }
		public int getBufferSize() { return bufferSize; }
		public AudioFormat getFormat() { return format; }
		public void start() { running = true; }
		public void stop() { running = false; }
		public boolean isRunning() { return running; }
		public boolean isActive() { return running; }
		public void drain() {}
		public void flush() {}
		public int getFramePosition() { return 0; }
		public long getLongFramePosition() { return 0; }
		public long getMicrosecondPosition() { return 0; }
		public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
		public Line.Info getLineInfo() { return LINE; }
	}
}
