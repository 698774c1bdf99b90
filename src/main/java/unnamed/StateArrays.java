package unnamed;

final class StateArrays {

	/** Fills the bzip2 decoder's state record; slots 1 and 14 (input, output) are set per call. */
	static final Object[] allocate(Object[] rec, int marker) {
		// Replaces every array except slots 1 and 14 on each call.
		rec[0] = new byte[1];
		rec[2] = new byte[256];
		rec[3] = new byte[18002];
		// Six rows of 258: bzip2 allows at most six coding tables of up to 258 symbols.
		rec[4] = new int[6][258];
		rec[5] = new int[15];
		rec[6] = new byte[6][258];
		rec[7] = new boolean[16];
		rec[8] = new byte[4096];
		rec[9] = new boolean[256];
		rec[10] = new int[6];
		rec[11] = new int[6][258];
		rec[12] = new int[16];
		rec[13] = new int[257];
		rec[15] = new byte[18002];
		rec[16] = new int[256];
		rec[17] = new int[6][258];
		return rec;
	}
}
