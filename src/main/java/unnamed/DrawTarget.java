/*
 * Abstract drawing surface: subclasses supply the primitive draws, clipping, colour and size
 * queries, while many final helpers here fill in default arguments (mode 1, colour 0, blend 1,
 * alpha 1) and forward. The rotated helpers turn a position, an origin, a fixed-point scale and an
 * angle into three corners of the transformed width-by-height box, then pass them to drawQuad or
 * drawMaterialQuad, so getWidth and getHeight must already give the source size.
 */
package unnamed;

abstract class DrawTarget {
   abstract void setIndices(int[] indices);

   abstract void drawStrip(int x, int y, int mode, int color, int blend);

   abstract void drawGrid(int x, int y, int width, int height, int color, int blend);

   abstract void setColor(int red, int green, int blue);

   /**
    * Uses the same defaults as outlineRect and fillRect: mode 1, colour 0, blend 1.
    */
   final void drawAt(int x, int y) {
      this.drawStrip(x, y, 1, 0, 1);
   }

   abstract int getWidth();

   final void drawSprite(int x, int y, int width, int height, int mode, int color, int blend) {
      this.drawBatch(x, y, width, height, mode, color, blend, 1);
   }

   final void drawRotatedMaterial(float x, float y, float originX, float originY, int scale, int angle, Handler handler, int color, int blend) {
      // A scale of 0 draws nothing at all, since every corner would collapse onto (x, y).
      if(scale != 0) {
         // angle is in 1/65536 turns, scale in 1/4096 units
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         // Sin and cos already carry the scale, so dividing by 4096 applies it; with scale 4096
         // and angle 0 the corners are (x-originX, y-originY), (x+width-originX, y-originY) and
         // (x-originX, y+height-originY), the top-left, top-right and bottom-left of an unrotated
         // box.
         this.drawQuadWithMaterial((-originX * cos + -originY * sin) / 4096.0F + x, (originX * sin + -originY * cos) / 4096.0F + y, (((float)this.getWidth() - originX) * cos + -originY * sin) / 4096.0F + x, (-((float)this.getWidth() - originX) * sin + -originY * cos) / 4096.0F + y, (-originX * cos + ((float)this.getHeight() - originY) * sin) / 4096.0F + x, (originX * sin + ((float)this.getHeight() - originY) * cos) / 4096.0F + y, handler, color, blend);
      }

   }

   /**
    * Putting the origin at half the width and height makes the image turn about its centre, with
    * (x, y) marking where that centre lands.
    */
   final void drawCentered(float x, float y, int scale, int angle, Handler handler, int color, int blend) {
      this.drawRotatedMaterial(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, handler, color, blend);
   }

   abstract void drawQuad(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int blend, int alpha);

   abstract int getStride();

   final void drawQuadAt(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int blend) {
      this.drawQuad(x1, y1, x2, y2, x3, y3, mode, color, blend, 1);
   }

   final void drawCenteredSimple(float x, float y, int scale, int angle) {
      this.drawTransformed(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, 1, 0, 1);
   }

   abstract void setClip(int left, int top, int right, int bottom);

   final void drawCenteredWith(float x, float y, int scale, int angle, int mode, int color, int blend) {
      this.drawTransformed(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, mode, color, blend);
   }

   /**
    * Goes through drawBatch with alpha 1, whereas fillRect goes through drawIndexed; both pass
    * mode 1, colour 0, blend 1.
    */
   final void outlineRect(int x, int y, int width, int height) {
      this.drawBatch(x, y, width, height, 1, 0, 1, 1);
   }

   private final void drawQuadWithMaterial(float x1, float y1, float x2, float y2, float x3, float y3, Handler handler, int color, int blend) {
      this.drawMaterialQuad(x1, y1, x2, y2, x3, y3, 1, handler, color, blend);
   }

   abstract void drawBatch(int x, int y, int width, int height, int mode, int color, int blend, int alpha);

   protected DrawTarget() {
   }

   /**
    * Shares the corner maths of drawRotatedMaterial, but sends the corners to drawQuad through
    * drawQuadAt with alpha 1 instead of to drawMaterialQuad.
    */
   private final void drawTransformed(float x, float y, float originX, float originY, int scale, int angle, int mode, int color, int blend) {
      if(scale != 0) {
         // The multiplier is 2π/65536 and the mask wraps the angle, so 16384 gives π/2: sin
         // becomes scale and cos 0, turning the box a quarter turn, while 65536 acts like 0.
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         this.drawQuadAt((-originX * cos + -originY * sin) / 4096.0F + x, (originX * sin + -originY * cos) / 4096.0F + y, (((float)this.getWidth() - originX) * cos + -originY * sin) / 4096.0F + x, (-((float)this.getWidth() - originX) * sin + -originY * cos) / 4096.0F + y, (-originX * cos + ((float)this.getHeight() - originY) * sin) / 4096.0F + x, (originX * sin + ((float)this.getHeight() - originY) * cos) / 4096.0F + y, mode, color, blend);
      }

   }

   abstract void drawIndexed(int x, int y, int width, int height, int mode, int color, int blend);

   abstract Action getTransform();

   abstract int getHeight();

   abstract void bindMaterial(int x, int y, Handler handler, int color, int blend);

   final void fillRect(int x, int y, int width, int height) {
      this.drawIndexed(x, y, width, height, 1, 0, 1);
   }

   abstract void drawMaterialQuad(float x1, float y1, float x2, float y2, float x3, float y3, int mode, Handler handler, int color, int blend);

   abstract int getOffset();
}
