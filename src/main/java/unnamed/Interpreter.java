/*
 * Static entry points that drive scripts and phase changes over shared Object[] state. runFrame
 * sets up a frame for a script, then repeatedly fetches the next instruction and hands it to
 * FrameStepper.step until a marker instruction at depth zero returns or the step limit is hit;
 * failures inside the loop are logged with a trace of script keys. Each of the three run methods
 * wraps any RuntimeException through ErrorWrapper.wrap with its arguments, using messages entries
 * as surrounding text.
 */
package unnamed;

final class Interpreter {
   static int runCount;
   static int frameCount;
   static int stepCount;
   static Object[] sharedState;
   /**
    * Built from constant strings at class load through xorChars then xorString; the entries serve
    * only as text around arguments in wrapped exception messages.
    */
   private static final String[] messages = new String[]{xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars(""))};

   static {
      sharedState = ArrayFactory.create(291, (byte)-65, new Object[2]);
   }

   static final void runTask(byte mode, Object[] state) {
      try {
         TextureRenderer.bindTexture(true, state);
         runCount++;
         if(mode <= 18) {
            runTask((byte)-22, (Object[])null);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, messages[3] + mode + ',' + (state != null?messages[1]:messages[2]) + ')');
      }
   }

   static final void runPhase(int key, Object[] state) {
      try {
         // Only key -18486 has any effect, and then frameCount grows whether or not the inner
         // block runs; any other key leaves state and counters untouched.
         if(key == -18486) {
            // Setting state[21] back to Factory.defaultValue makes a repeated call skip this block
            // unless state[21] has changed again in the meantime.
            if(state[21] != Factory.defaultValue) {
               ((boolean[])state[72])[19] = false;
               state[21] = Factory.defaultValue;
               StateLoader.load(state, true);
               state[69] = state[57];
               StateUpdater.update((byte)-99, state);
               StateSync.sync(-28935, state);
               ((int[])state[5])[30] = -1550024401 * (((int[])state[5])[30] * 1799644623 & -8);
            }

            ++frameCount;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, messages[0] + key + ',' + (state != null?messages[1]:messages[2]) + ')');
      }
   }

   static final void runFrame(int maxSteps, Object[] script, int entryIndex, Object[] frame) {
      try {
         ++stepCount;
         ((int[])frame[1])[4] = 0;
         ((int[])frame[1])[5] = 0;
         ((int[])frame[1])[2] = 1224603853;
         frame[13] = script;
         frame[0] = ((Object[])frame[13])[entryIndex];
         frame[15] = ((Object[])frame[13])[1];
         Object[] instruction = null;
         ((int[])frame[1])[1] = 0;

         try {
            if(null != instruction && 18 == instruction.length) {
               if(instruction[2].equals(Integer.valueOf(2))) {
                  ErrorHandler.handle((Object)null, (byte)60);
               }
            }

            int steps = 0;

            while(true) {
               // Passing maxSteps throws inside the guarded block, so it lands in the catch below
               // and is logged rather than thrown; with maxSteps 0 the first iteration already
               // fails.
               if(++steps > maxSteps) {
                  throw new RuntimeException("");
               }

               instruction = ((Object[][])frame[15])[-1216525317 * (((int[])frame[1])[2] -= 1224603853)];
               if(FlagHolder.flag) {
                  String filter = GlobalState.name;
                  // without a filter every instruction is traced
                  if(filter == null || ((Object[])frame[13])[4] != null && ((String)((Object[])frame[13])[4]).indexOf(GlobalState.name) != -1) {
                     System.out.println((String)((Object[])frame[13])[4] + messages[4] + instruction);
                  }
               }

               // Since ~x == -2 exactly when x is 1, frame[12][0] records whether the frame[0]
               // entry at the position derived from frame[1][2] equals 1.
               if(-2 != ~((int[])frame[0])[((int[])frame[1])[2] * -1216525317]) {
                  ((boolean[])frame[12])[0] = false;
               } else {
                  ((boolean[])frame[12])[0] = true;
               }

               // Since ~v == -1 only when v is 0, the marker instruction ends the run only when
               // the value derived from frame[1][1] is zero; otherwise it is stepped like any
               // other.
               if(MarkerHolder.marker == instruction && -1 == ~(-125148343 * ((int[])frame[1])[1])) {
                  return;
               }

               FrameStepper.step(-119, instruction, frame);
            }
         } catch (Exception e) {
            if(null != instruction && instruction.length == 6 && instruction[3].equals(Integer.valueOf(13))) {
               ErrorReporter.report((Object)null, -108);
            }

            StringBuilder trace = new StringBuilder(30);
            Object[] currentScript = (Object[])frame[13];
            trace.append("").append(((BaseSound)(null != currentScript?currentScript[0]:null)).key).append(" ");

            // The test ~depth <= -1 holds for depth >= 0, so caller keys are appended from the
            // innermost saved entry in frame[18] down to index 0.
            for(int depth = -125148343 * ((int[])frame[1])[1] - 1; -1 >= ~depth; --depth) {
               Object[] callerScript = (Object[])((Object[][])frame[18])[depth][0];
               trace.append("").append(((BaseSound)(null == callerScript?null:callerScript[0])).key).append(" ");
            }

            // A script of length 15 (~length == -16) also clears the GlobalState.name trace
            // filter.
            if(null != script && ~script.length == -16) {
               GlobalState.name = null;
            }

            trace.append("").append(Integer.valueOf(((int[])instruction[1])[0] * 2099902021));
            ErrorLogger.log(e, -14052, trace.toString());
            return;
         } finally {
            // Runs on every exit from the inner try: the marker return, the logged failure and any
            // exception escaping the catch.
            CounterHolder.count -= 616413477;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, messages[5] + maxSteps + ',' + (script != null?messages[1]:messages[2]) + ',' + entryIndex + ',' + (frame != null?messages[1]:messages[2]) + ')');
      }
   }

   /**
    * A one-character string has its character XORed with 32; strings of any other length come back
    * unchanged.
    */
   private static char[] xorChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 32);
      }

      return chars;
   }

   /**
    * XORs each character in place with a key picked by its index mod 5, then interns the result so
    * equal texts share one instance.
    */
   private static String xorString(char[] chars) {
      int length = chars.length;

      for(int i = 0; length > i; ++i) {
         switch(i % 5) {
         case 0:
            chars[i] = (char)(chars[i] ^ 17);
            break;
         case 1:
            chars[i] = (char)(chars[i] ^ 70);
            break;
         case 2:
            chars[i] = (char)(chars[i] ^ 51);
            break;
         case 3:
            chars[i] = (char)(chars[i] ^ 64);
            break;
         default:
            chars[i] = (char)(chars[i] ^ 32);
         }
      }

      return (new String(chars)).intern();
   }
}
