/*
 * Rotation quaternion stored as rotX, rotY, rotZ and rotW, with axis-angle and Euler setters, a
 * product and negation. A synchronized static free list recycles instances. The obtain methods pop
 * and reinitialise a pooled instance or allocate a new one, and release pushes one back while
 * there is room. Until initPool runs, the pool is empty with zero capacity, so release keeps
 * nothing and every obtain allocates.
 */
package unnamed;

final class SampleVector {
	static {
		new SampleVector();
	}

	float rotW;

	final void negate() {
		this.rotX = -this.rotX;
		this.rotY = -this.rotY;
		this.rotZ = -this.rotZ;
	}

	final void copyFrom(SampleVector other) {
		this.rotX = other.rotX;
		this.rotY = other.rotY;
		this.rotZ = other.rotZ;
		this.rotW = other.rotW;
	}

	@Override
	public final String toString() {
		return this.rotX + "," + this.rotY + "," + this.rotZ + "," + this.rotW;
	}

	/**
	 * Expects a unit axis and uses the half angle. For example, an angle of π about (0,1,0) gives
	 * approximately (0,1,0,0).
	 */
	final void setAxisAngle(float x, float y, float z, float angle) {
		float sin = (float) Math.sin(angle * 0.5F);
		float cos = (float) Math.cos(angle * 0.5F);
		this.rotX = sin * x;
		this.rotY = sin * y;
		this.rotZ = sin * z;
		this.rotW = cos;
	}

	static final SampleVector multiply(SampleVector left, SampleVector right) {
		SampleVector result = obtainCopy(left);
		result.multiplyBy(right);
		return result;
	}

	/**
	 * Each multiplyBy puts the new rotation on the left, so the result is roll × pitch × yaw. The
	 * temporary quaternion goes back to the pool at the end.
	 */
	final void setEuler(float yaw, float pitch, float roll) {
		this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
		SampleVector rotation = obtainIdentity();
		rotation.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
		this.multiplyBy(rotation);
		rotation.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
		this.multiplyBy(rotation);
		rotation.release();
	}

	private final void setIdentity() {
		this.rotZ = 0.0F;
		this.rotY = 0.0F;
		this.rotX = 0.0F;
		this.rotW = 1.0F;
	}

	public SampleVector() {
		this.setIdentity();
	}

	/**
	 * Replaces this with other × this, with other on the left, using the Hamilton product. All
	 * four components are computed before any is stored.
	 */
	final void multiplyBy(SampleVector other) {
		this.setComponents(
				other.rotW * this.rotX + other.rotX * this.rotW + other.rotY * this.rotZ - other.rotZ * this.rotY,
				other.rotW * this.rotY - other.rotX * this.rotZ + other.rotY * this.rotW + other.rotZ * this.rotX,
				other.rotW * this.rotZ + other.rotX * this.rotY - other.rotY * this.rotX + other.rotZ * this.rotW,
				other.rotW * this.rotW - other.rotX * this.rotX - other.rotY * this.rotY - other.rotZ * this.rotZ);
	}

	/**
	 * Replaces the pool with a new empty one. Instances already handed out are not tracked.
	 */
	static final void initPool(int capacity) {
		poolCapacity = capacity;
		pool = new SampleVector[capacity];
		poolCount = 0;
	}

	static final SampleVector obtain(float x, float y, float z, float w) {
		synchronized (pool) {
			if (poolCount == 0) {
				return new SampleVector(x, y, z, w);
			} else {
				pool[--poolCount].setComponents(x, y, z, w);
				return pool[poolCount];
			}
		}
	}

	private static final SampleVector obtainCopy(SampleVector source) {
		synchronized (pool) {
			if (poolCount == 0) {
				return new SampleVector(source);
			} else {
				pool[--poolCount].copyFrom(source);
				return pool[poolCount];
			}
		}
	}

	private SampleVector(float x, float y, float z, float w) {
		this.setComponents(x, y, z, w);
	}

	private SampleVector(SampleVector source) {
		this.copyFrom(source);
	}

	static final SampleVector obtainIdentity() {
		synchronized (pool) {
			if (poolCount == 0) {
				return new SampleVector();
			} else {
				pool[--poolCount].setIdentity();
				return pool[poolCount];
			}
		}
	}

	private final void setComponents(float x, float y, float z, float w) {
		this.rotX = x;
		this.rotY = y;
		this.rotZ = z;
		this.rotW = w;
	}

	static final SampleVector obtainNegated(SampleVector source) {
		SampleVector result = obtainCopy(source);
		result.negate();
		return result;
	}

	/**
	 * At most capacity - 1 instances are kept. For example, a capacity of 4 keeps up to 3. Further
	 * releases are dropped. The caller must stop using the instance once it is released.
	 */
	final void release() {
		synchronized (pool) {
			if (poolCount < poolCapacity - 1) {
				pool[poolCount++] = this;
			}

		}
	}

	private static SampleVector[] pool = new SampleVector[0];
	float rotZ;
	private static int poolCapacity;
	float rotX;
	private static int poolCount;
	float rotY;
}
