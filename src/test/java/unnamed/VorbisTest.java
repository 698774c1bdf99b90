/*
 * Checks AudioBlockDecoder on the vorbis archive in three ways. A full decode must match reference
 * PCM within one step per sample. A budgeted decode must stop and then resume to identical output.
 * Packets with unused floors must decode to silence. jingle opens the archives and builds a new
 * decoder over group 1, file 0, so each call starts from the beginning.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class VorbisTest {

	private static AudioBlockDecoder jingle() {
		Client.openArchives();
		return AudioBlockDecoder.createRange(Client.archives.get("vorbis"), 1, 0);
	}

	/** jingle.pcm: the Ogg file that the jingle was made from, decoded by oggdec (vorbis-tools) and reduced to 8-bit samples. */
	@Test
	void decodesTheJingleTo8BitPcmWithinOneOfTheReferenceDecoding() throws Exception {
		ToneDecoder sound = jingle().decodePcm(null);
		byte[] reference = VorbisTest.class.getResourceAsStream("jingle.pcm").readAllBytes();
		assertEquals(22050, sound.sampleRate);
		assertEquals(reference.length, sound.samples.length);
		for (int i = 0; i < reference.length; i++)
			assertTrue(Math.abs(sound.samples[i] - reference[i]) <= 1, "sample " + i);
	}

	@Test
	void decodingWithABudgetStopsWhenItIsSpentAndResumesToTheSameSamples() {
		AudioBlockDecoder decoder = jingle();
		int[] budget = { 1000 };
		// A budget of 1000 runs out first: decodePcm returns null and leaves the budget at or
		// below zero.
		assertNull(decoder.decodePcm(budget));
		assertTrue(budget[0] <= 0);
		budget[0] = 1 << 20;
		// The same decoder, given a larger budget, must finish with the same samples as a fresh
		// decode without a budget.
		assertArrayEquals(jingle().decodePcm(null).samples, decoder.decodePcm(budget).samples);
	}

	@Test
	void packetsWhoseFloorIsUnusedDecodeToSilence() {
		// Five ints (22050, 1000, 0, 0, 10) are followed by byte pairs of 1 and 0 up to 40 bytes.
		ByteBuffer sound = ByteBuffer.allocate(40).putInt(22050).putInt(1000).putInt(0).putInt(0).putInt(10);
		while (sound.hasRemaining())
			sound.put((byte) 1).put((byte) 0);
		Client.openArchives();
		LruCache groups = new LruCache(1 << 16, 2);
		// Group 0 holds file 0 of the real vorbis archive and group 1 holds the made-up sound,
		// which is the group createRange decodes.
		groups.putWeighted(new byte[][] { ResourceLoader.getFile(false, Client.archives.get("vorbis"), 0, 0) }, 0, 1);
		groups.putWeighted(new byte[][] { sound.array() }, 1, 1);
		ToneDecoder silence = AudioBlockDecoder.createRange(new Object[] { "test", groups, 2 }, 1, 0).decodePcm(null);
		assertArrayEquals(new byte[1000], silence.samples);
	}
}
