/*
 * Three static routines write values into and read values out of loosely typed Object[] records.
 * In these records each slot holds a String, an int[] or a nested array, and integers are stored
 * multiplied by fixed constants. Each routine bumps its own static call counter. On any
 * RuntimeException it rethrows through ErrorWrapper.wrap with a message built from its arguments,
 * naming object arguments only by whether they were null. The message pieces come from a strings
 * table built once at class load.
 */
package unnamed;

final class SlotOps {
   private static final String[] strings = new String[]{unscrambleString(scrambleChars("")),
                                                        unscrambleString(scrambleChars("")),
                                                        unscrambleString(scrambleChars("")),
                                                        unscrambleString(scrambleChars("")),
                                                        unscrambleString(scrambleChars(""))};
   static int slotCalls = 0;
   static int storeCalls = 0;
   static int setupCalls = 0;
   static int primaryCalls = 0;

   /**
    * Verification runs before the counter moves, so if StateCheck.verify throws, the call is not
    * counted. The stored int replaces element 0 of the int[] at state[tag], and the same array is
    * returned.
    */
   static final Object[] storeValue(int index, int tag, Object[] state) {
      try {
         StateCheck.verify(state, (byte) -99);
         ++slotCalls;
         ((int[]) state[tag])[0] = -1149759889 * index;
         return state;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[0] + index + ',' + tag + ',' + (state != null ? strings[1] : strings[2]) + ')');
      }
   }

   /**
    * resultIndex is taken from state[1][4] before any recursion, and the name from state[6] after
    * it. When packed is false, the record in state[0] is handled first, with state[7][5] as its
    * flag, so nesting continues until a true flag is met.
    */
   static final void lookupIndex(Object[] state, boolean packed) {
      try {
         ++setupCalls;
         int[] iarr = (int[]) state[16];
         int resultIndex = -1983923233 * (((int[]) state[1])[4] -= 683687905) - 1;
         if (!packed) {
            Object[] currRec = (Object[]) state[0];
            lookupIndex(currRec, ((boolean[]) state[7])[5]);
         }

         Object[] descriptor = (Object[]) state[9];
         String depName = (String) ((Object[]) state[6])[-1684497533 * (((int[]) state[1])[5] -= -282080469)];
         int found = -1;
         if (null != depName && 0 != depName.length()) {
            if (state != null && (state.length == 3 || state.length == 4 && state[0].equals(11))) {
               Registry.cached = null;
            }

            // Scans descriptor[11] up to the count encoded in descriptor[5][2] and keeps the first
            // equal entry, so later duplicates are never reported.
            for (int i = 0; i < -1016533637 * ((int[]) descriptor[5])[2]; ++i) {
               String[] strarr = (String[]) descriptor[11];
               if (strarr[i].equals(depName)) {
                  found = i;
                  break;
               }
            }
         }

         // found stays -1 for a null or empty name or for no match.
         iarr[resultIndex] = found;
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[3] + (state != null ? strings[1] : strings[2]) + ',' + packed + ')');
      }
   }

   /**
    * Fills record[0] to record[4] with the texts and the int[] in record[5] with encoded values at
    * indices 0 to 4. Indices 0 and 1 come from Hash.compute(122) and Config.value, not from
    * arguments.
    */
   static final void packArgs(int slot2Value, String slot4Text, byte marker, String slot2Text, int slot4Value, String slot0Text, int slot3Value, String slot1Text, String slot3Text, Object[] record) {
      try {
         ++primaryCalls;
         ((int[]) record[5])[0] = Hash.compute(122) * 133079783;
         ((int[]) record[5])[4] = 1890902477 * slot4Value;
         // For example, marker 10 gives shifted 0 and quotient 0. Any marker from -49 to 69 does
         // the same, so only markers of 70 and up or -50 and below pass. Elements 0 and 4 of
         // record[5] are already written by then, so a failing call leaves them changed while the
         // text slots keep their old values.
         int shifted = marker - 10;
         int divisor = 60;
         int quotient = shifted / divisor;
         int numerator = -6;
         // throws when the quotient is zero
         int check = numerator / quotient;
         ((int[]) record[5])[1] = 1620574497 * Config.value;
         ((int[]) record[5])[3] = slot3Value * 1581266321;
         if (record != null) {
            if (record.length == 36 && record[7].equals(5)) {
               Logger.log(3, null);
            } else if (1 == record.length) {
               if (record[0].equals(11)) {
                  if (record[0].equals(5)) {
                     Logger.log(3, null);
                  }
               }
            }
         }

         record[2] = slot2Text;
         record[1] = slot1Text;
         record[4] = slot4Text;
         record[3] = slot3Text;
         ((int[]) record[5])[2] = slot2Value * 318773625;
         record[0] = slot0Text;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[4] + slot2Value + ',' + (slot4Text != null ? strings[1] : strings[2]) + ',' + marker + ',' + (
            slot2Text != null ? strings[1] : strings[2]) + ',' + slot4Value + ',' +
            (slot0Text != null ? strings[1] : strings[2]) + ',' + slot3Value + ',' + (slot1Text != null ? strings[1] : strings[2]) + ',' + (
            slot3Text != null ? strings[1] : strings[2]) + ',' + (record != null ? strings[1] : strings[2]) + ')');
      }
   }

   /**
    * Only a one-character input is altered, with that char XORed by a fixed mask. Inputs of any
    * other length pass through unchanged.
    */
   private static char[] scrambleChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char) (chars[0] ^ 127);
      }

      return chars;
   }

   /**
    * XORs each char in place with one of five masks chosen by its position modulo 5, so applying
    * it twice restores the input. Interning makes equal results share one String.
    */
   private static String unscrambleString(final char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 112;
               break;
            case 1:
               key = 82;
               break;
            case 2:
               key = 38;
               break;
            case 3:
               key = 11;
               break;
            default:
               key = 127;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }

      return new String(chars).intern();
   }
}
