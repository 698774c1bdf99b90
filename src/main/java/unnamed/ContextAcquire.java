package unnamed;

/** Takes the client's rendering context for a renderer; ContextRelease gives it back. */
final class ContextAcquire {
	/** The renderers holding the context. */
	static int holders;

	static final void a(boolean a, boolean b, int mode) {
		// Each acquire must be matched by one ContextRelease.a, or the count stays raised.
		holders++;
	}
}
