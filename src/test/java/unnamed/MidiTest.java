/*
 * Loads songs from the client's "music" archive and checks the standard MIDI file bytes each is
 * rebuilt into, the notes gathered per program key, and playback through the Java Sound sequencer.
 * The notes helper parses the tracks, then reads the first 128 bytes of each node in song.tracks
 * as per-note flags.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

import org.junit.jupiter.api.Test;

class MidiTest {

	private static MidiSequenceDecoder song(int group) {
		Client.openArchives();
		// Each song is file 0 of the given group in the music archive.
		return MidiSequenceDecoder.load(Client.archives.get("music"), group, 0);
	}

	/** The notes used per program key, as "key=[notes]". */
	private static String notes(MidiSequenceDecoder song) {
		song.parseTracks();
		// A TreeMap sorts by key, so the resulting string does not depend on the order of the
		// nodes.
		Map<Long, String> notes = new TreeMap<>();
		for (BaseSound node = song.tracks.first(); node != null; node = song.tracks.next()) {
			StringBuilder keys = new StringBuilder();
			for (int i = 0; i < 128; i++)
				if (((ByteBlock) node).bytes[i] != 0)
					keys.append(keys.length() == 0 ? "" : ",").append(i);
			notes.put(node.key, "[" + keys + "]");
		}
		return notes.toString();
	}

	@Test
	void rebuildsThePackedSongsIntoStandardMidiFilesAndListsTheirNotesPerProgram() throws Exception {
		MidiSequenceDecoder one = song(0);
		assertArrayEquals(HexFormat.of().parseHex("4d546864000000060000000101e04d54726b00000023"
				+ "00ff510307a120" + "00c005" + "00b00764" + "00903c64" + "81704064" + "8360803c40" + "0099247f"
				+ "00ff2f00"), one.data);
		// Program key 5 uses notes 60 and 64, and key 128 uses note 36.
		assertEquals("{5=[60,64], 128=[36]}", notes(one));

		MidiSequenceDecoder two = song(1);
		assertArrayEquals(HexFormat.of().parseHex("4d546864000000060001000200604d54726b0000000f"
				+ "00ff510307a1206490280a00ff2f00" + "4d54726b0000000f" + "00b00001" + "00c003" + "3290" + "3264"
				+ "00ff2f00"), two.data);
		assertEquals("{16387=[40,50]}", notes(two));
		// MidiSystem parses the rebuilt bytes and finds two tracks, so the output is a well-formed
		// file.
		Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(two.data));
		assertEquals(2, sequence.getTracks().length);
	}

	@Test
	void aTempoJustBeforeTheEndOfATrackStillGivesAValidFile() throws Exception {
		// A hand-made cache stands for the archive's group store: group 0 holds one packed file,
		// stored under key 0 with a weight of 10.
		LruCache groups = new LruCache(1 << 10, 1);
		groups.putWeighted(new byte[][] { HexFormat.of().parseHex("1707000007a120010060") }, 0, 10);
		// The archive is passed as a name, the group cache and 1.
		MidiSequenceDecoder song = MidiSequenceDecoder.load(new Object[] { "test", groups, 1 }, 0, 0);
		assertArrayEquals(HexFormat.of().parseHex("4d54686400000006000000010060"
				+ "4d54726b0000000b" + "00ff510307a120" + "00ff2f00"), song.data);
		assertEquals(1, MidiSystem.getSequence(new ByteArrayInputStream(song.data)).getTracks().length);
	}

	@Test
	void theClientPlaysTheTitleSongWithTheSequencer() {
		// playSong returns a sequencer that is already running; close releases it.
		Sequencer sequencer = Client.playSong(song(0).data);
		assertTrue(sequencer.isRunning());
		assertEquals(480, sequencer.getSequence().getResolution());
		assertEquals(720, sequencer.getTickLength());
		sequencer.close();
	}
}
