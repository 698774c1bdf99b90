package unnamed;

/** The clip of a software render record: {@code state[1]} holds it with the row stride. */
final class SurfaceOps {

	/** Whether the record has no clip and stride to draw with. */
	static final boolean isInvalid(Object[] state) {
		// A null slot 1 means there is no clip; saveClip and clipTo would then throw.
		return state[1] == null;
	}

	/** Copies the clip into {@code out} as left, top, right, bottom. */
	static final void saveClip(Object[] state, int[] out) {
		int[] clip = (int[]) state[1];
		// The clip slots are 0, 3, 18 and 16 for left, top, right and bottom; clipTo must write
		// the same slots.
		out[0] = clip[0] * 2135116515;
		out[1] = clip[3] * -381843199;
		out[2] = clip[18] * 1918486847;
		out[3] = clip[16] * -964377013;
	}

	/** Sets the clip; right and bottom are exclusive. */
	static final void clipTo(Object[] state, int left, int top, int right, int bottom) {
		int[] clip = (int[]) state[1];
		// Same slot order as saveClip; right and bottom mark the first pixel outside the clip.
		clip[0] = left * -529904949;
		clip[3] = top * 1360230145;
		clip[18] = right * 75278015;
		clip[16] = bottom * 351753059;
	}
}
