/*
 * Holds two static entry points that take a shared Object[] state: one expires a key in an
 * LruCache kept in a chosen slot, the other syncs cameras held in the nested array at state[1].
 * Both count their calls in static counters and rethrow any RuntimeException through
 * ErrorWrapper.wrap, with their arguments folded into the message.
 */
package unnamed;

final class CommandDispatcher {
   static int invocationCount;
   static int depthCount;
   static Object[] scratch;
   static Object[] scratchArgs;
   static int[] indexTable;
   private static final String[] errorText = {xorDecode(toCharsXor("")), xorDecode(toCharsXor("")), xorDecode(toCharsXor("")), xorDecode(toCharsXor(""))};

   static final void invokeHandler(Object[] state, int key, int slot) {
      try {
         ++invocationCount;
         // The lock on state[2] serializes the expire call with other code that holds the same
         // object; the cache itself comes from state[slot].
         synchronized(state[2]) {
            LruCache cache = (LruCache)state[slot];
            cache.expire(key);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, errorText[3] + (state != null ? errorText[1] : errorText[2]) + ',' + key + ',' + slot + ')');
      }
   }

   static final void applyState(int mode, Object[] state, Camera camera) {
      try {
         // Entries 19 and 9 of state[1] must already hold Camera objects, or the casts throw
         // ClassCastException, which is then wrapped like any other failure.
         CameraSync.apply((Camera)((Object[])state[1])[19], (Object[])state[1], (Camera)((Object[])state[1])[9], camera, false);
         ++depthCount;
         if (mode != 2) {
            applyState(106, (Object[])scratchArgs[0], (Camera)null);
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, errorText[0] + mode + ',' + (state != null ? errorText[1] : errorText[2]) + ',' + (camera != null ? errorText[1] : errorText[2]) + ')');
      }
   }

   private static char[] toCharsXor(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 127;
      }

      return chars;
   }

   private static String xorDecode(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;

      // Each char is XORed in place with a key picked by its position modulo 5, so position 7 uses
      // key 17; the rebuilt string is interned.
      for(int i = 0; length > i; ++i) {
         char[] target = buffer;
         int index = i;
         char ch = buffer[i];
         int key;
         switch(i % 5) {
         case 0:
            key = 101;
            break;
         case 1:
            key = 19;
            break;
         case 2:
            key = 17;
            break;
         case 3:
            key = 78;
            break;
         default:
            key = 127;
         }

         target[index] = (char)(ch ^ key);
      }

      return (new String(buffer)).intern();
   }

   static {
      scratch = LoadUtil.load(38, false, new Object[2], true);
      scratchArgs = ArrayFactory.create(391, (byte)126, new Object[2]);
   }
}
