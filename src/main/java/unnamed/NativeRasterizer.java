/*
 * A DrawTarget backed by a native object. Each drawing, clipping and query method forwards its
 * arguments, with nativeid, to a private native method, and each of the four constructors hands
 * its arguments to a different native initializer. getTransform returns this object as an Action
 * only when antialias was set, and execute does nothing. getHeight and getRowBytes share one
 * native query, as do getStride and getPixelCount.
 */
package unnamed;

final class NativeRasterizer extends DrawTarget implements Paintable, Action {
    /**
     * Native pointer passed to every forwarding call; finalize calls NativeFreer only when it is
     * nonzero.
     */
    long nativeid;

    private final native void HA(long id, float a, float b, float c, float d, float e, float f, int g, int h, int i, int j);

    @Override
    public final void o(boolean enabled) {
        la(nativeid, enabled);
    }

    @Override
    public final int getWidth() {
        return ka(nativeid);
    }

    @Override
    public final int getHeight() {
        return g(nativeid);
    }

    private final native void b(long id, int a, int b, int c, int d, int e, int f, int g, int h);

    @Override
    final void setClip(int a, int b, int c, int d) {
        E(nativeid, a, b, c, d);
    }

    private final native int F(long id);

    @Override
    final void drawStrip(int a, int b, int c, int d, int e) {
        f(nativeid, a, b, c, d, e);
    }

    private final native void ca(NativeRenderer renderer, int[] data, byte[] indices, byte[] alpha, int width, int height, int stride, int offset);

    @Override
    final void setIndices(int[] clipData) {
        XA(nativeid, clipData);
    }

    @Override
    final int getStride() {
        return t(nativeid);
    }

    private final native void OA(NativeRenderer renderer, int width, int height);

    private final native void R(NativeRenderer renderer, int[] data, int stride, int offset, int width, int height, boolean premultiplied);

    @Override
    final void drawIndexed(int a, int b, int c, int d, int e, int f, int g) {
        ia(nativeid, a, b, c, d, e, f, g);
    }

    private final native void ia(long id, int a, int b, int c, int d, int e, int f, int g);

    @Override
    final int getOffset() {
        return F(nativeid);
    }

    /**
     * Antialiased targets return themselves and all others return null, so callers must handle
     * null.
     */
    @Override
    final Action getTransform() {
        return antialias ? this : null;
    }

    private final native int ka(long id);

    private final native int g(long id);

    @Override
    final void drawQuad(float a, float b, float c, float d, float e, float f, int g, int h, int i, int j) {
        HA(nativeid, a, b, c, d, e, f, g, h, i, j);
    }

    private final native void E(long id, int a, int b, int c, int d);

    private final native void B(long id, int a, int b, int c, int d, int e, int f);

    private final native void m(NativeRenderer renderer, int width, int height, int offsetX, int offsetY, boolean flag);

    @Override
    protected final void finalize() {
        if (nativeid != 0L) {
            NativeFreer.free(this, 322);
        }
    }

    private final native int t(long id);

    private final native void q(long id, int a, int b, int c);

    private final native void XA(long id, int[] clipData);

    @Override
    final void drawGrid(int a, int b, int c, int d, int e, int f) {
        B(nativeid, a, b, c, d, e, f);
    }

    private final native void pa(long id, float a, float b, float c, float d, float e, float f, int g, long texSurface, int h, int i, boolean j);

    @Override
    final void setColor(int a, int b, int c) {
        q(nativeid, a, b, c);
    }

    /**
     * The surface must be a NativeRegion; any other Handler makes the cast throw
     * ClassCastException before the native call.
     */
    @Override
    final void bindMaterial(int a, int b, Handler surface, int c, int d) {
        L(nativeid, a, b, ((NativeRegion) surface).nativeid, c, d);
    }

    private final native void la(long id, boolean enabled);

    /**
     * Has the same NativeRegion requirement, and also passes the antialias flag through to native
     * code.
     */
    @Override
    final void drawMaterialQuad(float a, float b, float c, float d, float e, float f, int g, Handler surface, int h, int i) {
        pa(nativeid, a, b, c, d, e, f, g, ((NativeRegion) surface).nativeid, h, i, antialias);
    }

    private final native void f(long id, int a, int b, int c, int d, int e);

    private final native void L(long id, int a, int b, long surface, int c, int d);

    /**
     * Uses the same native query as getHeight.
     */
    @Override
    public final int getRowBytes() {
        return g(nativeid);
    }

    /**
     * Has no effect, so the Action returned by getTransform performs nothing when run.
     */
    @Override
    public final void execute() {
    }

    /**
     * Uses the same native query as getStride.
     */
    @Override
    public final int getPixelCount() {
        return t(nativeid);
    }

    /**
     * Set only by the width, height and antialias constructor; objects built by the other
     * constructors keep false.
     */
    private boolean antialias = false;

    @Override
    final void drawBatch(int a, int b, int c, int d, int e, int f, int g, int h) {
        b(nativeid, a, b, c, d, e, f, g, h);
    }

    NativeRasterizer(NativeRenderer renderer, int width, int height, boolean antialias) {
        this.antialias = antialias;
        OA(renderer, width, height);
    }

    /**
     * Each constructor passes its arguments unchanged to a native initializer; nativeid is never
     * assigned in Java.
     */
    NativeRasterizer(NativeRenderer renderer, int[] data, int stride, int offset, int width, int height, boolean premultiplied) {
        R(renderer, data, stride, offset, width, height, premultiplied);
    }

    NativeRasterizer(NativeRenderer renderer, int[] data, byte[] indices, byte[] alpha, int width, int height, int stride, int offset) {
        ca(renderer, data, indices, alpha, width, height, stride, offset);
    }

    NativeRasterizer(NativeRenderer renderer, int width, int height, int offsetX, int offsetY, boolean flag) {
        m(renderer, width, height, offsetX, offsetY, flag);
    }
}
