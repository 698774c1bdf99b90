package unnamed;

import java.util.Arrays;

/**
 * The background of the title screen: the texture of data/background, blurred once and scrolled
 * each frame, drawn through the triangle rasterizer on two triangles that fill the frame buffer.
 */
final class TitleBackground {

	/** The id of the background among the rasterizer's textures. */
	static final int TEXTURE = 0;

	private static BoxBlur texture;
	private static int side;
	private static Object[] renderers;
	private static TriangleRasterizer rasterizer;

	/** Loads the texture (square ARGB ints) and sets the rasterizer up over the frame buffer. */
	static final void load() {
		// The frame buffer must already be allocated: width comes from row 0.
		int width = PixelBuffer.rows[0].length;
		int height = PixelBuffer.rows.length;
		byte[] file = ResourceLoader.getFile(false, Client.archives.get("background"), 0, 0);
		Object[] rec = ByteTransform.wrap(file, new Object[3], (byte) 0);
		// Four bytes per int; any trailing bytes are ignored.
		int[] texels = new int[file.length / 4];
		for (int i = 0; i < texels.length; i++)
			texels[i] = IntReader.readInt(0, rec);
		// The square root truncates: 16384 texels give side 128, and a non-square count leaves the
		// surplus texels unused.
		side = (int) Math.sqrt(texels.length);
		texture = new BoxBlur(side, side, texels, true);
		renderers = new Object[11];
		renderers[0] = new float[width * height];
		renderers[1] = new int[20];
		((int[]) renderers[1])[9] = width * 1560657911;
		((int[]) renderers[1])[17] = side * -1594325303;
		renderers[3] = new int[width * height];
		Object[] flags = new Object[19];
		flags[18] = new boolean[] { true };
		rasterizer = new TriangleRasterizer(renderers, flags);
		rasterizer.clipEnabled = true;
		rasterizer.clipRight = width;
		rasterizer.clipBottom = height;
		// Runs through height inclusive, so rowOffsets needs height + 1 entries.
		for (int row = 0; row <= height; row++)
			rasterizer.rowOffsets[row] = row * width;
	}

	/** Scrolls the texture on by one texel each way and draws it, one texel a pixel, over the frame buffer. */
	static final void draw() {
		int width = rasterizer.clipRight;
		int height = rasterizer.clipBottom;
		texture.scroll(1, 1);
		// Re-registered every frame after scrolling; side 64 marks it low detail, and repeating
		// lets u and v go past one.
		TextureLoader.textures.put(TEXTURE, new Object[] { texture.getPixels(), side == 64, 0, true });
		Arrays.fill((float[]) renderers[0], Float.MAX_VALUE);
		// One texel a pixel: a 765-wide frame over side 128 repeats the texture about 5.98 times.
		float u = (float) width / side;
		float v = (float) height / side;
		rasterizer.drawTriangle4(0, 0, height, 0, width, 0, 1, 1, 1, 1, 1, 1, 0, u, 0, 0, 0, v, -1, -1, -1, 0, 0, 0, 0,
				TEXTURE);
		rasterizer.drawTriangle4(0, height, height, width, width, 0, 1, 1, 1, 1, 1, 1, u, u, 0, 0, v, v, -1, -1, -1, 0, 0,
				0, 0, TEXTURE);
		int[] pixels = (int[]) renderers[3];
		for (int row = 0; row < height; row++)
			for (int column = 0; column < width; column++)
				PixelBuffer.rows[row][column] = pixels[row * width + column] & 0xffffff;
	}
}
