/*
 * Holds shared frame and camera state as statics and offers three entry points that each bump
 * their own call counter. write places a frame into the table held in slot 63 of a stack object
 * array, then runs FrameUpdater on that array. prepare links two frames through FrameLinker and
 * hands back the first. apply loads one camera into another, runs the projection setup and derives
 * two baseline values from the resulting matrix. Every method catches RuntimeException and
 * rethrows it through ErrorWrapper with a message naming its arguments, reporting object arrays
 * only as null or non-null.
 */
package unnamed;

final class FrameCache {
    static Object[] pool;
    /**
     * Cleared to null by write whenever pushType is -57 or more.
     */
    static Object[] activeFrame;
    static int[] indexTable;
    static int allocCount;
    static int writeCount;
    static int opCount;
    /**
     * Message parts for the wrapped exceptions; entry 0 marks a non-null argument, entry 1 a null
     * one, and the others begin each method's message.
     */
    private static final String[] strings;

    static {
        strings = new String[] { toText(toChars("")), toText(toChars("")), toText(toChars("")), toText(toChars("")), toText(toChars("")) };
        FrameCache.pool = ArrayFactory.create(507, (byte)(-89), new Object[2]);
        FrameCache.activeFrame = ArrayFactory.create(835, (byte)(-121), new Object[2]);
        FrameCache.indexTable = new int[255];
    }
    
    final static void write(final byte pushType, final Object[] framePtr, final Object[] stackObjRef) {
        // Stores framePtr into the Object[][] in stackObjRef slot 63, at a position computed from
        // int 35 of the int[] in slot 5, before FrameUpdater runs, so the update runs with the new
        // frame already in place.
        try {
            ++writeCount;
            ((Object[][])stackObjRef[63])[((int[])stackObjRef[5])[35] * 1267752111] = framePtr;
            FrameUpdater.update(22, stackObjRef);
            // Any pushType from -57 to 127 drops activeFrame; only -128 to -58 keep it.
            if (pushType >= -57) {
                FrameCache.activeFrame = (Object[])null;
            }
        }
        catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, FrameCache.strings[3] + pushType + ',' + ((framePtr != null) ? FrameCache.strings[0] : FrameCache.strings[1]) + ',' + ((stackObjRef != null) ? FrameCache.strings[0] : FrameCache.strings[1]) + ')');
        }
    }
    
    final static Object[] prepare(final Object[] framePtr, final Object[] currentFrame, final int pushValue) {
        try {
            // Linking happens before the counter and the check below, so a rejected pushValue
            // still leaves the frames linked.
            FrameLinker.link(framePtr, (byte)(-97), currentFrame);
            ++allocCount;
            // The division throws ArithmeticException when (-23 - pushValue) / 57 is 0, that is
            // for pushValue -79 to 33; e.g. 0 gives -23 / 57 = 0 and throws, while 40 gives -63 /
            // 57 = -1 and passes.
            final int remainder = 93 % ((-23 - pushValue) / 57);
            return framePtr;
        }
        catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, FrameCache.strings[4] + ((framePtr != null) ? FrameCache.strings[0] : FrameCache.strings[1]) + ',' + ((currentFrame != null) ? FrameCache.strings[0] : FrameCache.strings[1]) + ',' + pushValue + ')');
        }
    }
    
    final static void apply(final byte modeType, final Object[] stackObjRef) {
        // Camera 69 is loaded into camera 19 first, so the projection setup and both baseline
        // values below work from the newly loaded matrix.
        try {
            ((Camera)stackObjRef[19]).load((Camera)stackObjRef[69]);
            ++opCount;
            ProjectionSetup.apply(stackObjRef, (Camera)stackObjRef[19], -110);
            final float[] baseline = (float[])stackObjRef[26];
            final int n = 10;
            final Camera transform = (Camera)stackObjRef[19];
            final float[] baseArr = transform.b;
            final int n2 = 14;
            // Baseline 10 is minus b[14] over b[10]; e.g. b[14] = 6 and b[10] = 2 give -3. Float
            // division by zero yields an infinity or NaN, not an exception.
            baseline[n] = -baseArr[n2] / transform.b[10];
            final float[] baseline2 = (float[])stackObjRef[26];
            final int n3 = 15;
            final Camera transform2 = (Camera)stackObjRef[19];
            final float[] baseArr2 = transform2.b;
            final int n4 = 14;
            final Camera transform3 = (Camera)stackObjRef[19];
            final float[] baseArr3 = transform3.b;
            final int n5 = 15;
            final Camera transform4 = (Camera)stackObjRef[19];
            final float[] baseArr4 = transform4.b;
            final int n6 = 11;
            final Camera transform5 = (Camera)stackObjRef[19];
            final float[] baseArr5 = transform5.b;
            final int n7 = 10;
            // Baseline 15 is (b[14] - b[15]) / (b[11] - b[10]); with b[14] = 6, b[15] = 4, b[11] =
            // 3 and b[10] = 2 it is 2 / 1 = 2.
            baseline2[n3] = (baseArr2[n4] - baseArr3[n5]) / (baseArr4[n6] - baseArr5[n7]);
            ViewUpdater.update(true, stackObjRef);
            // Only modeType -99 skips the follow-up call to write.
            if (modeType != -99) {
                write((byte)33, null, null);
            }
        }
        catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, FrameCache.strings[2] + modeType + ',' + ((stackObjRef != null) ? FrameCache.strings[0] : FrameCache.strings[1]) + ')');
        }
    }
    
    // First step of decoding a string table entry
    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) {
            final char[] array = chars;
            final int n = 0;
            array[n] ^= 0xA;
        }
        return chars;
    }
    
    // XORs each char with a five-key cycle and interns the result
    private static String toText(final char[] chars) {
        int i;
        char c;
        // Position j takes key j % 5, so position 5 reuses the key of position 0; interning makes
        // equal results share one String instance.
        for (int length = chars.length, j = 0; j < length; ++j, chars[i] = c) {
            i = j;
            c = chars[i];
            switch (j % 5) {
                case 0: {
                    c ^= '|';
                    break;
                }
                case 1: {
                    c ^= 'T';
                    break;
                }
                case 2: {
                    c ^= '\u0015';
                    break;
                }
                case 3: {
                    c ^= '\u0013';
                    break;
                }
                default: {
                    c ^= '\n';
                    break;
                }
            }
        }
        return new String(chars).intern();
    }
}
