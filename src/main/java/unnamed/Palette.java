package unnamed;

/** The colour of each 16-bit colour code (hue bits 10-15, saturation 7-9, lightness 0-6), as 0xRRGGBB. */
final class Palette {
	static int[] colors = new int[65536];
}
