/*
 * Builds and configures an OpenGL context for an AWT canvas, keeping all of its state in one
 * 61-slot Object array. Slots 5, 7 and 52 hold typed int, float and flag tables, and the other
 * slots hold matrices, cameras, queues and GL objects. createContext fills the array in a fixed
 * order: it allocates slots, loads native libraries, creates the context and waits for it, parses
 * strings held in the state to clear capability flags, then builds passes and modules and issues
 * fixed GL calls. It returns the Canvas2 kept in slot 51. The three smaller methods store a holder
 * into a state array, copy one state array into another, and write a table value as a string; each
 * method bumps its own static counter and wraps runtime failures in a message built from its
 * arguments.
 */
package unnamed;

import jaggl.OpenGL;

import java.awt.Canvas;

final class GlRenderSetup {
   /**
    * Filled once by the static initialiser with a TextureCache built with argument 4.
    */
   static TextureCache stateCache;
   /**
    * Incremented once per createContext call, including its nested calls.
    */
   static int createCount = 0;
   static int copyCount = 0;
   static int writeCount = 0;
   static int setCount = 0;
   static Object[] pendingState;
   static Object[] cachedState;
   static Object[] contextState;
   static Object[] sessionState;
   static Object[] mirrorState;
   static Object[] shaderState;
   static Object[] initState;
   static Object[] listState;
   static String lastKey;
   private static final String[] strings;

   /**
    * Allocates a fresh state array, configures it step by step through helpers that receive the
    * whole array, and returns the Canvas2 that RenderStateInit put in slot 51. Setup failures
    * surface as RuntimeExceptions; an OutOfMemoryError escapes unwrapped.
    */
   static final Canvas2 createContext(int seed, Canvas canvas, int mode, ContextConfig config) {
      try {
         try {
            // increase the number of render calls done
            createCount++;
            // Slot positions are shared with the helpers that take this array; for instance slot 1
            // of the pass object is read back below as an array whose slot 52 is a flag table.
            Object[] state = new Object[61];
            try {
               if(state[41] == null)
                  state[41] = new long[1];
            }catch(Exception e) {
               throw e;
            }

            try {
               if(state[5] == null)
                  state[5] = new int[40];
            } catch (Exception e) {
               throw e;
            }

            try {
               if (null == state[52])
                  state[52] = new boolean[31];
            } catch (Exception e) {
               throw e;
            }

            try {
               if (state[7] == null)
                  state[7] = new float[20];
            } catch (Exception e) {
               throw e;
            }

            // Slot 51 must be filled before the GL work, because the catch block and the final
            // return both cast it to Canvas2.
            state[51] = RenderStateInit.create(state, config, -95);
            ((int[])state[5])[33] = 14749312;

            // The 12-slot buffer state gets an int[2] in slot 1 before BufferInit sees it, and
            // only then is stored in slot 8.
            Object[] bufferState = new Object[12];
            if(bufferState[1] == null)
               bufferState[1] = new int[2];

            BufferInit.init(20318, bufferState);
            state[8] = bufferState;

            state[21] = new Matrix4();
            state[20] = new Matrix4();
            state[46] = new Camera();
            ((int[])state[5])[18] = -183319896;
            ((int[])state[5])[20] = -1111485697;
            ((boolean[])state[52])[12] = false;
            state[28] = new RenderQueue();
            state[56] = new RenderQueue();
            state[3] = new RenderQueue();
            state[32] = new RenderQueue();
            state[12] = new RenderQueue();
            state[29] = new RenderQueue();
            state[31] = new RenderQueue();
            state[26] = new RenderQueue();
            state[10] = new Camera();
            if(null != bufferState && -2 == ~bufferState.length)
               return null;

            state[50] = new Matrix4();
            state[33] = new Matrix4();
            state[34] = new Matrix4();
            state[6] = new Matrix4();
            state[47] = new Matrix4();
            state[39] = new float[6][4];
            ((float[])state[7])[7] = 0.0F;
            ((float[])state[7])[9] = -1.0F;
            ((float[])state[7])[10] = 0.0F;
            ((float[])state[7])[13] = 1.0F;
            state[16] = new float[4];
            state[44] = new Camera();
            state[38] = new Matrix4();
            state[59] = new Matrix4();
            ((int[])state[5])[1] = 0;
            state[42] = new float[4];
            ((float[])state[7])[0] = 1.0F;
            ((int[])state[5])[10] = 491520256;
            ((int[])state[5])[13] = 0;
            ((int[])state[5])[39] = 0;
            ((int[])state[5])[32] = -121921381;
            ((float[])state[7])[3] = -1.0F;
            ((int[])state[5])[28] = -397013285;
            state[60] = new float[16];
            ((float[])state[7])[5] = 1.0F;
            state[24] = new DrawBatch[7];
            ((int[])state[5])[31] = -603636992;
            state[43] = new DrawBatch[7];
            ((float[])state[7])[12] = -1.0F;
            ((boolean[])state[52])[18] = true;
            ((int[])state[5])[2] = 0;
            // The size is a product that may wrap under int overflow; a negative result throws
            // NegativeArraySizeException, which reaches the wrapping catch at the end.
            state[54] = new Object[RenderLimits.slotCount * -1113678043][];
            ((float[])state[7])[14] = 0.0F;
            ((int[])state[5])[22] = 0;
            state[36] = new float[4];
            ((float[])state[7])[18] = -1.0F;
            ((float[])state[7])[4] = 1.0F;
            ((int[])state[5])[3] = -1604079755;
            ((int[])state[5])[38] = 0;
            ((float[])state[7])[1] = 1.0F;
            state[27] = new float[4];
            ((int[])state[5])[15] = 0;
            state[11] = new float[4];
            ((float[])state[7])[16] = -1.0F;
            ((boolean[])state[52])[0] = false;
            state[4] = CommandQueue.create(new Object[3], 8192, 5);
            state[9] = new int[1];
            state[58] = new int[1];
            state[37] = new byte[16384];
            state[22] = new int[1];

            Object[] result;
            // From here on, any failure prints its stack trace, calls c on the slot-51 canvas, and
            // is rethrown as a bare RuntimeException; an OutOfMemoryError is the exception and is
            // rethrown as is.
            try {
               ((int[])state[5])[36] = 383563017 * seed;
               if(null != state && state.length == 12 && state[7].equals(9))
                  createContext(-123, (Canvas)null, 4, (ContextConfig)null);

               // Both library checks must pass before an OpenGL object is created; a failure of
               // either aborts the whole setup.
               if(!LibraryLoader.a((byte)98, strings[8]))
                  throw new RuntimeException("");

               if(!LibraryLoader.a((byte)115, strings[9]))
                  throw new RuntimeException("");

               state[0] = new OpenGL();

               long contextHandle = ((OpenGL) state[0]).init(canvas, 8, 8, 8, 24, 0, -2021430983 * ((int[]) state[5])[36]);

               // ~h == -1 only when h == 0, so a zero handle from init means the context was not
               // created.
               if(-1L == ~contextHandle)
                  throw new RuntimeException("");

               if(state != null && 2 == state.length)
                  createContext(36, (Canvas)null, mode ^ 0, (ContextConfig)null);

               int attempts = 0;

               // wait for the context to become ready, giving up after a few tries
               while(!((OpenGL) state[0]).b()) {
                  // The post-increment lets the check run seven times: the first six misses each
                  // sleep, and the seventh (attempts at 6) throws.
                  if(5 < attempts++)
                     throw new RuntimeException("");

                  FrameWaiter.sleep(mode - 118, 1000L);
               }

               // StateVerifier must return 0; any other value aborts the setup.
               if(0 != StateVerifier.verify(mode ^ 48, state))
                  throw new RuntimeException("");

               ((int[])state[5])[34] = (!((boolean[])state[52])[16]?5121:33639) * 1362703057;
               // ~i != 0 means indexOf did not return -1, so the tokens are parsed only when the
               // slot-45 string contains strings[11].
               if(0 != ~(((String) state[45]).indexOf(strings[11]))) {
                  int versionNumber = 0;
                  boolean markerFound = false;
                  boolean xPrefixed = false;
                  // Slashes become spaces, so both characters split tokens.
                  String[] versionTokens = StringSplitter.split(((String) state[45]).replace('/', ' '), true, ' ');

                  for(int regionOrdinal = 0; versionTokens.length > regionOrdinal; ++regionOrdinal) {
                     String token = versionTokens[regionOrdinal];

                     // A bad token only skips to the next one, because any exception inside is
                     // swallowed.
                     try {
                        // ~len < -1 means len > 0. The x check then needs len >= 3 (from ~len <=
                        // -4) and two valid characters after the x. When they pass, the x is
                        // dropped and xPrefixed is set.
                        if(-1 > ~token.length()) {
                           if(token.charAt(0) == 120 && (~token.length() <= -4) && ArchiveReader.isValid(token.substring(1, 3), 18424)) {
                              xPrefixed = true;
                              token = token.substring(1);
                           }

                           if(token.equals(strings[12])) {
                              markerFound = true;
                           } else {
                              // A token that only starts with the marker loses its first two
                              // characters and is then tested for a number.
                              if(token.startsWith(strings[12])) {
                                 token = token.substring(2);
                                 markerFound = true;
                              }

                              // The first token whose first four characters pass isValid is parsed
                              // into versionNumber, and the loop stops there. A token that equals
                              // the marker exactly is never parsed.
                              if(4 <= token.length() && ArchiveReader.isValid(token.substring(0, 4), 18424)) {
                                 versionNumber = ColorNameParser.parse(token.substring(0, 4), false);
                                 break;
                              }
                           }
                        }
                     } catch (Exception e) {
                     }
                  }

                  // ~v > -4001 means v < 4000. Example: v = 3999 clears flag 1, and v = 4000 keeps
                  // it if the marker was found.
                  if(!markerFound || ~versionNumber > -4001)
                     ((boolean[])state[52])[1] = false;

                  // Applies only when neither the x prefix nor the marker was seen. Flag 11 is
                  // cleared for 7000..9250 and flag 19 for 7000..7999. Example: 7500 clears both
                  // flags; 8500 clears only flag 11.
                  if(!xPrefixed && !markerFound) {
                     if(-7001 >= ~versionNumber && versionNumber <= 9250)
                        ((boolean[])state[52])[11] = false;

                     if(-7001 >= ~versionNumber && 7999 >= versionNumber)
                        ((boolean[])state[52])[19] = false;
                  }

                  if (state != null && -6 == ~state.length)
                     return null;

                  boolean[] flags = ((boolean[])state[52]);
                  // The &= can clear flag 17 but never set it. Flag 8 then copies flag 19 as it
                  // stands after the range check.
                  flags[17] &= ((OpenGL) state[0]).a(strings[7]);
                  flags[8] = flags[19];

                  flags[28] = true;
               }

               // Flag 4 is cleared when the slot-25 string contains strings[6].
               if(0 != ~(((String) state[25]).indexOf(strings[6])))
                  ((boolean[])state[52])[4] = false;

               ((boolean[])state[52])[6] = !((String) state[25]).equals(strings[10]);
               // If flag 19 survived, one buffer is generated as a probe; any Throwable here
               // aborts the setup.
               if(((boolean[])state[52])[19]) {
                  try {
                     OpenGL.glGenBuffersARB(1, new int[1], 0);
                  } catch (Throwable e) {
                     throw new RuntimeException("");
                  }
               }

               ClientStateSetup.apply(true, false, 1);
               ((boolean[])state[52])[12] = true;
               state[48] = ShaderBinder.bind(23198, ((Canvas2) state[51]).handle, new Object[3], state);
               StateBinder.bind(state, (byte)-34);
               // The wrapper holds the state itself in slot 1 and is stored in slot 2, so the
               // state refers to itself through it.
               Object[] wrapper = new Object[2];
               wrapper[1] = state;
               state[2] = wrapper;

               state[14] = SlotAllocator.allocate(new Object[12], state, 5);

               // A pass is kept only when flags 4, 26 and 1 of its state are all true, so the
               // string checks above decide whether it survives. Otherwise it is released and slot
               // 19 is set to null.
               if(PassChecker.check(((Object[])state[14]), 14)) {
                  state[19] = PassInstance.create(20, new Object[13], state);
                  Object[] pass = ((Object[])state[19]);
                  boolean supported = ((boolean[])((Object[])pass[1])[52])[4]
                        && ((boolean[])((Object[])pass[1])[52])[26]
                        && ((boolean[])((Object[])pass[1])[52])[1];

                  if(!supported) {
                     PassReleaser.release(((Object[])state[19]), 30);
                     state[19] = null;
                  }
               }

               ((Canvas2) state[51]).setViewport((ViewportInfo)ProgramLoader.load(new Object[7], canvas, (byte)105, contextHandle, state)[6], canvas, (byte)-106);
               ((Canvas2) state[51]).a((byte)-53, canvas);
               state[13] = StateModuleFactory.create(new Object[5], -30565, state);
               ClearPass.apply(-2, mode ^ 0, state);

               // Counts down from the derived count minus one to zero and sets GL_TEXTURE_ENV_MODE
               // to GL_COMBINE for each index after the push and load. If the count is zero or
               // less, the body does not run.
               for(int counter = -1 + -191304329 * ((int[])state[5])[37]; counter >= 0; --counter) {
                  MatrixPusher.push(counter, (byte)115, state);
                  MatrixLoader.load(state, (byte)-110, null);
                  OpenGL.glTexEnvi(8960, 8704, 34160);
               }

               TexEnvSetup.apply(state, 8448, 106, 8448);
               BlendSetup.apply(4, 770, state, 2, 34168);
               DepthSetup.apply(state, -17424);
               ((int[]) state[5])[4] = 1707736825;

               // Standard alpha blending (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA), then an alpha
               // test with GL_GREATER against 0, which discards fully transparent fragments.
               OpenGL.glEnable(3042);
               OpenGL.glBlendFunc(770, 771);
               ((int[]) state[5])[21] = -832742925;
               OpenGL.glEnable(3008);
               OpenGL.glAlphaFunc(516, 0.0F);
               ((boolean[]) state[52])[21] = true;
               OpenGL.glColorMask(true, true, true, true);
               ((boolean[]) state[52])[29] = true;
               LightSetup.apply(state, -1647091599, true);
               DefinitionLoader.load(true, (byte) 48, state);
               ColorMaskSetup.apply(state, true, (byte) -67);
               AlphaSetup.apply(mode ^ 0xd73fc01b, true, state);
               ViewSetup.apply(true, state, 1.0F, 0.0F);
               ModelSetup.apply((byte) 124, state);
               ((OpenGL) state[0]).setSwapInterval(0);
               // Smooth shading, clear depth 1 with GL_LEQUAL, filled front faces, back-face
               // culling, an identity modelview matrix, and colour material tracking front ambient
               // and diffuse.
               OpenGL.glShadeModel(7425);
               OpenGL.glClearDepth(1.0F);
               OpenGL.glDepthFunc(515);
               OpenGL.glPolygonMode(1028, 6914);
               OpenGL.glEnable(2884);
               OpenGL.glCullFace(1029);
               OpenGL.glMatrixMode(5888);
               OpenGL.glLoadIdentity();
               OpenGL.glColorMaterial(1028, 5634);
               OpenGL.glEnable(2903);
               // Black ambient with alpha 1, applied to every light below.
               float[] ambient = new float[]{0.0F, 0.0F, 0.0F, 1.0F};

               // reset the ambient colour and attenuation of all eight lights
               for(int lightIndex = 0; 8 > lightIndex; ++lightIndex) {
                  // Subtracting the negative index gives GL_LIGHT0 + index, i.e. lights 0..7.
                  int light = 16384 - -lightIndex;
                  OpenGL.glLightfv(light, 4608, ambient, 0);
                  OpenGL.glLightf(light, 4615, 0.0F);
                  OpenGL.glLightf(light, 4616, 0.0F);
               }

               // Only lights 0 and 1 are enabled; the other six are reset but stay off.
               OpenGL.glEnable(16384);
               OpenGL.glEnable(16385);

               if (wrapper != null && 26 == wrapper.length && wrapper[0].equals(12))
                  createContext(122, (Canvas) null, 4, (ContextConfig) null);

               // Fog density 0.95, linear fog mode, and GL_FASTEST for the fog hint.
               OpenGL.glFogf(2914, 0.95F);
               OpenGL.glFogi(2917, 9729);
               OpenGL.glHint(3156, 4353);
               ((int[]) state[5])[28] = -397013285;
               ((int[]) state[5])[32] = -121921381;
               EnableSetup.apply((byte) -121, state);
               HintSetup.apply(14776, state);
               StateFinalizer.finish(true, state);
               // result is assigned only on this path, since the catch block always throws.
               result = state;
            } catch (Throwable t) {
               t.printStackTrace();
               ((Canvas2) state[51]).c(mode + 38);
               if(t instanceof OutOfMemoryError)
                  throw (OutOfMemoryError) t;
               throw new RuntimeException("");
            }

            if(mode != 4)
               ((long[])((Object[])contextState[17])[33])[5] = -35L;
            // Returns the canvas object, not the state array it was built from.
            return (Canvas2)result[51];
         } catch (RuntimeException e) {
            // Nulls are reported as one of two fixed strings rather than by value.
            throw ErrorWrapper.wrap(e, new StringBuilder(String.valueOf(strings[5])).append(seed).append(',').append(null != canvas?strings[2]:strings[0]).append(',').append(mode).append(',').append(null != config?strings[2]:strings[0]).append(')').toString());
         }
      } catch (Throwable t) {
         // Passes any Throwable, checked or not, through unchanged.
         throw rethrow(t);
      }
   }

   /**
    * Increments setCount on every call, recursive ones included.
    */
   static final void storeState(AudioChannel holder, Object[] state, int tag) {
      try {
         setCount++;
         // The store is done under the array's own lock, so it is ordered with other blocks that
         // synchronize on the same array.
         synchronized(state) {
            // store the channel in the state array
            state[1] = (Object)holder;
         }

         // Only tag 19 skips the second store; any other tag also stores null into an array
         // reached through initState slots 8, 13 and 14.
         if(tag != 19)
            storeState((AudioChannel)null, ((Object[])((Object[])((Object[])initState[8])[13])[14]), -17);

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder(String.valueOf(strings[4])).append(null != holder?strings[2]:strings[0]).append(',').append(null != state?strings[2]:strings[0]).append(',').append(tag).append(')').toString());
      }
   }

   /**
    * Copies source into target, resets target, then sets slot 8 to source slot 4 and slot 7 to
    * shader; these writes happen whatever the tag.
    */
   static final Object[] copyState(Object[] source, Object[] shader, byte tag, Object[] target) {
      try {
         StateCopier.copy(source, target, 7217);
         ++copyCount;
         StateReset.reset(target, false);
         target[8] = source[4];
         target[7] = shader;
         // For tag <= 88 the caller gets null and target slot 6 is left unset. A larger tag also
         // copies source slot 0 into it and returns target.
         if(tag <= 88)
            return null;
         target[6] = source[0];
         return target;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder(String.valueOf(strings[3])).append(null != source?strings[2]:strings[0]).append(',').append(null != shader?strings[2]:strings[0]).append(',').append(tag).append(',').append(null != target?strings[2]:strings[0]).append(')').toString());
      }
   }

   static final void writeIndexString(Object[] state, int index) {
      try {
         ++writeCount;
         // The compound assignment permanently changes the counter stored at state[1][index]
         // before the product picks the element of state[16]; int overflow wraps silently.
         int value = ((int[])state[16])[(((int[])state[1])[index] -= -683687905) * -1983923233];
         ((Object[])state[6])[-1 + (((int[])state[1])[5] -= 282080469) * -1684497533] = Integer.toString(value);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder(String.valueOf(strings[1])).append(null != state?strings[2]:strings[0]).append(',').append(index).append(')').toString());
      }
   }

   static {
      // Each entry runs through both decoders at class load; the methods above index this table up
      // to 12.
      strings = new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

      // Fills the shared static arrays in this order.
      contextState = ArrayFactory.create(936, (byte)114, new Object[2]);
      sessionState = ArrayFactory.create(318, (byte)-73, new Object[2]);
      stateCache = new TextureCache(4);
      pendingState = LoadUtil.load(9, false, new Object[2], true);
      cachedState = ArrayFactory.create(544, (byte)-120, new Object[2]);
      shaderState = StateListFactory.create(-98, new Object[1], decodeString(decodeChars("")), decodeString(decodeChars("")));
      mirrorState = ArrayFactory.create(752, (byte)-92, new Object[2]);
      lastKey = null;
      initState = ArrayFactory.create(111, (byte)-112, new Object[2]);
   }

   /**
    * Only a one-character input gets an extra XOR with 43 before decodeString runs.
    */
   private static char[] decodeChars(String str) {
      char[] c = str.toCharArray();
      if (c.length == 1) {
         c[0] ^= 43;
      }
      return c;
   }

   /**
    * XORs each character in place with a five-key cycle chosen by i % 5, then interns the result.
    * Example: index 7 gives 7 % 5 = 2, so it is XORed with 110.
    */
   private static String decodeString(char[] c) {
      for (int i = 0, l = c.length; i < l; i++) {
         c[i] ^= i % 5 == 0 ? 79 : (i % 5 == 1 ? 26 : (i % 5 == 2 ? 110 : (i % 5 == 3 ? 119 : 43)));
      }
      return new String(c).intern();
   }

   /**
    * T is inferred as RuntimeException at the call site, so the compiler accepts the throw. The
    * erased cast lets the original Throwable escape unchanged, and the return type lets callers
    * write throw rethrow(t) even though the method never returns.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
   }
}
