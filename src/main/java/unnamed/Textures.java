package unnamed;

/**
 * The texture source of the renderers: texture {@code id} is group {@code id} of the archive
 * {@code textures}. File 0 is its definition: 7 bytes, 3 ints, a short and 8 flags (the record
 * that {@link #fetchObjects} gives). File 1 is its texels: the side (a u16), then side × side RGB
 * ints, row by row.
 */
final class Textures implements Owner {
	private final Object[] archive;

	Textures(Object[] archive) {
		this.archive = archive;
	}

	/** The definition record of a texture, null when there is none. */
	@Override
	public final Object[] fetchObjects(int id, int marker) {
		// A group with no file 0 has no definition.
		byte[] file = ResourceLoader.getFile(false, archive, id, 0);
		if (file == null)
			return null;
		// Wraps the file into a three-slot reader record; all reads below advance through it.
		Object[] rec = ByteTransform.wrap(file, new Object[3], (byte) 0);
		byte[] bytes = new byte[7];
		// The read order must match the file: 7 bytes, 3 ints, one short, then 8 flags.
		ByteReader.readBytes(rec, bytes, 0, 7, (byte) 0);
		int[] ints = { IntReader.readInt(0, rec) * 1662992385, IntReader.readInt(0, rec) * -1646816781,
				IntReader.readInt(0, rec) * 1491110395 };
		// The short cast turns values above 32767 negative.
		short[] shorts = { (short) ParamIndexReader.readIndex(0, rec) };
		boolean[] flags = new boolean[8];
		for (int i = 0; i < 8; i++)
			flags[i] = ParamFlagReader.readValue(false, rec) != 0;
		return new Object[] { bytes, ints, shorts, flags };
	}

	/** Whether a texture's texels are there. */
	@Override
	public final boolean isVisible(int id, int marker) {
		// Checks only file 1, the texels; the definition in file 0 may still be missing.
		return ResourceLoader.getFile(false, archive, id, 1) != null;
	}

	/** The texels of a texture as width × height RGB, scaled to that size, with the brightness as gamma. */
	@Override
	public final int[] fetchInts(int width, int marker, int id, boolean flag, float brightness, int height) {
		// File 1 is read here without a check; isVisible tells whether it exists.
		Object[] rec = ByteTransform.wrap(ResourceLoader.getFile(false, archive, id, 1), new Object[3], (byte) 0);
		int side = ParamIndexReader.readIndex(0, rec);
		int[] texels = new int[side * side];
		for (int i = 0; i < texels.length; i++)
			texels[i] = IntReader.readInt(0, rec);
		int[] out = new int[width * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				// Nearest texel, rounded down: with side 128 and width 64, x 10 takes column 20,
				// so shrinking skips every second texel.
				int rgb = texels[y * side / height * side + x * side / width];
				int shown = 0;
				for (int shift = 0; shift < 24; shift += 8)
					shown |= (int) (Math.pow((rgb >> shift & 0xff) / 255.0, brightness) * 255) << shift;
				out[y * width + x] = shown;
			}
		return out;
	}

	/** The texels of a texture of type 2: as {@link #fetchInts}. */
	@Override
	public final int[] computeVertices(int width, boolean flag, int height, int id, int marker, float brightness) {
		// flag and marker pass through unchanged; fetchInts reads neither.
		return fetchInts(width, marker, id, flag, brightness, height);
	}

	/** No caller asks for float texels. */
	@Override
	public final float[] fetchFloats(int id, float scale, int x, boolean flag, int y, int z) {
		throw new UnsupportedOperationException();
	}

	/** Nothing is kept between reads: the archive caches its groups. */
	@Override
	public final void flush(byte mode) {
	}
}
