package unnamed;

/** Gives back the rendering context that ContextAcquire took. */
final class ContextRelease {
	static final void a(boolean a, boolean b, int mode) {
		ContextAcquire.holders--;
	}
}
