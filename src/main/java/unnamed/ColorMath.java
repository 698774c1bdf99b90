package unnamed;

final class ColorMath {

	/** Blends a colour towards the fog colour by fog / 255, as the textured spans fog their texels. */
	static final int blend(int fogColor, int argb, int marker, float fog) {
		// Fog 0 returns the colour unchanged, alpha included; otherwise the result's alpha byte is
		// 0.
		if (fog == 0.0F)
			return argb;
		// Red and blue are scaled together in one int, green on its own. The two weights add up to
		// 255 and each product is divided by 256, so a channel of 255 at fog 255 comes out as 254.
		int inverse = (int) (255F - fog);
		return (((argb & 0xff00ff) * inverse & ~0xff00ff | (argb & 0xff00) * inverse & 0xff0000) >>> 8)
				+ (((fogColor & 0xff00ff) * (int) fog & ~0xff00ff | (fogColor & 0xff00) * (int) fog & 0xff0000) >>> 8);
	}

	/**
	 * Packs a saturation, a lightness and a hue, each 0..255, into a 16-bit colour code: hue in bits 10-15,
	 * saturation in 7-9, lightness in 0-6.
	 */
	static final int packHsl(byte marker, int saturation, int lightness, int hue) {
		// Hue keeps its top 6 bits, saturation its top 3, lightness its top 7: all three at 255
		// pack to 0xFFFF.
		return (hue >> 2 << 10) + (saturation >> 5 << 7) + (lightness >> 1);
	}
}
