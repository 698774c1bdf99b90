package unnamed;

import jaggl.OpenGL;

import java.io.IOException;

final class GlStateHelper {
   static int callCount = 0;
   static int drawCount = 0;
   private static final String[] strings;

   static final void flushSlot(int slot, Object[] state) throws IOException {
      try {
         ArrayAccess.prepare(23817, state);
         // increase the number for draw calls
         drawCount++;
         // flush the given slot
         SlotFlusher.flush((byte)103, (Object[]) state[slot]);
      }
      catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder(strings[1]).append(slot).append(',').append(state != null ? strings[0] : strings[2]).append(')').toString());
      }
   }

   static final void drawPass(byte seed, boolean enabled, Object[] state) {
      try {
         // increase the counter for draw calls
         callCount++;
         Object[] drawState = StateSnapshot.take(true, (Object[]) state[0]);
         // throws ArithmeticException when the divisor is zero
         int md6 = (-82 % ((seed - -14) / 41));
         if(state[2] != null && drawState != null && enabled) {
            StateActivator.activate((Object[]) state[2], (byte) 74, '\u0000');
            MatrixPusher.push(1, (byte)97, (Object[]) state[0]);
            MatrixLoader.load((Object[]) state[0], (byte) -110, drawState);
            // use texture matrix
            OpenGL.glMatrixMode(5890);
            OpenGL.glLoadMatrixf(((Matrix4) ((Object[]) state[0])[33]).toArray((float[]) ((Object[]) state[0])[60]), 0);
            OpenGL.glMatrixMode(5888);
            MatrixPusher.push(0, (byte) 112, (Object[]) state[0]);
            ((boolean[]) state[1])[0] = true;
         } else {
            DrawMode.apply(0, (Object[]) state[0], true, 770, 34168);
         }

         return;
      }
      catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder(strings[3]).append(seed).append(',').append(enabled).append(',').append(state != null ? strings[0] : strings[2]).append(')').toString());
      }
   }

   static {
      strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};
   }

   private static char[] decodeChars(String str) {
      char[] c = str.toCharArray();
      if (c.length == 1) {
         c[0] ^= 51;
      }
      return c;
   }

   private static String decodeString(char[] c) {
      for (int i = 0, l = c.length; i < l; i++) {
         c[i] ^= i % 5 == 0 ? 77 : (i % 5 == 1 ? 125 : (i % 5 == 2 ? 117 : (i % 5 == 3 ? 39 : 51)));
      }
      return new String(c).intern();
   }

}
