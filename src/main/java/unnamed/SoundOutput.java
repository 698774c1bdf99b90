package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/** The client's sound effects and their way out: the mix of the playing effects, written to the JDK's sound line. */
final class SoundOutput {

	static final int RATE = 22050;
	/** The samples that the line holds, 100 ms; at most that many are mixed at a time. */
	static final int LINE_SAMPLES = 2205;

	/** The effects, synthesised, and per effect the silence trimmed from its start, in steps of 20 ms. */
	final List<ToneDecoder> effects = new ArrayList<>();
	final List<Integer> delays = new ArrayList<>();
	/** The root of the mix: the channels playing. */
	final SampleScheduler mix = new SampleScheduler();
	final int[] mixBuffer = new int[LINE_SAMPLES];
	/**
	 * Two bytes per 16-bit sample, so this holds LINE_SAMPLES samples.
	 */
	private final byte[] lineBuffer = new byte[LINE_SAMPLES * 2];
	private final SourceDataLine line;

	/** Synthesises the effects of the archive (files 0, 1, … of group 0) and opens the sound line, 16-bit mono. */
	SoundOutput(Object[] archive) {
		// Loads ids 0, 1, 2 and so on until load returns null, so ids are contiguous and delays
		// stays index-aligned with effects.
		for (SoundMixer effect; (effect = SoundMixer.load(archive, 0, effects.size())) != null;) {
			delays.add(effect.trimSilence());
			effects.add(effect.toBuffer());
		}
		// 22050 Hz, 16-bit, mono, signed, little-endian; frame writes the low byte first to match.
		AudioFormat format = new AudioFormat(RATE, 16, 1, true, false);
		try {
			line = AudioSystem.getSourceDataLine(format);
			// The line's buffer is 4410 bytes, which is 100 ms at this rate.
			line.open(format, lineBuffer.length);
		} catch (LineUnavailableException e) {
			// The constructor fails outright when no line can be opened.
			throw new IllegalStateException(e);
		}
		line.start();
	}

	/** Starts effect {@code id}, after the silence trimmed from its start. */
	final void play(int id) {
		// A delay of 3 steps gives 3 × 22050 / 50 = 1323 silent samples; an unknown id throws.
		mix.addNode(new ToneChannel(effects.get(id), delays.get(id) * RATE / 50));
	}

	/** Mixes as many samples as the line has room for and writes them to it. */
	final void frame() {
		// available() counts bytes: 3000 bytes gives 1500 samples, while 10000 is capped at 2205.
		// When it is 0, nothing is written.
		int count = Math.min(line.available() / 2, LINE_SAMPLES);
		// Channels add into the buffer, so it must start at zero.
		Arrays.fill(mixBuffer, 0, count, 0);
		mix.process(mixBuffer, 0, count);
		for (int i = 0; i < count; i++) {
			// Clamps to the 16-bit range before splitting, or loud mixes would wrap around.
			int sample = Math.max(-32768, Math.min(32767, mixBuffer[i]));
			// Little-endian: low byte first, as the format requires.
			lineBuffer[i * 2] = (byte) sample;
			lineBuffer[i * 2 + 1] = (byte) (sample >> 8);
		}
		// count never exceeds what available() reported, so write does not have to wait.
		line.write(lineBuffer, 0, count * 2);
	}

	final void close() {
		line.close();
	}
}
