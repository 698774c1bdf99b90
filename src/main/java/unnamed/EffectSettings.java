package unnamed;

final class EffectSettings {

	/** The effect level, 0 to 5. */
	static int level;

	static final void apply(boolean a, boolean b, int level) {
		// Stored as given; the 0 to 5 range is not checked here.
		EffectSettings.level = level;
	}
}
