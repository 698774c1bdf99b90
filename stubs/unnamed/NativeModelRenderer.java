/*
 * Stand-in for the native renderer's model, a renderer part that is not in this sample: a model whose
 * geometry would go to the native library, which draws it. It keeps the geometry and answers its counts
 * and bounds; its other members do nothing or give a fixed value.
 */
package unnamed;

final class NativeModelRenderer extends ModelRenderer {
	private final NativeRenderer renderer;
	private final NativeHandle heap;
	private final ModelData data;
	private final int flags;
	private final int a;
	private final int b;
	private final int c;

	NativeModelRenderer(NativeRenderer renderer, NativeHandle heap, ModelData data, int flags, int a, int b, int c) {
		this.renderer = renderer;
		this.heap = heap;
		this.data = data;
		this.flags = flags;
		this.a = a;
		this.b = b;
		this.c = c;
	}

	/** The smallest or largest of the coordinates. */
	private static int bound(int[] values, boolean largest) {
		int bound = values.length == 0 ? 0 : values[0];
		for (int v : values)
			bound = largest ? Math.max(bound, v) : Math.min(bound, v);
		return bound;
	}

	@Override
	final int RA() {
		return bound(data.vertexX, true);
	}

	@Override
	final int LA() {
		return bound(data.vertexX, false);
	}

	@Override
	final int N() {
		return bound(data.vertexY, true);
	}

	@Override
	final int pa() {
		return bound(data.vertexY, false);
	}

	@Override
	final int da() {
		return bound(data.vertexZ, false);
	}

	@Override
	final int getVertexCount() {
		return data.vertexX.length;
	}

	@Override
	final int getFaceCount() {
		return data.faceVertexA.length;
	}

	@Override
	final int getGroupCount() {
		return data.groupCount;
	}

	@Override
	final ModelRenderer copy(byte mode, int flags, boolean shared) {
		return new NativeModelRenderer(renderer, heap, data, flags, a, b, c);
	}

	@Override
	final int getRenderFlags() {
		return flags;
	}

	@Override
	final RenderState wrapState(RenderState state) {
		return state;
	}

	@Override
	final int getViewportWidth() {
		return 0;
	}

	@Override
	final int getViewportHeight() {
		return 0;
	}

	@Override
	final void applyTransform(Matrix4 transform, RenderOptions options, int factor) {
	}

	@Override
	final int getStatus() {
		return 0;
	}

	@Override
	final void fitToGround(int x, int y, HeightMap ground, HeightMap upperGround, int z, int offset, int mode) {
	}

	@Override
	final void bindSurface(RenderTarget surface) {
	}

	@Override
	final void applyState(RenderTarget overlay, int effectValue, boolean usePackRgb) {
	}

	@Override
	final void resetState() {
	}

	@Override
	final int getCurrentIndex() {
		return 0;
	}

	@Override
	final boolean isReady() {
		return true;
	}

	@Override
	final void setColor(int rgb888) {
	}

	@Override
	final boolean loadPart(int index, int slot, RenderTarget clientSprites, boolean loadNormals, int normalizeMode) {
		return false;
	}

	@Override
	final int getCount() {
		return 0;
	}

	@Override
	final void reset() {
	}

	@Override
	final void rasterize(int mode, int[] skin, int originX, int originY, int originZ, boolean additive, int alpha, int[] lightdir) {
	}

	@Override
	final byte[] getBuffer() {
		return null;
	}

	@Override
	final int getDepthBits() {
		return 0;
	}

	@Override
	final void beginBatch() {
	}

	@Override
	final void endBatch() {
	}

	@Override
	final void placeAt(int originX, int originY, int rotation) {
	}

	@Override
	final Object[][] getPrimaryTables() {
		return null;
	}

	@Override
	final Object[][] getSecondaryTables() {
		return null;
	}

	@Override
	final void setBounds(int x, int y, int width, int height) {
	}

	@Override
	final void setStride(int stride) {
	}

	@Override
	final void rotateBy(int pitch) {
	}

	@Override
	final void tiltBy(int yaw) {
	}

	@Override
	final void panBy(int x, int y, int z) {
	}

	@Override
	final void drawRegion(int sourceX, int sourceY, int width, int height) {
	}

	@Override
	final boolean isActive() {
		return false;
	}

	@Override
	final void flush() {
	}

	@Override
	final void setOffsetXY(short dx, short dy) {
	}

	@Override
	final void shiftBy(short dx, short dy) {
	}

	@Override
	final boolean isEnabled() {
		return true;
	}

	@Override
	final void copyFrom(ModelRenderer other, int srcX, int srcY, int length, boolean additive) {
	}

	@Override
	final boolean isBusy() {
		return false;
	}

	@Override
	final void setLayer(int layer) {
	}

	@Override
	final void setColor2(int rgb888) {
	}

	@Override
	final void setDepth(int depth) {
	}

	@Override
	final int getRowCount() {
		return 0;
	}

	@Override
	final void drawLines(int type, int[] skin, int originX, int originY, int originZ, int rotation, boolean inverse) {
	}

	@Override
	final void writeBytes(byte command, byte[] buf) {
	}

	@Override
	final int getPaletteIndex() {
		return 0;
	}

	@Override
	final void DA(short from, short to) {
	}
}
