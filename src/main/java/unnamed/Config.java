package unnamed;

/** The client's setting records. */
final class Config {
	static Object[] entries = new Object[64];
}
