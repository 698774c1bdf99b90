/*
 * Tests whether a point lies strictly within radius of a line segment; a disabled instance always
 * answers false.
 */
package unnamed;

final class LineHitbox extends Task{

	int x1;
	
	int y1;
	
	int x2;
	
	int y2;
	
	int radius;
	
	boolean enabled = false;

	public LineHitbox() {
	}

	final boolean isNearSegment(int px, int py) {
		if (!this.enabled) {
			return false;
		}
		int dx = this.x2 - this.x1;
		int dy = this.y2 - this.y1;
		int segLenSq = dx * dx + dy * dy;
		int t = px * dx + py * dy - (this.x1 * dx + this.y1 * dy);
		final int radiusSq = this.radius * this.radius;
		// Outside the range 0 to length² the nearest point on the segment is an endpoint.
		if (t <= 0) {
			var sdx = this.x1 - px;
			var sdy = this.y1 - py;
			return sdx * sdx + sdy * sdy < radiusSq;
		}
		if (t > segLenSq) {
			var sdx = this.x2 - px;
			var sdy = this.y2 - py;
			return sdx * sdx + sdy * sdy < radiusSq;
		}
		// projection parameter in 10-bit fixed point
		t = (t << 10) / segLenSq;
		// For example, segment (0,0)-(10,0), point (5,3) and radius 4: t = 50 scales to 512, the
		// projection is (5,0), and 9 < 16, so the point is a hit.
		var projX = this.x1 + (dx * t >> 10);
		var projY = this.y1 + (dy * t >> 10);
		return (projX - px) * (projX - px) + (projY - py) * (projY - py) < radiusSq;
	}

}
