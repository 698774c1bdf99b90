package unnamed;

final class TerrainNoise {

	/** A ground height of 0 to 255 for the point, from an integer hash of it. */
	static final int height(int x, int z, int marker) {
		// marker is never read; the same x and z always give the same height.
		int n = x + z * 57;
		n = n << 13 ^ n;
		// The mask clears the sign bit and >> 23 keeps the top 8 of the 31 bits left, giving 0 to
		// 255.
		return (n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff) >> 23;
	}
}
