/*
 * Groups static helpers that work on shared Object[] frames and client state: allocating a native
 * buffer and its stream, a bounded lookup into RecordTable.records, copying one value between
 * frame arrays, and setting a screen selection. Each helper bumps its own static counter and
 * rethrows RuntimeException through ErrorWrapper.wrap with its arguments in the message.
 */
package unnamed;

import jaclib.memory.Buffer;
import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeap;

final class NativeMemory {
   static int setCount;
   static Object[] heapState;
   static Object[] streamState;
   static int frameCount;
   static int lookupCount;
   static int allocCount;
   static int flags;
   static Object[] pinnedState;
   private static final String[] errorText = {xorDecode(toCharsXor("")), xorDecode(toCharsXor("")), xorDecode(toCharsXor("")), xorDecode(toCharsXor("")), xorDecode(toCharsXor("")), xorDecode(toCharsXor(""))};

   static {
      heapState = ArrayFactory.create(151, (byte)-22, new Object[2]);
      streamState = ArrayFactory.create(348, (byte)127, new Object[2]);
      flags = 0;
      pinnedState = ArrayFactory.create(501, (byte)110, new Object[2]);
   }

   static final void allocateHeap(int count, boolean direct, Object[] state) {
      try {
         // The heap at entry 23 of state[0] is asked for 4 * count units, so count 10 asks for 40;
         // state[3] must be filled before the Stream that wraps it is built.
         state[3] = ((NativeHeap)((Object[])state[0])[23]).a(4 * count, direct);
         ++allocCount;
         state[10] = new Stream((Buffer)state[3]);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, errorText[2] + count + ',' + direct + ',' + (state != null ? errorText[1] : errorText[3]) + ')');
      }
   }

   static final Object[] lookupRecord(int guard, int id) {
      try {
         // When (guard + 61) / 58 truncates to zero, as it does for guard -61, the division throws
         // ArithmeticException and the outer catch wraps it; the quotient itself is never used.
         int ignored = 4 / ((guard - -61) / 58);

         try {
            ++lookupCount;
            if (!ClientState.ready) {
               return null;
            }

            try {
               // The bounds are inclusive: ~a > ~b holds exactly when a < b, so only ids below the
               // scaled start value or above the scaled end value give null.
               if (id < RecordRangeStart.value * -1502616013 || ~(-1755438985 * RecordRangeEnd.value) > ~id) {
                  return null;
               }
            } catch (RuntimeException ex) {
               throw ex;
            }

            // The slot is the id minus the scaled start value, so the first id in range maps to
            // index 0.
            return RecordTable.records[id - -1502616013 * RecordRangeStart.value];
         } catch (RuntimeException ex) {
            throw ex;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, errorText[5] + guard + ',' + id + ')');
      }
   }

   static final void copyRecord(Object[] frame, int guard) {
      try {
         ++frameCount;
         ((int[])frame[1])[4] -= -1367375810;
         // The adjusted counter in frame[1][4], multiplied by -1983923233, indexes frame[16]; that
         // entry gives the target slot, and the next entry gives the value written into the int
         // array at frame[4][1].
         int target = ((int[])frame[16])[((int[])frame[1])[4] * -1983923233];

         try {
            if (guard <= 110) {
               pinnedState = (Object[])null;
            }
         } catch (RuntimeException ex) {
            throw ex;
         }

         int value = ((int[])frame[16])[1 + ((int[])frame[1])[4] * -1983923233];
         ((int[])((Object[])frame[4])[1])[target] = value;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, errorText[4] + (frame != null ? errorText[1] : errorText[3]) + ',' + guard + ')');
      }
   }

   static final void storeValue(int value, int guard) {
      try {
         ++setCount;
         // Guards from -124 through -24 make (-74 - guard) / 51 zero, so this throws
         // ArithmeticException before any selection changes.
         int ignored = 52 % ((-74 - guard) / 51);

         try {
            if (1598352749 * ScreenMode.id == 105) {
               MainScreen.selection = -963087515 * value;
               return;
            }
         } catch (RuntimeException ex) {
            throw ex;
         }

         try {
            // ~x equals -245 only when x is 244, so a scaled screen id of 244 falls through to
            // SideScreen.selection, and any id other than 105 or 244 changes nothing.
            if (-245 != ~(1598352749 * ScreenMode.id)) {
               return;
            }
         } catch (RuntimeException ex) {
            throw ex;
         }

         SideScreen.selection = value * -1108326177;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, errorText[0] + value + ',' + guard + ')');
      }
   }

   private static char[] toCharsXor(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] ^= 68;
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
            key = 62;
            break;
         case 1:
            key = 106;
            break;
         case 2:
            key = 93;
            break;
         case 3:
            key = 94;
            break;
         default:
            key = 68;
         }

         target[index] = (char)(ch ^ key);
      }

      return (new String(buffer)).intern();
   }
}
