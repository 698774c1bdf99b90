package unnamed;

/**
 * Null until some code assigns it; every reader must allow for that.
 */
final class Templates {
	/** The constant-force templates, laid out as effector definitions. */
	static Object[][] definitions;
}
