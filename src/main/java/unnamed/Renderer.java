/*
 * Base of the toolkits: it keeps one Surface per Canvas in a Hashtable plus the current surface,
 * and leaves drawing, resources, matrices and lighting to abstract methods that each subclass
 * supplies. A canvas's surface must first be made with a(width, canvas, height, marker), which
 * calls the subclass factory a(canvas, width, height); only then can a(marker, canvas) select it
 * and bind it through release(). c(marker) detaches every surface, forgets the table and the
 * current one, then hands over to n(). drawLine needs nothing but the abstract span primitive T,
 * so it works unchanged for any subclass.
 */
package unnamed;

import java.awt.Canvas;
import java.util.Hashtable;

/** The abstract base of the toolkits: the members that the renderers override and that the client calls. */
abstract class Renderer {
	/** The texture source. */
	Owner owner;
	/** The canvas surfaces by canvas, and the current one. */
	private final Hashtable<Canvas, Surface> surfaces = new Hashtable<>();
	/**
	 * Null until a canvas is selected, and null again after c(marker) tears the renderer down.
	 */
	private Surface surface;

	Renderer(Owner owner) {
		this.owner = owner;
	}

	/** Creates the surface of a canvas. */
	final void a(int width, Canvas canvas, int height, int marker) {
		// Putting the same canvas again replaces its table entry with the newly made surface.
		surfaces.put(canvas, a(canvas, width, height));
	}

	/** Makes the surface of a canvas the current one. */
	final void a(byte marker, Canvas canvas) {
		// A canvas never passed to the creating overload yields null here, and the next line then
		// throws NullPointerException.
		surface = surfaces.get(canvas);
		// Binding makes the surface's attachments the renderer's current ones, so later draws go
		// to this canvas.
		surface.release();
	}

	/** The current canvas surface. */
	final Surface b(int marker) {
		return surface;
	}

	/** The current render target: the current canvas surface. */
	final RenderSurface e(int marker) {
		// Returns the same object as b(marker), typed as the wider RenderSurface.
		return surface;
	}

	/** Destroys the renderer: detaches the canvas surfaces and releases everything. */
	final void c(int marker) {
		// Detaching runs while the table still lists every surface, before clear() empties it.
		for (Surface s : surfaces.values())
			s.detach();
		surfaces.clear();
		surface = null;
		// The subclass's own release step runs last, after the surfaces are gone.
		n();
	}

	/** Draws a one-pixel line from (x1, y1) to (x2, y2). */
	final void drawLine(int x2, int x1, int argb, int marker, int y2, int y1) {
		// Steps is the larger axis distance, so each step moves one pixel along the major axis:
		// (0,0) to (4,2) gives steps 4.
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int i = 0; i <= steps; i++) {
			// A zero-length line would divide by zero, so the guard plots the single point (x1,
			// y1); for the example above y rounds to 0,1,1,2,2 as i goes 0 to 4.
			int x = steps == 0 ? x1 : x1 + Math.round((float) ((x2 - x1) * i) / steps);
			int y = steps == 0 ? y1 : y1 + Math.round((float) ((y2 - y1) * i) / steps);
			// Each point is drawn as a span of length 1 in mode 0.
			T(x, y, 1, argb, 0);
		}
	}

	/**
	 * Answers false unless a subclass overrides it.
	 */
	boolean hasFullSupport() {
		return false;
	}

	abstract void FA(int rgb, float f, float f1, float dx, float dy, float dz);

	abstract void HA(int x, int y, int length, int argb, int mode);

	abstract void JA(int left, int top, int right, int bottom);

	abstract int b(int have, int want);

	abstract int d(int a, int b);

	abstract void j(int value);

	abstract void oa(int i, int j, int k, int l, int i1, int j1, byte[] bytes, int k1, int l1);

	abstract void t();

	abstract void v();

	abstract void r(int x, int y, int width, int height, int argb, int mode);

	abstract void ka(float value);

	abstract void TA(int[] clip);

	abstract void V(int i, int j, int k, int l);

	/**
	 * The span primitive that drawLine relies on for every plotted point.
	 */
	abstract void T(int x, int y, int length, int argb, int mode);

	abstract void UA(float f, float f1);

	abstract void EA(int i, Handler mask, int j, int k);

	abstract void ra();

	abstract void S(int i, int j, int k, int l, int i1);

	abstract void a();

	abstract boolean x();

	abstract void p();

	abstract void a(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int c0, int c1, int c2, int mode);

	abstract void d(int capacity);

	abstract Object[] c(int i, int j, int k, int l, int i1, int j1);

	abstract boolean e();

	abstract boolean d();

	abstract boolean A();

	abstract void a(float x, float y, float z, float[] out);

	abstract void a(float f, float f1, float f2, float f3, float f4, float f5);

	/**
	 * Throws RenderException when the surface cannot be made or resized.
	 */
	abstract void c(int width, int height) throws RenderException;

	abstract void a(int x, int y, int width, int height);

	abstract void e(int x, int y, int width, int height, int argb, int mode);

	abstract void a(int i, int j, int k, int l, int i1, int j1, int k1);

	abstract void a(int i, int j, int k, int l, int i1, int j1, Handler mask, int k1, int l1);

	abstract void a(int i, int j, int k, int l, int i1, int j1, Handler mask, int k1, int l1, int i2, int j2, int k2);

	abstract void a(int i, int j, int k, int l, int i1, int j1, int k1, int l1, int i2);

	abstract ModelRenderer a(ModelData data, int i, int j, int k, int l);

	abstract DrawTarget a(int width, int height, boolean flag, boolean antialias);

	abstract DrawTarget a(int x, int y, int width, int height, boolean flag);

	abstract DrawTarget a(int[] argb, int i, int j, int k, int l, boolean flag);

	abstract DrawTarget a(IndexedSprite sprite, boolean flag);

	abstract Handler a(int width, int height, int[] rowStart, int[] rowWidth);

	abstract HeightMap a(int sizeX, int sizeZ, int[][] heights, int[][] values, int scale, int k, int l);

	/**
	 * The factory that the canvas-registering overload calls for each canvas.
	 */
	abstract Surface a(Canvas canvas, int width, int height);

	abstract NativeBase a(Object[] metrics, IndexedSprite[] glyphs, boolean palette);

	abstract Releasable a(int width, int height);

	abstract void a(RenderResource heap);

	abstract void a(Matrix4 transform);

	abstract void a(Camera camera);

	abstract void a(Object[] args);

	abstract Object[] a(Object[] args, Object[] args1, float f, Object[] args2);

	abstract void a(boolean flag);

	abstract void a(int count, Object[][] lights);

	abstract int b(int x0, int y0, int z0, int x1, int y1, int z1);

	abstract void b();

	abstract void b(float x, float y, float z, float[] out);

	abstract void b(int i, int j, int k, int l);

	abstract void b(int i, Object[] settings);

	abstract void c(int i, Object[] settings);

	abstract void b(Object[] particles);

	abstract void b(boolean flag);

	abstract void d(int i, int j, int k, int l, int i1, int j1);

	abstract RenderResource f(int size);

	abstract Matrix4 c();

	abstract Matrix4 s();

	abstract Camera f();

	abstract void g(int value);

	/**
	 * Called last by c(marker), once the canvas surfaces are detached and forgotten.
	 */
	abstract void n();

	abstract Camera h();

	abstract void i();

	abstract boolean j();

	abstract boolean k();

	abstract boolean m();

	abstract boolean g();

	abstract int o();

	abstract Object[] q();

	abstract RenderSurface r();

	abstract boolean u();

	abstract boolean y();

	abstract boolean z();

	abstract boolean w();

	abstract int XA();

	abstract void Z(int i, int j);

	abstract void c(boolean flag);

	abstract void p(int i, int j, int k);

	abstract int[] Y(int i, int j, int k, int l);
}
