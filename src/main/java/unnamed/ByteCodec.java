package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Byte-array codecs. */
final class ByteCodec {
	/** The bytes src[off .. off + len). */
	static final byte[] encode(int marker, int len, int off, byte[] src) {
		// The copy is new, so the caller may change src afterwards; off + len must not pass src's
		// end.
		byte[] out = new byte[len];
		System.arraycopy(src, off, out, 0, len);
		return out;
	}

	/**
	 * A file asked for by name: the file of that name in the archive's folder under data/, in the sub-folder
	 * of its group's name (none for the empty name).
	 */
	static final byte[] getFile(boolean flag, String group, String file, Object[] archive) {
		try {
			// archive[0] is the folder name that Client.openArchives stores; an empty group name
			// adds no sub-folder to the path.
			return Files.readAllBytes(Paths.get("data", (String) archive[0], group, file));
		} catch (IOException e) {
			// A missing or unreadable file surfaces as an unchecked exception, so callers see no
			// checked exception to handle.
			throw new UncheckedIOException(e);
		}
	}
}
