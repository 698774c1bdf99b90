/*
 * A mutable three-float vector with arithmetic, matrix and quaternion transforms, plus a static
 * pool of reusable instances guarded by a lock on the pool array. obtain copies a source into a
 * pooled instance or a new one, recycle hands an instance back, and setPoolSize sets the pool's
 * capacity and empties it. difference returns a vector from obtain, which the caller then holds.
 */
package unnamed;

final class SetBuffer {
   float x;
   float z;
   float y;
   private static int poolCapacity;
   private static SetBuffer[] pool;
   private static int poolSize;
   private static final String separator = xorDecode(toCharsXor(""));

   private final void subtract(SetBuffer other) {
      this.x -= other.x;
      this.y -= other.y;
      this.z -= other.z;
   }

   @Override
   public final String toString() {
      return this.x + separator + this.y + separator + this.z;
   }

   final void add(SetBuffer other) {
      this.x += other.x;
      this.y += other.y;
      this.z += other.z;
   }

   final void rotate(Matrix4 matrix) {
      // x and y are saved because they are overwritten before the later rows read them; z is
      // assigned last, so every row still sees the old z.
      float oldX = this.x;
      float oldY = this.y;
      this.x = matrix.m00 * oldX + matrix.m01 * oldY + matrix.m20 * this.z;
      this.y = matrix.m10 * oldX + matrix.m11 * oldY + matrix.m21 * this.z;
      this.z = matrix.m02 * oldX + matrix.m12 * oldY + matrix.m22 * this.z;
   }

   final void set(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   final void transform(Matrix4 matrix) {
      float oldX = this.x;
      float oldY = this.y;
      // These are the same rows as rotate plus the matrix's tx, ty and tz, so with an identity
      // rotation part this is a plain translation.
      this.x = matrix.m00 * oldX + matrix.m01 * oldY + matrix.m20 * this.z + matrix.tx;
      this.y = matrix.m10 * oldX + matrix.m11 * oldY + matrix.m21 * this.z + matrix.ty;
      this.z = matrix.m02 * oldX + matrix.m12 * oldY + matrix.m22 * this.z + matrix.tz;
   }

   static final SetBuffer obtain(SetBuffer source) {
      synchronized(pool) {
         // An empty pool allocates a fresh copy; otherwise the top pooled instance is overwritten
         // with source and handed out.
         if (poolSize == 0) {
            return new SetBuffer(source);
         } else {
            --poolSize;
            pool[poolSize].copyFrom(source);
            return pool[poolSize];
         }
      }
   }

   final void recycle() {
      synchronized(pool) {
         // At most capacity - 1 instances are kept. With the capacity of 0 set in the static
         // block, nothing is pooled until setPoolSize is called, and surplus instances are left
         // for the garbage collector.
         if (poolSize < poolCapacity - 1) {
            pool[poolSize++] = this;
         }

      }
   }

   final void rotateByQuaternion(SampleVector rotation) {
      // The vector is treated as a quaternion with w 0, multiplied by the quaternion from
      // obtainNegated and then by rotation, and the product's x, y and z are copied back; all
      // three temporaries go back through release.
      SampleVector point = SampleVector.obtain(this.x, this.y, this.z, 0.0F);
      SampleVector inverse = SampleVector.obtainNegated(rotation);
      SampleVector result = SampleVector.multiply(inverse, point);
      result.multiplyBy(rotation);
      this.set(result.rotX, result.rotY, result.rotZ);
      point.release();
      inverse.release();
      result.release();
   }

   static final void setPoolSize(int capacity) {
      poolCapacity = capacity;
      // Any instances held by the old pool are dropped, and poolSize restarts at 0.
      pool = new SetBuffer[capacity];
      poolSize = 0;
   }

   final void negate() {
      this.x = -this.x;
      this.y = -this.y;
      this.z = -this.z;
   }

   final void copyFrom(SetBuffer other) {
      this.set(other.x, other.y, other.z);
   }

   static final SetBuffer difference(SetBuffer left, SetBuffer right) {
      SetBuffer result = obtain(left);
      result.subtract(right);
      return result;
   }

   public SetBuffer() {
   }

   SetBuffer(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   private SetBuffer(SetBuffer other) {
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
   }

   static {
      new SetBuffer(0.0F, 0.0F, 0.0F);
      // A zero-length pool gives obtain and recycle an object to lock on before setPoolSize is
      // first called.
      pool = new SetBuffer[0];
   }

   private static char[] toCharsXor(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 47;
      }

      return chars;
   }

   private static String xorDecode(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;

      for(int i = 0; length > i; ++i) {
         char[] target = buffer;
         int index = i;
         char ch = buffer[i];
         int key;
         switch(i % 5) {
         case 0:
            key = 96;
            break;
         case 1:
            key = 86;
            break;
         case 2:
            key = 40;
            break;
         case 3:
            key = 38;
            break;
         default:
            key = 47;
         }

         target[index] = (char)(ch ^ key);
      }

      return (new String(buffer)).intern();
   }
}
