package unnamed;

final class Dictionary {

	/** The global strings that scripts push by index. */
	static String[] words = {};
}
