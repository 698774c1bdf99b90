package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.Test;

class SoundTest {

	/**
	 * An envelope of one point: position 0 with value 0xffff.
	 */
	static final String FLAT = "01 0000 ffff";

	/**
	 * A made-up effect: one voice of a square wave at {@code hz}, amplitude by the points given, level
	 * {@code level} %, 100 ms from {@code startMs}, through {@code filter}; then the loop, in ms.
	 */
	private static SoundMixer square(int hz, String amplitude, int level, int startMs, String filter, int loopStart,
			int loopEnd) {
		// The fields are fixed-width hex. The spaces are only there for reading and are stripped
		// before parsing.
		String hex = String.format("01 %08x %08x %s  00 00000000 00000000 %s  000000  %04x 00 0000 0000  0000 0000"
				+ "  0064 %04x %s  000000000000000000  %04x %04x", hz, hz, FLAT, amplitude, level, startMs, filter,
				loopStart, loopEnd);
		// The parsed bytes are cached under key 0, the id that load reads back.
		Object[] archive = { "test", new LruCache(1 << 16, 4), 1 };
		((LruCache) archive[1]).putWeighted(new byte[][] { HexFormat.of().parseHex(hex.replace(" ", "")) }, 0, 1);
		return SoundMixer.load(archive, 0, 0);
	}

	@Test
	void synthesisesASquareWaveOfAMadeUpDefinition() {
		// 100 ms at 22050 Hz is 2205 samples.
		ToneDecoder sound = square(1000, FLAT, 100, 0, "00", 0, 0).toBuffer();
		assertEquals(22050, sound.sampleRate);
		assertEquals(2205, sound.samples.length);
		assertEquals(0, sound.loopStart);
		assertEquals(0, sound.loopEnd);
		// phase step 32.768 * 1000 Hz / 22.05 samples per ms = 1486 of 32768; full amplitude 32767 >> 8
		for (int n = 0; n < 2205; n++)
			assertEquals(n * 1486 % 32768 < 16384 ? 127 : -128, sound.samples[n], "sample " + n);
		// an amplitude rising from 0 to full: half way, at 32753 of 65536, half the amplitude
		sound = square(1000, "02 0000 0000 ffff ffff", 100, 0, "00", 0, 0).toBuffer();
		assertEquals(0, sound.samples[0]);
		assertEquals(-64, sound.samples[1102]);
	}

	@Test
	void filtersThroughPolePairs() {
		// a constant input (a square wave at 0 Hz, level 5 %: 65535 * 819 >> 15 = 1637) through two feedback pole
		// pairs of radius 1/2 (decay 3946) at 32.7 Hz; gain 0 dB: y[n] = x - a1 y[n-1] - a2 y[n-2] - ...,
		// a1 = -4 r cos w = -2.00003, a2 = 4 r^2 cos^2 w + 2 r^2 = 1.50008, tending to x / (1 - 2 r cos w + r^2)^2 = 16 x
		ToneDecoder sound = square(0, FLAT, 5, 0, "02 0000 0000 00 0000 0f6a 0000 0f6a", 0, 0).toBuffer();
		assertEquals(1637 >> 8, sound.samples[0]);
		assertEquals(1637 + 3275 >> 8, sound.samples[1]);
		assertEquals(1637 + 9824 - 2456 >> 8, sound.samples[2]);
		// By sample 100 the output has settled. 16 × 1637 = 26192 and 26190 agree after >> 8.
		for (int n = 100; n < 2205; n++)
			assertEquals(26190 >> 8, sound.samples[n], "sample " + n);
	}

	@Test
	void trimsTheSilenceBeforeTheFirstVoiceAndTheLoop() {
		// After trimming, the voice starts at sample 220, about 10 ms in, so the length is 220 +
		// 2205 = 2425. A second trim finds nothing to remove.
		SoundMixer mixer = square(1000, FLAT, 100, 50, "00", 0, 0);
		assertEquals(2, mixer.trimSilence());
		ToneDecoder sound = mixer.toBuffer();
		assertEquals(2425, sound.samples.length);
		assertEquals(0, sound.samples[219]);
		assertEquals(127, sound.samples[220]);
		assertEquals(0, mixer.trimSilence());

		// The loop start limits the trim. The loop 30..80 ms moves to 10..60 ms, which is samples
		// 220 and 1323. The voice starts at 30 ms, sample 661, so the length is 661 + 2205 = 2866.
		mixer = square(1000, FLAT, 100, 50, "00", 30, 80);
		assertEquals(1, mixer.trimSilence());
		sound = mixer.toBuffer();
		assertEquals(2866, sound.samples.length);
		assertEquals(220, sound.loopStart);
		assertEquals(1323, sound.loopEnd);
	}

	@Test
	void mixesChannelsSkipsThePausedAndDropsTheRemovedAndTheFinished() {
		SampleScheduler mix = new SampleScheduler();
		ToneChannel a = new ToneChannel(new ToneDecoder(22050, new byte[] { 10, 20, 30, 40, 50, 60, 70, 80 }, 0, 0), 0);
		ToneChannel b = new ToneChannel(new ToneDecoder(22050, new byte[] { 1, 1, 1, 1, 1, 1, 1, 1 }, 0, 0), 2);
		mix.addNode(a);
		mix.addNode(b);
		assertSame(b, mix.firstChild());
		assertSame(a, mix.nextChild());
		int[] buffer = new int[6];
		mix.process(buffer, 1, 4);
		// Output goes only to indices 1..4, and every sample is scaled by << 8. The 2 given to b
		// delays it two samples, so its 1 is added to a's third and fourth samples: 31 and 41.
		assertArrayEquals(new int[] { 0, 10 << 8, 20 << 8, 31 << 8, 41 << 8, 0 }, buffer);

		b.active = false;
		buffer = new int[3];
		// Paused b is left out of the mix but still moves on, by three samples here.
		mix.process(buffer, 0, 3);
		assertArrayEquals(new int[] { 50 << 8, 60 << 8, 70 << 8 }, buffer);

		mix.removeNode(a);
		b.active = true;
		buffer = new int[4];
		mix.process(buffer, 0, 4);
		// b has used 2 + 3 of its 8 samples, so 3 remain. After them it is finished and dropped
		// from the children.
		assertArrayEquals(new int[] { 1 << 8, 1 << 8, 1 << 8, 0 }, buffer);
		assertNull(mix.firstChild());
	}

	@Test
	void playsALoopedEffectThroughTheMixWrappingAtItsLoopPoints() {
		ToneDecoder sound = square(1000, FLAT, 100, 0, "00", 20, 80).toBuffer();
		// 20 ms is 441 samples and 80 ms is 1764, so the loop is 1323 samples long.
		assertEquals(441, sound.loopStart);
		assertEquals(1764, sound.loopEnd);
		SampleScheduler mix = new SampleScheduler();
		ToneChannel channel = new ToneChannel(sound, 0);
		mix.addNode(channel);
		int[] buffer = new int[1764 + 1323 + 10];
		mix.process(buffer, 0, buffer.length);
		// After the loop end, index n plays sample 441 + (n - 1764) % 1323.
		for (int n = 0; n < buffer.length; n++)
			assertEquals(sound.samples[n < 1764 ? n : 441 + (n - 1764) % 1323] << 8, buffer[n], "sample " + n);

		// paused, it goes on through its loop all the same
		channel.active = false;
		mix.process(buffer, 0, 1323 * 5 + 7);
		channel.active = true;
		buffer = new int[1];
		mix.process(buffer, 0, 1);
		// The first run ended 10 samples into the loop. Five whole loops plus 7 leave it 7 samples
		// further on.
		assertEquals(sound.samples[441 + 10 + 7] << 8, buffer[0]);
	}

	@Test
	void convertsTheSampleRateWithTheLoopPoints() {
		// The pair is the source rate and then the target rate. Halving the rate keeps every
		// second sample, and the loop 2..6 becomes 1..3.
		Object[] halve = { new int[] { 44100, 22050 } };
		ToneDecoder sound = new ToneDecoder(44100, new byte[] { 0, 10, 20, 30, 40, 50, 60, 70 }, 2, 6).readFrom(halve);
		assertEquals(22050, sound.sampleRate);
		assertArrayEquals(new byte[] { 0, 20, 40, 60 }, sound.samples);
		assertEquals(1, sound.loopStart);
		assertEquals(3, sound.loopEnd);

		// Going from 2 to 4 doubles the length and fills the midpoints, for example (10 + -10) / 2
		// = 0. The last sample has nothing after it and is repeated.
		sound = new ToneDecoder(22050, new byte[] { 0, 10, -10 }, 2, 3).readFrom(new Object[] { new int[] { 2, 4 } });
		assertArrayEquals(new byte[] { 0, 5, 10, 0, -10, -10 }, sound.samples);
		assertEquals(4, sound.loopStart);
		assertEquals(6, sound.loopEnd);
		// a loop that collapses at the new rate keeps one sample; no loop stays no loop
		sound = new ToneDecoder(44100, new byte[4], 2, 3).readFrom(halve);
		assertEquals(0, sound.loopStart);
		assertEquals(1, sound.loopEnd);
		sound = new ToneDecoder(44100, new byte[4], 3, 3).readFrom(halve);
		assertEquals(1, sound.loopStart);
		assertEquals(1, sound.loopEnd);
	}

	@Test
	void synthesisesTheEffectsOfDataAndPlaysOneThroughTheMixToTheSoundLine() {
		Client.openArchives();
		SoundOutput sound = new SoundOutput(Client.archives.get("sounds"));
		assertEquals(List.of(0, 2), sound.delays);
		ToneDecoder tone = sound.effects.get(0);
		assertEquals(5512, tone.samples.length);
		assertEquals(8820, sound.effects.get(1).samples.length);
		sound.play(0);
		sound.frame();
		for (int n = 0; n < 100; n++)
			assertEquals(tone.samples[n] << 8, sound.mixBuffer[n], "sample " + n);
		sound.close();
	}
}
