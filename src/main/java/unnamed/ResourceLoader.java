package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the archives of {@code data/}. An archive record is {@code { name, groups, groupCount }}: the
 * folder {@code data/<name>/}, an {@link LruCache} sized in bytes that keeps the unpacked groups by
 * number, and the number of groups. A group is loaded from {@code <group>.dat} when first read.
 */
final class ResourceLoader {

	/** File {@code file} of group {@code group}, or null when the group or the file is absent. */
	static final byte[] getFile(boolean marker, Object[] archive, int group, int file) {
		// archive[2] is an Integer group count; groups outside 0..count−1 are absent.
		if (group < 0 || group >= (Integer) archive[2])
			return null;
		// A cache miss loads from disk; a group without a file is not cached, so each read of it
		// checks the disk again.
		byte[][] files = (byte[][]) ((LruCache) archive[1]).take(group);
		if (files == null)
			files = loadGroup(archive, group);
		// A file index outside the group is absent too.
		return files == null || file < 0 || file >= files.length ? null : files[file];
	}

	/**
	 * Reads a group file: compression (0 none, 1 bzip2), compressed and unpacked lengths, then the
	 * data, which holds the group's files, each an int length followed by its bytes. The group goes
	 * into the archive's cache, where the groups not read during its last few loads turn soft.
	 */
	private static byte[][] loadGroup(Object[] archive, int group) {
		// Example: archive "scripts", group 7 reads data/scripts/7.dat.
		Path path = Paths.get("data", (String) archive[0], group + ".dat");
		if (!Files.isRegularFile(path))
			return null;
		byte[] container;
		try {
			container = Files.readAllBytes(path);
		} catch (IOException e) {
			// Read failures come out unchecked; a missing file has already returned null.
			throw new UncheckedIOException(e);
		}
		Object[] header = ByteTransform.wrap(container, new Object[3], (byte) 0);
		int compression = ParamFlagReader.readValue(false, header);
		// The compressed length is read and dropped; only the unpacked length sizes the output.
		IntReader.readInt(0, header);
		int length = IntReader.readInt(0, header);
		byte[] data = new byte[length];
		// Any value other than 0 takes the bzip2 path.
		if (compression == 0)
			ByteReader.readBytes(header, data, 0, length, (byte) 0);
		else
			Bzip2Decoder.decompress(data, length, container, 0, 9);
		Object[] rec = ByteTransform.wrap(data, new Object[3], (byte) 0);
		List<byte[]> files = new ArrayList<>();
		// Compares the read position, in ParamFlagReader's stored form, with the unpacked length;
		// files are read until it is reached.
		while (((int[]) rec[1])[0] * 188347689 < length) {
			byte[] bytes = new byte[IntReader.readInt(0, rec)];
			ByteReader.readBytes(rec, bytes, 0, bytes.length, (byte) 0);
			files.add(bytes);
		}
		byte[][] loaded = files.toArray(new byte[0][]);
		LruCache groups = (LruCache) archive[1];
		// expire runs before the new group is added, so the new group is never the one expired.
		groups.expire(5);
		// Weighted by its unpacked length, since the cache is sized in bytes.
		groups.putWeighted(loaded, group, length);
		return loaded;
	}
}
