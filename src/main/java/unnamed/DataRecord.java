package unnamed;

/** A particle: position x, y, z in 20.12 fixed point, colour, size, yaw, shown or not, depth. */
abstract class DataRecord extends RecordBase {
	int offsetY;
	int width;
	int top;
	int height;
	int left;
	int offsetX;
	boolean visible;
	byte depth;
}
