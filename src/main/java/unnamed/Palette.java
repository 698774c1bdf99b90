package unnamed;

/** The colour of each 16-bit colour code (hue bits 10-15, saturation 7-9, lightness 0-6), as 0xRRGGBB. */
final class Palette {
	/**
	 * One entry per 16-bit code, so PaletteIndex can use the code itself as the index.
	 */
	static int[] colors = new int[65536];

	static {
		// Hue 0..63 is divided by 64 and never reaches a full turn. Example: code 960 (saturation
		// 7, lightness 64) gives 0xFF0202.
		for (int code = 0; code < colors.length; code++)
			colors[code] = toRgb((code >> 10) / 64.0, (code >> 7 & 7) / 7.0, (code & 127) / 127.0);
	}

	/** A hue (in turns), a saturation and a lightness, each 0..1, as 0xRRGGBB. */
	private static int toRgb(double hue, double saturation, double lightness) {
		double chroma = (1.0 - Math.abs(2.0 * lightness - 1.0)) * saturation;
		double sector = hue * 6.0;
		double second = chroma * (1.0 - Math.abs(sector % 2.0 - 1.0));
		double red = 0.0, green = 0.0, blue = 0.0;
		// Truncation picks sector 0..5; default covers 5.
		switch ((int) sector) {
		case 0: red = chroma; green = second; break;
		case 1: red = second; green = chroma; break;
		case 2: green = chroma; blue = second; break;
		case 3: green = second; blue = chroma; break;
		case 4: red = second; blue = chroma; break;
		default: red = chroma; blue = second; break;
		}
		// base lifts all channels to the lightness; every channel stays within 0..1, so 0..255
		// after scaling.
		double base = lightness - chroma / 2.0;
		return channel(red + base) << 16 | channel(green + base) << 8 | channel(blue + base);
	}

	private static int channel(double value) {
		return (int) Math.round(value * 255.0);
	}
}
