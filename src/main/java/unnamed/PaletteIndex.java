package unnamed;

final class PaletteIndex {

	/** The palette index of a 16-bit HSL colour: the palette is indexed by the colour itself. */
	static final int of(int hsl, byte marker) {
		// Valid only for codes 0..65535, the size of Palette.colors.
		return hsl;
	}
}
