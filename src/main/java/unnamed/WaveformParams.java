/*
 * Record of one tile's terrain and object data, set once in the constructor.
 */
package unnamed;

final class WaveformParams extends Task {
	WaveformParams(int tileX, int tileY, int underlay, int overlay, int shape, int[] objectIds,
				   byte[] objectFlags) {
		// Byte casts keep only the low 8 bits, e.g. 200 becomes -56; underlay stays a full int,
		// and the arrays are stored as passed, not copied.
		this.tileX = (byte) tileX;
		this.tileY = (byte) tileY;
		this.underlay = underlay;
		this.overlay = (byte) overlay;
		this.shape = (byte) shape;
		this.objectIds = objectIds;
		this.objectFlags = objectFlags;
	}

	byte tileX;
	byte tileY;
	int underlay;
	byte overlay;
	byte shape;
	int[] objectIds;
	byte[] objectFlags;
}
