/*
 * Reads and checks script-related state kept in slot-indexed Object arrays. read pulls a count
 * from a parameter stream and then, for each element, a mode value followed by either an int or an
 * object, building the result array in stream order. Along the way it may call execute and a hook.
 * execute, when switched on, requires flag 20 to be set, stores the arena and a scaled int, then
 * runs script setup and sync in that order. check maps a mode code and two state tests to 125, 3
 * or 1. Each method counts its calls and rewraps RuntimeException through ErrorWrapper.
 */
package unnamed;

final class HookReader {
    static int depth;
    static int readCount;
    static int callCount;
    static Object[] buffer;
    /**
     * Message parts; entry 1 marks a non-null argument and entry 2 a null one in the wrapped
     * messages.
     */
    private static final String[] strings;

    static {
        strings = new String[] { toText(toChars("")), toText(toChars("")), toText(toChars("")), toText(toChars("")), toText(toChars("")) };
        buffer = MatrixTables.create(123, false, -1, new Object[1]);
    }
    
    final static void execute(final Object[] arenaPtr, final boolean boolParam, final int intParam, final Object[] cacheRef) {
        try {
            // With boolParam false the method does nothing, not even counting depth.
            if (boolParam) {
                ++depth;
                // Flag 20 of the boolean[] in slot 52 must be set; the RuntimeException thrown
                // here is itself caught below and wrapped.
                if (!((boolean[])cacheRef[52])[20]) {
                    throw new RuntimeException("");
                }
                // Slot 35 gets arenaPtr, and int 19 of the int[] in slot 5 gets intParam times a
                // fixed multiplier; both are written before the script step runs.
                cacheRef[35] = arenaPtr;
                ((int[])cacheRef[5])[19] = -1298715021 * intParam;
                // When flag 0 is set, ScriptSetup runs on the first element of the array in slot
                // 13, then ScriptSync runs on that same element.
                if (((boolean[])cacheRef[52])[0]) {
                    ScriptSetup.apply((Object[])((Object[])cacheRef[13])[0], (byte)(-120));
                    ScriptSync.apply(0, (Object[])((Object[])cacheRef[13])[0]);
                }
            }
        }
        catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, HookReader.strings[0] + ((arenaPtr != null) ? HookReader.strings[1] : HookReader.strings[2]) + ',' + boolParam + ',' + intParam + ',' + ((cacheRef != null) ? HookReader.strings[1] : HookReader.strings[2]) + ')');
        }
    }
    
    final static int check(final int modeType, final int intParam, final Object[] stackObjRef) {
        try {
            // Any other modeType returns 125 without counting the call.
            if (modeType != 20253) {
                return 125;
            }
            ++callCount;
            // The result is 3 when StateCheck passes on the array in slot 0 or when its slot-37
            // array counts zero entries; otherwise it is 1.
            if (StateCheck.test(true, (Object[])stackObjRef[0])) {
                return 3;
            }
            if (0 == EntryCounter.count((Object[])((Object[])stackObjRef[0])[37], 0)) {
                return 3;
            }
            return 1;
        }
        catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, HookReader.strings[4] + modeType + ',' + intParam + ',' + ((stackObjRef != null) ? HookReader.strings[1] : HookReader.strings[2]) + ')');
        }
    }
    
    final static Object[] read(final Object[] knownNull, final Object[] cacheRef, final int agePtr) {
        try {
            ++readCount;
            final int len = ParamFlagReader.readValue(false, cacheRef);
            // ~len == -1 holds only for len 0, so a zero count yields null rather than an empty
            // array; a negative count makes the allocation throw NegativeArraySizeException, which
            // is wrapped.
            if (-1 == ~len) {
                return null;
            }
            final Object[] readVals = new Object[len];
            // For agePtr -31 or higher, execute runs with flag 4 of the boolean[] in slot 1 as its
            // switch.
            if (agePtr > -32) {
                execute(null, ((boolean[])cacheRef[1])[4], -88, null);
            }
            // ~len < ~i is the same as i < len, so each of the len slots is visited once, in
            // order.
            for (int i = 0; ~len < ~i; ++i) {
                final int paramMode = ParamFlagReader.readValue(false, cacheRef);
                // Mode 0 reads an int boxed as Integer, mode 1 reads an object, and any other mode
                // leaves the slot null; e.g. count 2, then mode 0 with 7, then mode 1 with obj,
                // yields {7, obj}.
                if (~paramMode != -1) {
                    if (paramMode == 1) {
                        readVals[i] = ObjectReader.readObject(cacheRef, (byte)85);
                    }
                }
                else {
                    readVals[i] = new Integer(IntReader.readInt(-113, cacheRef));
                }
            }
            // Hook runs for a one-element source, or a two-element one whose second entry is 4
            if (cacheRef != null && (cacheRef.length == 1 || (cacheRef.length == 2 && cacheRef[1].equals(4)))) {
                Hooks.invoke(null, 1, null);
            }
            ((boolean[])knownNull[42])[2] = true;
            // Reached only after flag 2 of the boolean[] in knownNull slot 42 has been set; slots
            // for other modes are still null here.
            return readVals;
        }
        catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, HookReader.strings[3] + ((knownNull != null) ? HookReader.strings[1] : HookReader.strings[2]) + ',' + ((cacheRef != null) ? HookReader.strings[1] : HookReader.strings[2]) + ',' + agePtr + ')');
        }
    }
    
    // First step of decoding a string table entry
    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) {
            final char[] array = chars;
            final int n = 0;
            array[n] ^= 0x23;
        }
        return chars;
    }
    
    // XORs each char with a five-key cycle and interns the result
    private static String toText(final char[] chars) {
        int i;
        char c;
        for (int length = chars.length, j = 0; j < length; ++j, chars[i] = c) {
            i = j;
            c = chars[i];
            switch (j % 5) {
                case 0: {
                    c ^= 0x22;
                    break;
                }
                case 1: {
                    c ^= ']';
                    break;
                }
                case 2: {
                    c ^= '4';
                    break;
                }
                case 3: {
                    c ^= '-';
                    break;
                }
                default: {
                    c ^= '#';
                    break;
                }
            }
        }
        return new String(chars).intern();
    }
}
