package unnamed;

/** A 4×4 float matrix, column-major ({@code b[col * 4 + row]}): a view or a projection. */
final class Camera {
	/**
	 * Starts as the identity.
	 */
	float[] b = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };

	/** Copies {@code src}. */
	final void load(Camera src) {
		// Values are copied, so later changes to src do not reach this matrix.
		System.arraycopy(src.b, 0, b, 0, 16);
	}

	/** Loads the affine transform {@code t}. */
	final void a(Matrix4 t) {
		t.toArray(b);
	}

	/** Sets this to second × first: first applied, then second. */
	final void a(Camera first, Camera second) {
		// The scratch product lets first or second be this same matrix without reading
		// half-written values.
		float[] product = new float[16];
		// Column col of the product is second applied to column col of first.
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++)
				for (int k = 0; k < 4; k++)
					product[col * 4 + row] += second.b[k * 4 + row] * first.b[col * 4 + k];
		System.arraycopy(product, 0, b, 0, 16);
	}

	/**
	 * A perspective projection of camera space (z into the screen) onto a viewW × viewH view, the
	 * axis landing at (cx, cy) with focal scales scaleX and scaleY; depths near and far map to the
	 * clip planes.
	 */
	final void setProjection(int cx, int cy, int scaleX, int scaleY, float near, float far, int viewW, int viewH,
			float depthScale) {
		// Every other entry is cleared, so nothing of the earlier transform stays in the
		// projection.
		java.util.Arrays.fill(b, 0.0F);
		b[0] = 2.0F * scaleX / viewW;
		b[5] = 2.0F * scaleY / viewH;
		// This shifts the axis off the view's centre; cx = viewW / 2 gives 0.
		b[8] = 2.0F * cx / viewW - 1.0F;
		b[9] = 2.0F * cy / viewH - 1.0F;
		// With b[11] = 1 a point's w is its z, so z = near maps to depth -1 and z = far to 1.
		b[10] = (far + near) / (far - near);
		b[11] = 1.0F;
		b[14] = -2.0F * far * near / (far - near);
	}

	/** The first two rows, one after the other. */
	final float[] copyTo2x4(float[] out) {
		for (int i = 0; i < 8; i++)
			out[i] = b[(i & 3) * 4 + (i >> 2)];
		return out;
	}

	/** The four rows, one after the other. */
	final float[] copyTo4x4(float[] out) {
		for (int i = 0; i < 16; i++)
			out[i] = b[(i & 3) * 4 + (i >> 2)];
		return out;
	}
}
