package unnamed;

final class VisibilityChecker {

	/** Places a world position on the area's map: out = { plane, x, y } when the area holds it. */
	static final boolean locate(int plane, int x, int[] out, int y, Object[] area, int marker) {
		// When the area does not hold the point, out is left untouched, so check the result.
		if (!AreaCheck.contains(area, x, (byte) 0, y))
			return false;
		out[0] = plane;
		out[1] = x;
		out[2] = y;
		return true;
	}
}
