package unnamed;

final class StringSizer {

	/** The bytes of the string as written: its characters and a closing 0. */
	static final int measure(int marker, String text) {
		// Counts UTF-16 chars plus one: "abc" gives 4; a null text throws.
		return text.length() + 1;
	}
}
