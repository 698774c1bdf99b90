package unnamed;

final class HslMath {

	/** Scales the lightness of a 16-bit HSL colour by scale / 128, kept within min..126; -1 gives 12345678. */
	static final int scaleLightness(int hsl, int scale, int min) {
		if (hsl == -1)
			return 12345678;
		// For example, lightness 100 at scale 64 gives 50. The bits under 0xFF80 stay unchanged.
		int lightness = scale * (hsl & 127) >> 7;
		if (lightness < min)
			lightness = min;
		else if (lightness > 126)
			lightness = 126;
		return (hsl & 0xFF80) + lightness;
	}
}
