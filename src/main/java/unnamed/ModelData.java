package unnamed;

/** Model geometry: vertices, triangles, and the texture-mapping group of each triangle (-1 for none). */
class ModelData {
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	short[] faceVertexA;
	short[] faceVertexB;
	short[] faceVertexC;
	byte[] faceGroups;
	/**
	 * The number of filled entries in the group arrays. addTextureMapping raises it.
	 */
	int groupCount;
	byte[] groupTypes;
	short[] groupScaleX;
	short[] groupScaleY;
	short[] groupScaleZ;
	short[] groupDirX;
	short[] groupDirY;
	short[] groupDirZ;
	byte[] groupRotation;
}
