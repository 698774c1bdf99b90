package unnamed;

/**
 * One keyframe: entry i applies the transform of type {@code skeleton[5][g]} with the values
 * (valuesX, valuesY, valuesZ)[i] to group g = groupIndices[i], pivoting on group originIndices[i]
 * (-1 for none). Group indices ascend.
 */
final class FrameData {
	Object[] skeleton;
	int transformCount;
	short[] groupIndices;
	short[] originIndices;
	short[] valuesX;
	short[] valuesY;
	short[] valuesZ;
	byte[] flags;
}
