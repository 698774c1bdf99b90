/*
 * Static helpers that act on shared Object[] state arrays: storing a Runnable, routing a parameter
 * array by its length, copying a value between int tables, and clearing four LruCaches. Each
 * method catches any RuntimeException and rethrows it through ErrorWrapper.wrap. The message is
 * built from encodedStrings pieces, the numeric arguments and a marker showing whether each
 * reference argument was null.
 */
package unnamed;

final class TaskRunner {

    static final void storeRunnable(Object[] state, byte marker, Runnable runnable) {
      try {
         state[27] = runnable;
         int guard = 2 % ((-16 - marker) / 55);
         ++runCount;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, encodedStrings[3] + (state != null ? encodedStrings[2] : encodedStrings[1]) + ',' + marker + ',' + (runnable != null ? encodedStrings[2] : encodedStrings[1]) + ')');
      }
   }

    static final void dispatch(int marker, Object[] params) {
      try {
         int guard = -8 % ((marker - 5) / 34);
         ++checkCount;
         // An 8-element array goes to ParamCodeRunner and a 6-element one to BufferManager; null
         // or any other length throws IllegalStateException, which the catch wraps.
         if (params != null && 8 == params.length) {
            ParamCodeRunner.run(params, (byte)87);
            return;
         }

         if (null == params || params.length != 6) {
            throw new IllegalStateException();
         }

         BufferManager.run(3, params);
      } catch (RuntimeException e) {
         StringBuilder builder = (new StringBuilder()).append(encodedStrings[5]).append(marker).append(',');
         String nullness;
         if (params != null) {
            nullness = encodedStrings[2];
         } else {
            nullness = encodedStrings[1];
         }

         builder = builder.append(nullness).append(')');
         throw ErrorWrapper.wrap(e, builder.toString());
      }
   }

    static final void runTask(Object[] state, int slot) {
      try {
         ++invokeCount;
         // The index expression changes state[1][4] in place before it is used, so every call
         // leaves that counter changed. The frame's int array at slot 5 supplies the value written
         // back into the state[16] table, at an index taken from state[1][slot], which is also
         // changed in place.
         Object[] frame = ObjectFrameLoader.load(((int[])state[16])[(((int[])state[1])[4] -= -683687905) * -1983923233], (byte)10);
         ((int[])state[16])[(((int[])state[1])[slot] -= 683687905) * -1983923233 + -1] = 870215405 * ((int[])frame[5])[47];
      } catch (RuntimeException e) {
         StringBuilder builder = (new StringBuilder()).append(encodedStrings[4]);
         String nullness;
         if (state != null) {
            nullness = encodedStrings[2];
         } else {
            nullness = encodedStrings[1];
         }

         throw ErrorWrapper.wrap(e, builder.append(nullness).append(',').append(slot).append(')').toString());
      }
   }

    static final void syncAll(Object[] caches, byte marker) {
      try {
         // Each cache is cleared while holding its own monitor, one at a time, so a thread
         // synchronizing on the same cache never sees it half cleared, and no two locks are ever
         // held together.
         synchronized(caches[2]) {
            ((LruCache)caches[2]).clear();
         }

         int guard = 115 / ((marker - -58) / 61);
         ++monitorCount;
         synchronized(caches[7]) {
            ((LruCache)caches[7]).clear();
         }

          synchronized(caches[0]) {
             ((LruCache)caches[0]).clear();
         }

          synchronized(caches[4]) {
             ((LruCache)caches[4]).clear();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, encodedStrings[0] + (caches != null ? encodedStrings[2] : encodedStrings[1]) + ',' + marker + ')');
      }
   }

   /**
    * Only a one-char text is changed, by XOR with 31; longer text passes through unchanged.
    */
   private static char[] encodeText(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 31);
      }

      return chars;
   }

   /**
    * XORs each char with one of five keys chosen by its index mod 5, writes the result back into
    * the given array, and returns the interned string.
    */
   private static String decodeText(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         char c = chars[i];
         byte key;
         switch(i % 5) {
         case 0:
            key = 59;
            break;
         case 1:
            key = 123;
            break;
         case 2:
            key = 86;
            break;
         case 3:
            key = 118;
            break;
         default:
            key = 31;
         }

         c = (char)(c ^ key);
         chars[i] = c;
      }

      return (new String(chars)).intern();
   }

   private static final String[] encodedStrings;
   static int runCount;
    static int invokeCount;
   static int[][] tables;
   static int monitorCount;
   static int checkCount;

   static {
      encodedStrings = new String[]{decodeText(encodeText("")), decodeText(encodeText("")), decodeText(encodeText("")), decodeText(encodeText("")), decodeText(encodeText("")), decodeText(encodeText(""))};
      tables = new int[6][];
   }
}
