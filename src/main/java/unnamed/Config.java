package unnamed;

/** The client's setting records, each {@code Object[] { int[] { value } }}. */
final class Config {
	static Object[] entries = new Object[64];
	static int value;

	static {
		// Each entry gets its own cell starting at 0, so setting one never changes another.
		for (int i = 0; i < entries.length; i++)
			entries[i] = new Object[] { new int[1] };
	}
}
