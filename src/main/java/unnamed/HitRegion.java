/*
 * Tests points against a region built from a centre: an axis-aligned box given by per-axis offsets
 * from that centre, combined with a horizontal circle in x and z of the given radius. The
 * constructor and reset compute identical state, so reset lets one instance be reused.
 */
package unnamed;

final class HitRegion {
   int minX;
   int minY;
   int minZ;
   int maxX;
   int maxY;
   int maxZ;
   private int centerX;
   private int centerY;
   private int centerZ;
   private int radiusSq;

   /**
    * A point must pass the box on every axis and lie strictly inside the circle, while y only
    * meets the box; with centre (0,0,0), radius 10 and offsets ±20, (8,0,8) passes the box but
    * 64+64=128 is not below 100, so the result is false.
    */
   final boolean contains(int x, int y, int z) {
      if(x < this.minX || x > this.maxX) {
         return false;
      } else if(y >= this.minY && y <= this.maxY) {
         if(z < this.minZ || z > this.maxZ) {
            return false;
         }

         int dx = x - this.centerX;
         int dz = z - this.centerZ;
         return dx * dx + dz * dz < this.radiusSq;
      }

      return false;
   }

   final void reset(int x, int y, int z, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.centerX = x;
      this.centerY = y;
      this.centerZ = z;
      // Only the square is kept, so contains compares squared distances without taking a root.
      this.radiusSq = radius * radius;
      this.minX = this.centerX + minXOffset;
      this.maxX = this.centerX + maxXOffset;
      this.minY = this.centerY + minYOffset;
      this.maxY = this.centerY + maxYOffset;
      this.minZ = this.centerZ + minZOffset;
      this.maxZ = this.centerZ + maxZOffset;
   }

   HitRegion(int x, int y, int z, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.centerX = x;
      this.centerY = y;
      this.centerZ = z;
      this.radiusSq = radius * radius;
      this.minX = this.centerX + minXOffset;
      this.maxX = this.centerX + maxXOffset;
      this.minY = this.centerY + minYOffset;
      this.maxY = this.centerY + maxYOffset;
      this.minZ = this.centerZ + minZOffset;
      this.maxZ = this.centerZ + maxZOffset;
   }
}
