package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the archives of {@code data/}. An archive record is {@code { name, byte[][][] groups }}: the
 * folder {@code data/<name>/} and its unpacked groups, each null until it is loaded from
 * {@code <group>.dat}.
 */
final class ResourceLoader {

	/** File {@code file} of group {@code group}, or null when the group or the file is absent. */
	static final byte[] getFile(boolean marker, Object[] archive, int group, int file) {
		byte[][][] groups = (byte[][][]) archive[1];
		if (group < 0 || group >= groups.length)
			return null;
		if (groups[group] == null)
			groups[group] = loadGroup(Paths.get("data", (String) archive[0], group + ".dat"));
		byte[][] files = groups[group];
		return files == null || file < 0 || file >= files.length ? null : files[file];
	}

	/**
	 * Reads a group file: compression (0 none, 1 bzip2), compressed and unpacked lengths, then the
	 * data, which holds the group's files, each an int length followed by its bytes.
	 */
	private static byte[][] loadGroup(Path path) {
		if (!Files.isRegularFile(path))
			return null;
		byte[] container;
		try {
			container = Files.readAllBytes(path);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Object[] header = ByteTransform.wrap(container, new Object[3], (byte) 0);
		int compression = ParamFlagReader.readValue(false, header);
		IntReader.readInt(0, header);
		int length = IntReader.readInt(0, header);
		byte[] data = new byte[length];
		if (compression == 0)
			ByteReader.readBytes(header, data, 0, length, (byte) 0);
		else
			Bzip2Decoder.decompress(data, length, container, 0, 9);
		Object[] rec = ByteTransform.wrap(data, new Object[3], (byte) 0);
		List<byte[]> files = new ArrayList<>();
		while (((int[]) rec[1])[0] * 188347689 < length) {
			byte[] bytes = new byte[IntReader.readInt(0, rec)];
			ByteReader.readBytes(rec, bytes, 0, bytes.length, (byte) 0);
			files.add(bytes);
		}
		return files.toArray(new byte[0][]);
	}
}
