package unnamed;

final class TerrainNoise {

	/** The height of a tile that gives none, 0..63: a value noise of its world position. */
	static final int height(int x, int z, int marker) {
		int n = x + z * 57;
		n ^= n << 13;
		return (n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff) >> 25;
	}
}
