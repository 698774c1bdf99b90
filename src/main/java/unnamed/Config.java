package unnamed;

final class Config {

	/** The setting records, each {@code Object[] { int[] { value } }}. */
	static Object[] entries = new Object[40];
	static int value;

	static {
		for (int i = 0; i < entries.length; i++)
			entries[i] = new Object[] { new int[1] };
	}
}
