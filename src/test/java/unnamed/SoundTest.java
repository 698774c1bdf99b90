package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SoundTest {

	@Test
	void convertsTheSampleRateWithTheLoopPoints() {
		Object[] halve = { new int[] { 44100, 22050 } };
		ToneDecoder sound = new ToneDecoder(44100, new byte[] { 0, 10, 20, 30, 40, 50, 60, 70 }, 2, 6).readFrom(halve);
		assertEquals(22050, sound.version);
		assertArrayEquals(new byte[] { 0, 20, 40, 60 }, sound.data);
		assertEquals(1, sound.offset);
		assertEquals(3, sound.limit);

		sound = new ToneDecoder(22050, new byte[] { 0, 10, -10 }, 2, 3).readFrom(new Object[] { new int[] { 2, 4 } });
		assertArrayEquals(new byte[] { 0, 5, 10, 0, -10, -10 }, sound.data);
		assertEquals(4, sound.offset);
		assertEquals(6, sound.limit);
		// a loop that collapses at the new rate keeps one sample; no loop stays no loop
		sound = new ToneDecoder(44100, new byte[4], 2, 3).readFrom(halve);
		assertEquals(0, sound.offset);
		assertEquals(1, sound.limit);
		sound = new ToneDecoder(44100, new byte[4], 3, 3).readFrom(halve);
		assertEquals(1, sound.offset);
		assertEquals(1, sound.limit);
	}
}
