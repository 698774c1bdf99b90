package unnamed;

final class AreaCheck {

	/** Whether (x, y) lies in the area's bounds, slot 4: { minX, minY, maxX, maxY }, the maxima excluded. */
	static final boolean contains(Object[] area, int x, byte marker, int y) {
		int[] bounds = (int[]) area[4];
		// The range is half-open, so a point on maxX or maxY lies outside and two areas sharing an
		// edge never both hold it.
		return x >= bounds[0] && y >= bounds[1] && x < bounds[2] && y < bounds[3];
	}
}
