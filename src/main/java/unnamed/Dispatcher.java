/*
 * Dispatcher provides static entry points that each bump their own call counter, act only when a
 * guard argument has one expected value, and rethrow any RuntimeException through ErrorWrapper.
 * The message names the method's arguments; an array argument is reported only as null or
 * non-null. dispatch picks one of two sub-arrays of os and passes it to SceneUpdater. process
 * prepares os through GlobalState. getFlag reads either shared state or bits of its second
 * argument. The static block loads stateA before any method can read it.
 */
package unnamed;

final class Dispatcher {
    static int dispatchCount;
    static int callCount;
    static int flagCount;
    static Object[] stateA;
    static Object[] stateB;
    private static final String[] strings = new String[] {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    static {
        ConfigLoader.load("", new Object[1], 76, 0);
        stateA = ArrayFactory.create(423, (byte) 126, new Object[2]);
        stateB = ConfigLoader.load("", new Object[1], 21, 0);
    }

    static final void dispatch(int code, Object[] os) {
        try {
            callCount++;
            if (code != -19583) {
                return;
            }
            Object[] os1;
            // The boolean in os[12] selects os[21] when true and os[14] otherwise; elements 0 and
            // 1 of the chosen array become SceneUpdater arguments.
            if (!((boolean[]) os[12])[0]) {
                os1 = (Object[]) os[14];
            } else {
                os1 = (Object[]) os[21];
            }
            // code + 19583 is always 0 here, because only code -19583 reaches this line.
            SceneUpdater.apply(os, (Object[]) os1[1], false, code + 19583, 0, (Object[]) os1[0]);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append(strings[2]).append(code).append(',').append(os != null ? strings[1] : strings[0]).append(')').toString());
        }
    }

    static final void dispatch(int value, Object[] channels, byte marker) {
    }

    static final Object[] process(Object[] os, byte b) {
        try {
            dispatchCount++;
            // Any marker other than -128 returns null without touching os.
            if (b != -128) {
                return (Object[]) null;
            }
            GlobalState.prepare(112, true, os);
            return os;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append(strings[3]).append(os != null ? strings[1] : strings[0]).append(',').append(b).append(')').toString());
        }
    }

    static final int getFlag(int i1, int i2) {
        try {
            flagCount++;
            if (i1 != 21) {
                // Any first argument other than 21 returns element 19 of the int array stored at
                // stateA[6].
                return ((int[]) stateA[6])[19];
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append(strings[4]).append(i1).append(',').append(i2).append(')').toString());
        }
        // Java uses only the low five bits of an int shift count, so this shifts by 11 and keeps 7
        // bits. For example, i2 129024 gives 63.
        return i2 >> 1388817643 & 0x7f;
    }

    // Strings are stored XOR-masked and unmasked on class load
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x2a;
        }
        return chars;
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        char[] result = chars;
        for (int i = 0; length > i; i++) {
            // The XOR key repeats every five characters; interning lets equal results share one
            // String instance.
            result[i] = (char) (result[i] ^ switch (i % 5) {
                case 0 -> 7;
                case 1 -> 30;
                case 2 -> 35;
                case 3 -> 5;
                default -> 42;
            });
        }
        return new String(result).intern();
    }
}
