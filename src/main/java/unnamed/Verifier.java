package unnamed;

/**
 * Holds only verify, whose body ignores both of its arguments.
 */
final class Verifier {

	/** Opaque: what the check of a template id does is not shown; nothing is done. */
	static final void verify(int marker, int id) {
	}
}
