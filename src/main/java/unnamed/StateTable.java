/*
 * Static helpers over loosely typed Object[] state records. One checks whether five slot ids are
 * unset or accepted by Probe.check, and one fills a target record from a named lookup. Another
 * runs Setup.apply and then mapCode, which turns a packed code into a single-bit flag. Every
 * helper but contains keeps its own call counter and wraps any RuntimeException through
 * ErrorWrapper.wrap with its arguments. slotsA and slotsB are built by ArrayFactory.create at
 * class load, after the strings table.
 */
package unnamed;

final class StateTable {
   private static final String[] strings = new String[]{unscrambleString(scrambleChars("")),
                                                        unscrambleString(scrambleChars("")),
                                                        unscrambleString(scrambleChars("")),
                                                        unscrambleString(scrambleChars("")),
                                                        unscrambleString(scrambleChars("")),
                                                        unscrambleString(scrambleChars(""))};
   static Object[] slotsA = ArrayFactory.create(267, (byte) -90, new Object[2]);
   static Object[] slotsB = ArrayFactory.create(260, (byte) 109, new Object[2]);
   static int checkCount;
   static int initCount;
   static int tickCount;
   static int mapCount;

   static final boolean allSlotsFree(int mode, Object[] state) {
      try {
         ++checkCount;
         boolean ready = true;
         // The whole check runs while holding the monitor of the object at state[2][1].
         synchronized (((Object[]) state[2])[1]) {
            if (state != null) {
               if (state.length == 9 || ~state.length == -3) {
                  Guard.check((byte) -123, null);
               }
            }

            if (mode != -1) {
               return false;
            } else {
               // ~slot > -6 means slot < 5, so slots 0 to 4 of state[4] are checked, and -1 marks
               // an empty slot that counts as ready. There is no early exit, so Probe.check runs
               // for every filled slot even after one has failed.
               for (int slot = 0; ~slot > -6; ++slot) {
                  if (((int[]) state[4])[slot] != -1 && !Probe.check((byte) 56, 0,
                     (Object[]) ((Object[]) state[2])[1], ((int[]) state[4])[slot])) {
                     ready = false;
                  }
               }

               return ready;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[5] + mode + ',' + (state != null ? strings[2] : strings[1]) + ')');
      }
   }

   static final void initState(Object[] state, Object[] target, int mode, Object[] extra) {
      try {
         ++initCount;
         // Nothing happens unless mode is -2, and extra appears only in the error message.
         if (mode == -2) {
            // Advancing state[1][5] picks the next name from state[6] through the same expression
            // lookupIndex in SlotOps uses.
            String name = (String) ((Object[]) state[6])[-1684497533 * (((int[]) state[1])[5] -=
                                                                                                         -282080469)];
            int[] suffix = ConfigResolver.resolve((byte) -113, name, state);
            // A non-null suffix drops the name's last character before loading. An empty name
            // would make substring throw, and that exception is wrapped below.
            if (suffix != null) {
               name = name.substring(0, name.length() - 1);
            }

            target[32] = Loader.load(state, name, false);
            target[48] = suffix;
            ((boolean[]) target[42])[2] = true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[3] + (state != null ? strings[2] : strings[1]) + ',' + (
            target != null ? strings[2] : strings[1]) + ',' + mode + ',' + (extra != null ? strings[2] : strings[1]) + ')');
      }
   }

   /**
    * Setup.apply runs before the counter moves, so a throw from it leaves tickCount unchanged.
    */
   static final void process(Object[] state, int key) {
      try {
         Setup.apply(-84, state, (Object[]) state[1]);
         ++tickCount;
         // Code -113 has low six bits 15, so mapCode returns 0, and the result is dropped. The
         // call still counts in mapCount and throws for markers from -69 to 3.
         if (key != 30444) {
            mapCode(-113, ((byte[]) state[18])[8]);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[4] + (state != null ? strings[2] : strings[1]) + ',' + key + ')');
      }
   }

   /**
    * Returns true only when the two ints are equal.
    */
   static final boolean contains(int value, int state) {
      return value == state;
   }

   static final int mapCode(int code, byte marker) {
      try {
         ++mapCount;
         // A marker from -69 to 3 makes (marker + 33) / 37 zero and the division throw: marker 3
         // gives 36 / 37 = 0, while 4 gives 1.
         int check = 115 / ((marker - -33) / 37);
         int type = code & 63;
         // Java keeps only the low five bits of a shift distance, so this shifts by 6 and level is
         // bits 6 and 7 of code.
         int level = code >> -1358921018 & 3;
         // Type 18 maps levels 0 to 3 to 1, 2, 4 and 8, types 19 and 21 map them to 16, 32, 64 and
         // 128, and any other type gives 0. For example, code 146 has type 18 and level 2, giving
         // 4.
         if (18 == type) {
            if (~level == -1) {
               return 1;
            }

            if (-2 == ~level) {
               return 2;
            }

            if (-3 == ~level) {
               return 4;
            } else {
               return ~level == -4 ? 8 : 0;
            }
         } else if (~type != -20 && type != 21) {
            return 0;
         } else if (~level == -1) {
            return 16;
         } else if (level == 1) {
            return 32;
         } else if (-3 == ~level) {
            return 64;
         } else {
            return ~level == -4 ? 128 : 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, strings[0] + code + ',' + marker + ')');
      }
   }

   private static char[] scrambleChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char) (chars[0] ^ 10);
      }

      return chars;
   }

   /**
    * Same position-modulo-5 XOR as in SlotOps, with this class's own masks; results are interned.
    */
   private static String unscrambleString(final char[] chars) {
      int length = chars.length;
      for (int i = 0; i < length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 108;
               break;
            case 1:
               key = 71;
               break;
            case 2:
               key = 111;
               break;
            case 3:
               key = 82;
               break;
            default:
               key = 10;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }

      return new String(chars).intern();
   }
}
