package unnamed;

// Standard 4x4 matrix that keeps the bottom row as (0, 0, 0, 1)
final class Matrix4 {
	// Matrix components
	float	m00, m01, m20, tx;
	float	m10, m11, m21, ty;
	float	m02, m12, m22, tz;


	// Create an identity matrix
	public Matrix4() {
		setIdentity();
	}
	
	
	// Clones a matrix
	Matrix4(Matrix4 m) {
		copyFrom(m);
	}
	
	// Copies another matrix
	final void copyFrom(Matrix4 m) {
		m00 = m.m00;
		m10 = m.m10;
		m01 = m.m01;
		m11 = m.m11;
		m20 = m.m20;
		m21 = m.m21;
		m02 = m.m02;
		m12 = m.m12;
		m22 = m.m22;
		tx = m.tx;
		ty = m.ty;
		tz = m.tz;
	}
	
	// Defines rotation from a rotation about an axis
	final void setRotation(float nx, float ny, float nz, float a) {
		float cosA = (float) Math.cos(a);
		float sinA = (float) Math.sin(a);
		m00 = cosA + nx * nx * (1.0f - cosA);
		m10 = nz * sinA + ny * nx * (1.0f - cosA);
		m02 = -ny * sinA + nz * nx * (1.0f - cosA);
		m01 = -nz * sinA + nx * ny * (1.0f - cosA);
		m11 = cosA + ny * ny * (1.0f - cosA);
		m12 = nx * sinA + nz * ny * (1.0f - cosA);
		m20 = ny * sinA + nx * nz * (1.0f - cosA);
		m21 = -nx * sinA + ny * nz * (1.0f - cosA);
		m22 = cosA + nz * nz * (1.0f - cosA);
		tz = 0.0f;
		ty = 0.0f;
		tx = 0.0f;
	}
	// Sets this matrix as a combination of rotation and translation
	final void applyPair(DualState pair) {
		setFromRotation(pair.primary);
		translateBy(pair.secondary);
	}
	// Sets this matrix as the rotation from a given sample
	private final void setFromRotation(SampleVector rot) {
		setFromQuaternion(rot.rotX, rot.rotY, rot.rotZ, rot.rotW);
	}
	// Sets this transformation from a transform
	final void setFromTransform(DualState t) {
		float sqW = t.primary.rotW * t.primary.rotW;
		float wx = t.primary.rotW * t.primary.rotX;
		float wy = t.primary.rotW * t.primary.rotY;
		float wz = t.primary.rotW * t.primary.rotZ;
		float sqX = t.primary.rotX * t.primary.rotX;
		float xy = t.primary.rotX * t.primary.rotY;
		float xz = t.primary.rotX * t.primary.rotZ;
		float sqY = t.primary.rotY * t.primary.rotY;
		float yz = t.primary.rotY * t.primary.rotZ;
		float sqZ = t.primary.rotZ * t.primary.rotZ;
		m00 = sqX + sqW - sqZ - sqY;
		m10 = xy + wz + xy + wz;
		m02 = xz - wy - wy + xz;
		m01 = xy - wz - wz + xy;
		m11 = sqY + sqW - sqX - sqZ;
		m12 = yz + wx + yz + wx;
		m20 = xz + wy + xz + wy;
		m21 = yz - wx - wx + yz;
		m22 = sqZ + sqW - sqY - sqX;
		tx = t.secondary.x;
		ty = t.secondary.y;
		tz = t.secondary.z;
	}
	// Defines rotation from a quaternion
	private final void setFromQuaternion(float quatX, float quatY, float quatZ, float quatW) {
		float sqX = quatX * quatX;
		float xy = quatX * quatY;
		float xz = quatX * quatZ;
		float xw = quatX * quatW;
		float sqY = quatY * quatY;
		float yz = quatY * quatZ;
		float yw = quatY * quatW;
		float sqZ = quatZ * quatZ;
		float zw = quatZ * quatW;
		m00 = 1.0f - 2.0f * (sqY + sqZ);
		m01 = 2.0f * (xy - zw);
		m20 = 2.0f * (xz + yw);
		m10 = 2.0f * (xy + zw);
		m11 = 1.0f - 2.0f * (sqX + sqZ);
		m21 = 2.0f * (yz - xw);
		m02 = 2.0f * (xz - yw);
		m12 = 2.0f * (yz + xw);
		m22 = 1.0f - 2.0f * (sqX + sqY);
		tz = 0.0f;
		ty = 0.0f;
		tx = 0.0f;
	}
	// Defines scale
	final void setScale(float scaleX, float scaleY, float scaleZ) {
		m00 = scaleX;
		m01 = 0.0f;
		m20 = 0.0f;
		tx = 0.0f;
		m10 = 0.0f;
		m11 = scaleY;
		m21 = 0.0f;
		ty = 0.0f;
		m02 = 0.0f;
		m12 = 0.0f;
		m22 = scaleZ;
		tz = 0.0f;
	}
	// Defines translation
	final void setTranslation(float translateX, float translateY, float translateZ) {
		m21 = 0.0f;
		m20 = 0.0f;
		m12 = 0.0f;
		m01 = 0.0f;
		m02 = 0.0f;
		m10 = 0.0f;
		m22 = 1.0f;
		m11 = 1.0f;
		m00 = 1.0f;
		tx = translateX;
		ty = translateY;
		tz = translateZ;
	}
	// Defines transformation using raw entries
	final void setFromMatrix(float m00, float m10, float m02, float m01, float m11, float m12, float m20, float m21, float m22) {
		this.m00 = m00;
		this.m01 = m01;
		this.m20 = m20;
		tx = 0.0f;
		this.m10 = m10;
		this.m11 = m11;
		this.m21 = m21;
		ty = 0.0f;
		this.m02 = m02;
		this.m12 = m12;
		this.m22 = m22;
		tz = 0.0f;
	}


	// Multiplies two matrices and stores the result in this one
	final void setProduct(Matrix4 a, Matrix4 b) {
		m00 = a.m00 * b.m00 + a.m10 * b.m01 + a.m02 * b.m20;
		m10 = a.m00 * b.m10 + a.m10 * b.m11 + a.m02 * b.m21;
		m02 = a.m00 * b.m02 + a.m10 * b.m12 + a.m02 * b.m22;
		m01 = a.m01 * b.m00 + a.m11 * b.m01 + a.m12 * b.m20;
		m11 = a.m01 * b.m10 + a.m11 * b.m11 + a.m12 * b.m21;
		m12 = a.m01 * b.m02 + a.m11 * b.m12 + a.m12 * b.m22;
		m20 = a.m20 * b.m00 + a.m21 * b.m01 + a.m22 * b.m20;
		m21 = a.m20 * b.m10 + a.m21 * b.m11 + a.m22 * b.m21;
		m22 = a.m20 * b.m02 + a.m21 * b.m12 + a.m22 * b.m22;
		tx = a.tx * b.m00 + a.ty * b.m01 + a.tz * b.m20 + b.tx;
		ty = a.tx * b.m10 + a.ty * b.m11 + a.tz * b.m21 + b.ty;
		tz = a.tx * b.m02 + a.ty * b.m12 + a.tz * b.m22 + b.tz;
	}
	// Transforms a matrix and stores the result into this one
	final void multiply(Matrix4 m) {
		// Backup values
		float m00_ = this.m00;
		float m10_ = this.m10;
		float m01_ = this.m01;
		float m11_ = this.m11;
		float m20_ = this.m20;
		float m21_ = this.m21;
		float tx_ = this.tx;
		float ty_ = this.ty;
		float m02_ = this.m02;
		float m12_ = this.m12;
		float m22_ = this.m22;
		float tz_ = this.tz;
		m00 = m00_ * m.m00 + m10_ * m.m01 + m02_ * m.m20;
		m10 = m00_ * m.m10 + m10_ * m.m11 + m02_ * m.m21;
		m02 = m00_ * m.m02 + m10_ * m.m12 + m02_ * m.m22;
		m01 = m01_ * m.m00 + m11_ * m.m01 + m12_ * m.m20;
		m11 = m01_ * m.m10 + m11_ * m.m11 + m12_ * m.m21;
		m12 = m01_ * m.m02 + m11_ * m.m12 + m12_ * m.m22;
		m20 = m20_ * m.m00 + m21_ * m.m01 + m22_ * m.m20;
		m21 = m20_ * m.m10 + m21_ * m.m11 + m22_ * m.m21;
		m22 = m20_ * m.m02 + m21_ * m.m12 + m22_ * m.m22;
		tx = tx_ * m.m00 + ty_ * m.m01 + tz_ * m.m20 + m.tx;
		ty = tx_ * m.m10 + ty_ * m.m11 + tz_ * m.m21 + m.ty;
		tz = tx_ * m.m02 + ty_ * m.m12 + tz_ * m.m22 + m.tz;
	}
	// Transform a point and store the result in an array
	final void transformPoint(float x, float y, float z, float[] out) {
		out[0] = m00 * x + m01 * y + m20 * z + tx;
		out[1] = m10 * x + m11 * y + m21 * z + ty;
		out[2] = m02 * x + m12 * y + m22 * z + tz;
	}
	// Transform a point by the inverse transformation and store the result in an array
	final void untransformPoint(float[] pos) {
		float newX = pos[0] - tx;
		float newY = pos[1] - ty;
		float newZ = pos[2] - tz;
		pos[0] = (int) (m00 * newX + m10 * newY + m02 * newZ);
		pos[1] = (int) (m01 * newX + m11 * newY + m12 * newZ);
		pos[2] = (int) (m20 * newX + m21 * newY + m22 * newZ);
	}
	// Transforms a set of coordinates by the inverse transformation and store the result in an array
	final void untransformCoords(float x, float y, float z, float[] out) {
		float newX = x - tx;
		float newY = y - ty;
		float newZ = z - tz;
		out[0] = (int) (m00 * newX + m10 * newY + m02 * newZ);
		out[1] = (int) (m01 * newX + m11 * newY + m12 * newZ);
		out[2] = (int) (m20 * newX + m21 * newY + m22 * newZ);
	}
	// Rotate a vector and store the result in an array
	final void rotateVector(float[] vec) {
		float x = vec[0];
		float y = vec[1];
		float z = vec[2];
		vec[0] = m00 * x + m10 * y + m02 * z;
		vec[1] = m01 * x + m11 * y + m12 * z;
		vec[2] = m20 * x + m21 * y + m22 * z;
	}
	// Gets the translation and stores it in a vector
	final float[] getTranslation(float[] out) {
		out[0] = tx;
		out[1] = ty;
		out[2] = tz;
		return out;
	}	
	// Stores this transform as a column-major 4x4 matrix
	final float[] toArray(float[] out) {
		out[0] = m00;
		out[1] = m10;
		out[2] = m02;
		out[3] = 0.0f;
		out[4] = m01;
		out[5] = m11;
		out[6] = m12;
		out[7] = 0.0f;
		out[8] = m20;
		out[9] = m21;
		out[10] = m22;
		out[11] = 0.0f;
		out[12] = tx;
		out[13] = ty;
		out[14] = tz;
		out[15] = 1.0f;
		return out;
	}
	// Transforms this matrix by a translation
	private final void translateBy(SetBuffer tr) {
		translate(tr.x, tr.y, tr.z);
	}
	// Transforms this matrix by a translation
	final void translate(float translateX, float translateY, float translateZ) {
		tx += translateX;
		ty += translateY;
		tz += translateZ;
	}
	// Transforms this matrix by a rotation about an axis
	final void rotate(float nx, float ny, float nz, float a) {
		float cosA = (float) Math.cos(a);
		float sinA = (float) Math.sin(a);
		float xxp = cosA + nx * nx * (1.0f - cosA);
		float yxp = nz * sinA + ny * nx * (1.0f - cosA);
		float zxp = -ny * sinA + nz * nx * (1.0f - cosA);
		float xyp = -nz * sinA + nx * ny * (1.0f - cosA);
		float yyp = cosA + ny * ny * (1.0f - cosA);
		float zyp = nx * sinA + nz * ny * (1.0f - cosA);
		float xzp = ny * sinA + nx * nz * (1.0f - cosA);
		float yzp = -nx * sinA + ny * nz * (1.0f - cosA);
		float zzp = cosA + nz * nz * (1.0f - cosA);
		float m00_ = this.m00;
		float m10_ = this.m10;
		float m01_ = this.m01;
		float m11_ = this.m11;
		float m20_ = this.m20;
		float m21_ = this.m21;
		float tx_ = this.tx;
		float ty_ = this.ty;
		this.m00 = m00_ * xxp + m10_ * xyp + m02 * xzp;
		this.m10 = m00_ * yxp + m10_ * yyp + m02 * yzp;
		this.m02 = m00_ * zxp + m10_ * zyp + m02 * zzp;
		this.m01 = m01_ * xxp + m11_ * xyp + m12 * xzp;
		this.m11 = m01_ * yxp + m11_ * yyp + m12 * yzp;
		this.m12 = m01_ * zxp + m11_ * zyp + m12 * zzp;
		this.m20 = m20_ * xxp + m21_ * xyp + m22 * xzp;
		this.m21 = m20_ * yxp + m21_ * yyp + m22 * yzp;
		this.m22 = m20_ * zxp + m21_ * zyp + m22 * zzp;
		this.tx = tx_ * xxp + ty_ * xyp + tz * xzp;
		this.ty = tx_ * yxp + ty_ * yyp + tz * yzp;
		this.tz = tx_ * zxp + ty_ * zyp + tz * zzp;
	}
	// Transforms this matrix by a scaling
	final void scale(float scaleX, float scaleY, float scaleZ) {
		m00 *= scaleX;
		m01 *= scaleX;
		m20 *= scaleX;
		tx *= scaleX;
		m10 *= scaleY;
		m11 *= scaleY;
		m21 *= scaleY;
		ty *= scaleY;
		m02 *= scaleZ;
		m12 *= scaleZ;
		m22 *= scaleZ;
		tz *= scaleZ;
	}
	// Sets this matrix to the rigid inverse of another one
	final void set(Matrix4 other) {
		if (other == this) {
			invertRigid();
			return;
		}
		m00 = other.m00;
		m01 = other.m10;
		m20 = other.m02;
		m10 = other.m01;
		m11 = other.m11;
		m21 = other.m12;
		m02 = other.m20;
		m12 = other.m21;
		m22 = other.m22;
		tx = -(other.tx * m00 + other.ty * m01 + other.tz * m20);
		ty = -(other.tx * m10 + other.ty * m11 + other.tz * m21);
		tz = -(other.tx * m02 + other.ty * m12 + other.tz * m22);
	}
	// Inverts this transform, assuming it is a rigid transform
	final void invertRigid() {
		float tx_ = tx;
		float ty_ = ty;
		float m10_ = m10;
		m10 = m01;
		m01 = m10_;
		m10_ = m20;
		m20 = m02;
		m02 = m10_;
		m10_ = m21;
		m21 = m12;
		m12 = m10_;
		tx = -(tx_ * m00 + ty_ * m01 + tz * m20);
		ty = -(tx_ * m10 + ty_ * m11 + tz * m21);
		tz = -(tx_ * m02 + ty_ * m12 + tz * m22);
	}
	// Sets this matrix to the identity
	final void setIdentity() {
		tz = 0.0f;
		ty = 0.0f;
		tx = 0.0f;
		m21 = 0.0f;
		m20 = 0.0f;
		m12 = 0.0f;
		m01 = 0.0f;
		m02 = 0.0f;
		m10 = 0.0f;
		m22 = 1.0f;
		m11 = 1.0f;
		m00 = 1.0f;
	}
	// Sets a scaled 2D rotation and translation, the angle being an index into the trig tables
	final void setRotationFromTable(int rot, int scX, int scY, float trX, float trY, float trZ) {
		if (rot != 0) {
			float cosA = TrigTables.cosTable[rot & 0x3fff];
			float sinA = TrigTables.sinTable[rot & 0x3fff];
			m22 = 1.0f;
			m21 = 0.0f;
			m20 = 0.0f;
			m12 = 0.0f;
			m02 = 0.0f;
			
			m00 = 2.0f * cosA * scX;
			m11 = 2.0f * cosA * scY;
			m10 = 2.0f * sinA * scX;
			m01 = -2.0f * sinA * scY;
			
			tx = 2 * scX * (0.5f * sinA - 0.5f * cosA) + trX;
			ty = 2 * scY * (-0.5f * sinA - 0.5f * cosA) + trY;
			tz = trZ;
		} else {
			m21 = 0.0f;
			m20 = 0.0f;
			m12 = 0.0f;
			m01 = 0.0f;
			m02 = 0.0f;
			m10 = 0.0f;
			m00 = 2 * scX;
			m11 = 2 * scY;
			m22 = 1.0f;
			tx = trX - scX;
			ty = trY - scY;
			tz = trZ;
		}
	}
	
	// Gets a string representation of the matrix
	@Override
	public final String toString() {
		return m00 + "," + m01 + "," + m20 + "," + tx + separator + m10 + "," + m11 + "," + m21 + "," + ty + separator + m02 + "," + m12 + "," + m22 + "," + tz;
	}
	
	// Identity
	static Matrix4 IDENTITY = new Matrix4();
	
	// String separator for printing
	private static final String separator = ((java.lang.String) (new Object() {
		public String applyXor(String s) {
			char[] c = s.toCharArray();
			if (c.length == 1)
				c[0] ^= '!';
			return toString(c);
		}

		public String toString(char[] c) {
			for (int len = c.length, i = 0; i < len; i++) {
				char ch = c[i];
				ch ^= 0x21;
				switch (i % 5) {
				case 0:
					ch ^= 0x4;
					break;
				case 1:
					ch ^= 0x2c;
					break;
				case 2:
					ch ^= 0x3e;
					break;
				case 3:
					ch ^= 0x73;
					break;
				default:
					break;
				}
				c[i] = ch;
			}
			return new String(c).intern();
		}

	}.applyXor("")));
}
