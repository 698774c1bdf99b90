package unnamed;

/** The level ground: the height at each tile corner, tiles being 1 << scale units wide. */
abstract class HeightMap {
	int sizeX;
	int sizeZ;
	int scale;
	int[][] heights;

	HeightMap(int sizeX, int sizeZ, int scale, int[][] heights) {
		// The sizes are stored scaled, so every read must apply the matching factor.
		this.sizeX = sizeX * 905791965;
		this.sizeZ = sizeZ * 248960087;
		this.scale = scale;
		this.heights = heights;
	}

	/** The height at (x, z) in fine units: that of the corner of the tile holding the point. */
	int getHeight(int x, int z, int marker) {
		// The shift floors the point to its tile. With scale 7, the point (300, 129) reads
		// heights[2][1]. Negative or out-of-range points throw.
		return heights[x >> scale][z >> scale];
	}

	/** The height at the tile corner (tileX, tileZ). */
	final int heightAt(int tileZ, int marker, int tileX) {
		// Note the parameter order: tileZ comes first, but the array is indexed [x][z].
		return heights[tileX][tileZ];
	}

	abstract void submitQuads(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] vertexShade, int[] faceA, int[] faceB, int[] faceC, int[] faceTextures, int[] faceAlpha, int[] faceColors, int[] faceMaterials, Object[] settings, boolean flag);

	abstract RenderState h(int x, int y, RenderState state);

	abstract void GA(RenderState state, int x, int y, int width, int height, boolean flag);

	abstract void submitArgs(Object[] light, int[] tiles);

	abstract boolean accepts(RenderState state, int x, int y, int width, int height, boolean flag);

	abstract void paintTiles(int centerX, int centerY, int radius, boolean[][] visibility, boolean flag, int level);

	abstract void DA(int x, int y, int value);

	abstract void queueTiles(int x, int y, int radius, int offsetX, int offsetY, int level, int plane, boolean[][] visibility);

	abstract void l();

	abstract void submitQuadsWithArgs(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] vertexShade, int[] faceTextures, int[] faceAlpha, int[] faceColors, int[] faceMaterials, Object[] settings, boolean flag);

	abstract void ja(RenderState state, int x, int y, int width, int height, boolean flag);
}
