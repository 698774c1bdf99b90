/*
 * Java handle for a native object created by the native R call in the constructor from a renderer,
 * a mesh handle, two sizes and two int arrays. Finalization frees it through NativeFreer when
 * nativeid is non-zero.
 */
package unnamed;

final class NativeRegion extends Handler implements Paintable{

    long nativeid;

    NativeRegion(NativeRenderer ngl_global, NativeHandle mesh_data, int size_1, int size_2, int[] arr_info1, int[] arr_info2) {
        this.R(ngl_global, mesh_data, size_1, size_2, arr_info1, arr_info2);
    }

    private final native void R(NativeRenderer renderer, NativeHandle meshData, int firstSize, int secondSize, int[] firstInfo, int[] secondInfo);

    @Override
    protected final void finalize() {
        if (this.nativeid != 0L) {
            NativeFreer.free(this, 322);
        }
    }

    @Override
    public final native void o(boolean enabled);

}
