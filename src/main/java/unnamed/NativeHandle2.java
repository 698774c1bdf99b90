/*
 * Java handle for a native object identified by nativeid; finalization frees it through
 * NativeFreer when the id is non-zero.
 */
package unnamed;

final class NativeHandle2 extends RenderState implements Paintable{

    long nativeid;

    NativeHandle2(NativeRenderer ngl_global) {
    }

    @Override
    protected final void finalize() {
        if (this.nativeid != 0L) {
            NativeFreer.free(this, 322);
        }
    }

    @Override
    public final native void o(boolean enabled);

}
