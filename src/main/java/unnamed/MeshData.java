/*
 * Holds x and y offset arrays, an index array and a weight table, stored by reference without
 * copying.
 */
package unnamed;

final class MeshData {

	int[] xOffsets;
	int[] yOffsets;
	int[] indices;
	float[][] weights;

	MeshData(int[] xOffsets,
			int[] yOffsets,
			int[] indices,
			float[][] weights) {
		this.xOffsets = xOffsets;
		this.yOffsets = yOffsets;
		this.indices = indices;
		this.weights = weights;
	}

}
