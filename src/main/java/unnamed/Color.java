/*
 * Holds an RGBA colour as four floats, filled from a packed ARGB int, another colour or explicit
 * values, and changed in place by scaling, negating or mixing through the sixteen floats of a
 * Camera's b array.
 */
package unnamed;

final class Color {
   float red;
   float alpha;
   float green;
   float blue;

   /**
    * Each channel is masked to 0..255 and multiplied by about 1/255, so 0x80FF0000 gives red 1.0,
    * green and blue 0, and alpha about 0.502.
    */
   final void setFromArgb(int argb) {
      this.set((float)(argb >> 16 & 255) * 0.003921569F, (float)(argb >> 8 & 255) * 0.003921569F, (float)(argb >> 0 & 255) * 0.003921569F, (float)(argb >> 24 & 255) * 0.003921569F);
   }

   final void copyFrom(Color other) {
      this.set(other.red, other.green, other.blue, other.alpha);
   }

   /**
    * The old channels are copied to locals first because every new channel reads all four; output
    * channel k sums entries k, k+4, k+8 and k+12 of matrix.b times red, green, blue and alpha.
    */
   final void transform(Camera matrix) {
      float red = this.red;
      float green = this.green;
      float blue = this.blue;
      float alpha = this.alpha;
      this.red = matrix.b[0] * red + matrix.b[4] * green + matrix.b[8] * blue + matrix.b[12] * alpha;
      this.green = matrix.b[1] * red + matrix.b[5] * green + matrix.b[9] * blue + matrix.b[13] * alpha;
      this.blue = matrix.b[2] * red + matrix.b[6] * green + matrix.b[10] * blue + matrix.b[14] * alpha;
      this.alpha = matrix.b[3] * red + matrix.b[7] * green + matrix.b[11] * blue + matrix.b[15] * alpha;
   }

   final void scale(float factor) {
      this.red *= factor;
      this.green *= factor;
      this.blue *= factor;
      this.alpha *= factor;
   }

   final void negate() {
      this.red = -this.red;
      this.green = -this.green;
      this.blue = -this.blue;
      this.alpha = -this.alpha;
   }

   private final void setZero() {
      this.alpha = 0.0F;
      this.blue = 0.0F;
      this.green = 0.0F;
      this.red = 0.0F;
   }

   @Override
   public final String toString() {
      return this.red + "," + this.green + "," + this.blue + "," + this.alpha;
   }

   final void set(float red, float green, float blue, float alpha) {
      this.red = red;
      this.green = green;
      this.blue = blue;
      this.alpha = alpha;
   }

   public Color() {
      this.setZero();
   }

   Color(float red, float green, float blue, float alpha) {
      this.set(red, green, blue, alpha);
   }
}
