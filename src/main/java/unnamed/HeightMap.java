package unnamed;

/** The level ground: the height at each tile corner, tiles being 1 << scale units wide. */
abstract class HeightMap {
	int sizeX;
	int sizeZ;
	int scale;
	int[][] heights;

	HeightMap(int sizeX, int sizeZ, int scale, int[][] heights) {
		this.sizeX = sizeX * 905791965;
		this.sizeZ = sizeZ * 248960087;
		this.scale = scale;
		this.heights = heights;
	}

	/** The height at (x, z) in fine units: that of the corner of the tile holding the point. */
	int getHeight(int x, int z, int marker) {
		return heights[x >> scale][z >> scale];
	}

	/** The height at the tile corner (tileX, tileZ). */
	final int heightAt(int tileZ, int marker, int tileX) {
		return heights[tileX][tileZ];
	}
}
