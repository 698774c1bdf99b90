package unnamed;

/** The string table of the definitions. */
final class TableRegistry2 {
	/**
	 * Null until some code assigns it; every reader must allow for that.
	 */
	static Object table;
}
