/*
 * Java peer of a native object held in nativeid; the constructor passes its arguments to native
 * code, and finalize calls NativeFreer when nativeid is nonzero.
 */
package unnamed;

final class NativeHandle extends RenderResource implements Paintable {
	long nativeid;

	@Override
	protected final void finalize() {
		if (0L != nativeid) {
			NativeFreer.free(this, 322);
		}

	}

	@Override
	public final native void o(boolean enabled);

	final native void a();

	final native void oa();

	private final native void U(NativeRenderer renderer, int value);

	NativeHandle(NativeRenderer renderer, int value) {
		U(renderer, value);
	}
}
