/*
 * Three int coordinates; the copy constructor takes each from another Vec3.
 */
package unnamed;

final class Vec3 {
	int z;
	int y;
	int x;

	Vec3() {
	}

	Vec3(Vec3 other) {
		this.y = other.y;
		this.x = other.x;
		this.z = other.z;
	}
}
