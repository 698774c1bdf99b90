/*
 * Builds model geometry into arrays that the constructor sizes once. addVertex, addFace and
 * addTextureMapping each write at the current count and return the index they used, so faces name
 * vertices by the indices that addVertex returned. load reads a file holding vertex and face
 * counts, then coordinates and vertex triples, and feeds them through the same add calls. rotate
 * turns every added vertex in place.
 */
package unnamed;

/** Model geometry being built: vertices, faces and texture-mapping groups appended one by one. */
class ModelBuilder extends ModelData {
	/**
	 * Counts the vertices added so far, which is also the next free vertex slot.
	 */
	int vertexCount;
	int faceCount;
	/**
	 * load sets this to the face count; the add methods leave it unchanged.
	 */
	int renderedFaceCount;
	byte[] faceTypes;
	byte[] facePriorities;
	short[] faceColors;
	byte[] faceAlphas;
	short[] faceTextures;

	/**
	 * The arrays never grow, so adding beyond maxVertices, maxFaces or maxGroups throws
	 * ArrayIndexOutOfBoundsException.
	 */
	ModelBuilder(int maxVertices, int maxFaces, int maxGroups) {
		vertexX = new int[maxVertices];
		vertexY = new int[maxVertices];
		vertexZ = new int[maxVertices];
		faceVertexA = new short[maxFaces];
		faceVertexB = new short[maxFaces];
		faceVertexC = new short[maxFaces];
		faceGroups = new byte[maxFaces];
		faceTypes = new byte[maxFaces];
		facePriorities = new byte[maxFaces];
		faceColors = new short[maxFaces];
		faceAlphas = new byte[maxFaces];
		faceTextures = new short[maxFaces];
		groupTypes = new byte[maxGroups];
		groupRotation = new byte[maxGroups];
		groupScaleX = new short[maxGroups];
		groupScaleY = new short[maxGroups];
		groupScaleZ = new short[maxGroups];
		groupDirX = new short[maxGroups];
		groupDirY = new short[maxGroups];
		groupDirZ = new short[maxGroups];
	}

	/**
	 * Decodes a model file of the archive (group id, file 0), or null when there is none: the vertex and
	 * face counts as 2-byte numbers, each vertex's x, y, z and each face's three vertices as 2-byte
	 * numbers, big-endian.
	 */
	static final ModelBuilder load(Object[] archive, int id, int marker) {
		byte[] file = archive == null ? null : ResourceLoader.getFile(false, archive, id, 0);
		// A null archive and a missing file both give null.
		if (file == null)
			return null;
		Object[] buf = ByteTransform.wrap(file, new Object[3], (byte) 0);
		int vertices = ParamIndexReader.readIndex(0, buf);
		int faces = ParamIndexReader.readIndex(0, buf);
		// With maxGroups set to 0, this model has no room for texture-mapping groups.
		ModelBuilder model = new ModelBuilder(vertices, faces, 0);
		// Java evaluates arguments left to right, so the reads arrive in x, y, z order; the short
		// cast turns 65535 into -1.
		for (int i = 0; i < vertices; i++)
			model.addVertex((short) ParamIndexReader.readIndex(0, buf), (short) ParamIndexReader.readIndex(0, buf),
					(short) ParamIndexReader.readIndex(0, buf));
		// Every loaded face gets type 0, priority 0, colour 127, alpha 0 and texture -1.
		for (int i = 0; i < faces; i++)
			model.addFace(ParamIndexReader.readIndex(0, buf), ParamIndexReader.readIndex(0, buf),
					ParamIndexReader.readIndex(0, buf), (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) -1);
		model.renderedFaceCount = faces;
		return model;
	}

	final int addVertex(int x, int y, int z) {
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		return vertexCount++;
	}

	final int addFace(int a, int b, int c, byte type, byte priority, short color, byte alpha, short texture) {
		faceVertexA[faceCount] = (short) a;
		faceVertexB[faceCount] = (short) b;
		faceVertexC[faceCount] = (short) c;
		faceTypes[faceCount] = type;
		facePriorities[faceCount] = priority;
		faceColors[faceCount] = color;
		faceAlphas[faceCount] = alpha;
		faceTextures[faceCount] = texture;
		return faceCount++;
	}

	/**
	 * The last argument, unused, is not stored anywhere.
	 */
	final int addTextureMapping(short dirX, short dirY, short dirZ, short scaleX, short scaleY, short scaleZ,
			byte type, byte rotation, byte unused) {
		groupDirX[groupCount] = dirX;
		groupDirY[groupCount] = dirY;
		groupDirZ[groupCount] = dirZ;
		groupScaleX[groupCount] = scaleX;
		groupScaleY[groupCount] = scaleY;
		groupScaleZ[groupCount] = scaleZ;
		groupTypes[groupCount] = type;
		groupRotation[groupCount] = rotation;
		return groupCount++;
	}

	/** Turns the vertices by three angles in 16384ths of a turn: about x, then y, then z. */
	final void rotate(int x, int y, int z) {
		// The turns chain for each vertex: the x turn's vy and vz feed the y turn, whose vx feeds
		// the z turn, and each product is shifted down 14 bits.
		for (int i = 0; i < vertexCount; i++) {
			int vy = vertexY[i] * TrigTables.cosine[x] - vertexZ[i] * TrigTables.sine[x] >> 14;
			int vz = vertexY[i] * TrigTables.sine[x] + vertexZ[i] * TrigTables.cosine[x] >> 14;
			int vx = vertexX[i] * TrigTables.cosine[y] + vz * TrigTables.sine[y] >> 14;
			// This still reads the old vertexX, which is overwritten only after this step.
			vertexZ[i] = vz * TrigTables.cosine[y] - vertexX[i] * TrigTables.sine[y] >> 14;
			vertexX[i] = vx * TrigTables.cosine[z] - vy * TrigTables.sine[z] >> 14;
			vertexY[i] = vx * TrigTables.sine[z] + vy * TrigTables.cosine[z] >> 14;
		}
	}
}
