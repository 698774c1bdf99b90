/*
 * Checks the bzip2 decoder against streams made by the system bzip2 program, then checks that
 * files read from the client's "music" archive come back as the expected bytes and are cached. The
 * bzip2 helper starts an external process, so these tests need a bzip2 binary on the path.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.HexFormat;
import java.util.Random;

import org.junit.jupiter.api.Test;

class ArchiveTest {

	private static byte[] bzip2(byte[] data) throws Exception {
		// The -1 option selects the smallest bzip2 block size, 100k, so the 250000-byte input in
		// the first test spans several blocks.
		Process bzip2 = new ProcessBuilder("bzip2", "-1", "-c").start();
		// Closing the process's input signals end of data; without it bzip2 would keep waiting and
		// readAllBytes would never return.
		try (OutputStream in = bzip2.getOutputStream()) {
			in.write(data);
		}
		byte[] compressed = bzip2.getInputStream().readAllBytes();
		// A non-zero exit code fails the test here, before an empty or partial result reaches the
		// decoder.
		assertEquals(0, bzip2.waitFor());
		return compressed;
	}

	private static void assertDecompresses(byte[] original) throws Exception {
		byte[] compressed = bzip2(original);
		byte[] dest = new byte[original.length];
		// decompress must return the number of bytes it wrote, which here must equal the original
		// length; the trailing 0 and 4 are passed as they stand.
		assertEquals(original.length, Bzip2Decoder.decompress(dest, dest.length, compressed, 0, 4));
		assertArrayEquals(original, dest);
	}

	@Test
	void decompressesBzip2StreamsOfOneAndOfSeveralBlocks() throws Exception {
		assertDecompresses("hello hello hello world\n".repeat(50).getBytes());
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		Random random = new Random(7);
		// The inner nextInt draws a bound from 1 to 26, so letters lean toward 'a'; a bound of 1
		// always yields 'a'.
		while (text.size() < 250000)
			text.write('a' + random.nextInt(random.nextInt(26) + 1));
		assertDecompresses(text.toByteArray());
	}

	@Test
	void readsFilesFromUncompressedAndBzip2GroupsAsTheClientOpensThem() {
		Client.openArchives();
		Object[] music = Client.archives.get("music");
		assertArrayEquals(HexFormat.of().parseHex(
				"17060200000190070000000081708360000007643c04fce864001b400507a1200101e0"),
				ResourceLoader.getFile(false, music, 0, 0));
		assertArrayEquals(HexFormat.of().parseHex(
				"170007020600070064000000320000280a0a5a010307a120020060"),
				ResourceLoader.getFile(false, music, 1, 0));
		// assertSame shows that a second read of the same file returns the very same array rather
		// than a fresh one.
		assertSame(ResourceLoader.getFile(false, music, 1, 0), ResourceLoader.getFile(false, music, 1, 0));
		// A missing file in a present group and a missing group both give null rather than an
		// exception.
		assertNull(ResourceLoader.getFile(false, music, 1, 1));
		assertNull(ResourceLoader.getFile(false, music, 2, 0));
	}
}
