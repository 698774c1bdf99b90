/*
 * Two operations on a shared Object[] frame whose frame[16] int array is indexed through a scaled
 * counter: one reads a value and applies it as an effect setting, the other writes a
 * config-derived value. Both count their calls and rethrow RuntimeException wrapped with their
 * arguments.
 */
package unnamed;

final class OpcodeHandler {
   static Object[] stateSlots;
   static Object[] stateFrame;
   static int opcodeCount;
   static int callCount;
   private static final String[] errorText = {xorDecode(toCharsXor("")), xorDecode(toCharsXor("")), xorDecode(toCharsXor("")), xorDecode(toCharsXor(""))};

   static {
      stateFrame = ArrayFactory.create(167, (byte)-68, new Object[2]);
   }

   static final void setEffect(int stackSlot, Object[] frame) {
      try {
         ++callCount;
         // The counter in frame[stackSlot][4] is adjusted in place first, and the adjusted value
         // multiplied by -1983923233 selects the int read from frame[16].
         int value = ((int[])frame[16])[(((int[])frame[stackSlot])[4] -= -683687905) * -1983923233];
         // Values outside 0..5 fall back to 2.
         if (~value > -1 || 5 < value) {
            value = 2;
         }

         EffectSettings.apply(false, false, value);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, errorText[0] + stackSlot + ',' + (frame != null ? errorText[2] : errorText[1]) + ')');
      }
   }

   static final void storeResult(byte guard, Object[] frame) {
      try {
         ++opcodeCount;
         // Any guard other than -118 leaves the frame untouched and only bumps the counter.
         if (guard == -118) {
            ((int[])frame[16])[(((int[])frame[1])[4] -= 683687905) * -1983923233 - 1] = RenderUtil.getValue(1, (Object[])Config.entries[0]);
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, errorText[3] + guard + ',' + (frame != null ? errorText[2] : errorText[1]) + ')');
      }
   }

   private static char[] toCharsXor(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 64;
      }

      return chars;
   }

   private static String xorDecode(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;

      // Each char is XORed in place with the key for its position modulo 5, so positions 0 and 4
      // share key 64.
      for(int i = 0; length > i; ++i) {
         char[] target = buffer;
         int index = i;
         char ch = buffer[i];
         int key;
         switch(i % 5) {
         case 0:
            key = 64;
            break;
         case 1:
            key = 37;
            break;
         case 2:
            key = 102;
            break;
         case 3:
            key = 19;
            break;
         default:
            key = 64;
         }

         target[index] = (char)(ch ^ key);
      }

      return (new String(buffer)).intern();
   }
}
