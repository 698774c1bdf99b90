package unnamed;

/** The ground heights by plane and tile (512 fine units a tile). */
final class PolarSampler {
	static int[][][] heights;

	/** The ground height at fine coordinates x, z of a plane. */
	static final int sampleHeight(int x, int z, int marker, int plane) {
		// x >> 9 is x / 512 for non-negative x: 1030 gives tile 2. Negative coordinates give
		// negative indices and throw.
		return heights[plane][x >> 9][z >> 9];
	}
}
