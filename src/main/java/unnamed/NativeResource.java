/*
 * Keeps a width and height beside a native handle held in nativeid. release() only calls
 * setAutoRelease(false), which passes that handle to a native method, and finalize() calls
 * NativeFreer only while nativeid is nonzero.
 */
package unnamed;

final class NativeResource implements Releasable, Paintable {
	private int width;
	private int height;
	
	private final native void UA(long handle, boolean autoRelease);
	
	@Override
	public final void release() {
		this.setAutoRelease(false);
	}
	
	@Override
	protected final void finalize() {
		if (this.nativeid != 0L) NativeFreer.free(this, 322);
	}
	
	private final native void ga(int width, int height);
	
	@Override
	public final int getWidth() {
		return this.width;
	}
	
	@Override
	public final int getHeight() {
		return this.height;
	}
	
	long nativeid = 0L;
	
	@Override
	public final void setAutoRelease(boolean autoRelease) {
		this.UA(this.nativeid, autoRelease);
	}
	
	NativeResource(int width, int height) {
		this.width = width;
		this.height = height;
		this.ga(width, height);
	}
}
