package unnamed;

import java.nio.charset.StandardCharsets;

final class EntryReader {

	static final void readEntries(int a, boolean marker, Object[] rec, int b) {
	}

	/**
	 * Decodes a map area: its id, background colour (-1 for none) and hit-test flag, its bounds
	 * (minX, minY, maxX, maxY) and the name of its map file, the rest of the file. Slot 2 is the area's
	 * wrapper in the map's tables.
	 */
	static final Object[] load(int group, boolean flag, int file, Object[] archive) {
		byte[] data = ResourceLoader.getFile(flag, archive, group, file);
		// Three slots, of which the buffer record uses the first two.
		Object[] buf = ByteTransform.wrap(data, new Object[3], (byte) 0);
		Object[] area = new Object[6];
		// The id comes first in the file but is kept last in slot 1.
		int id = IntReader.readInt(0, buf);
		area[1] = new int[] { IntReader.readInt(0, buf) * -860541385, 0, 0, 0, id * 1542712093 };
		// Only a byte of 1 sets the flag; any other value clears it.
		area[3] = new boolean[] { ParamFlagReader.readValue(false, buf) == 1 };
		area[4] = new int[] { IntReader.readInt(0, buf), IntReader.readInt(0, buf), IntReader.readInt(0, buf),
				IntReader.readInt(0, buf) };
		// The name is every byte after the bounds, read as ISO-8859-1 so each byte becomes one
		// char.
		int at = ((int[]) buf[1])[0] * 188347689;
		area[5] = new String(data, at, data.length - at, StandardCharsets.ISO_8859_1);
		Flags wrapper = new Flags();
		wrapper.entry = area;
		// The area and its wrapper point at each other, so either can be reached from the other.
		area[2] = wrapper;
		return area;
	}
}
