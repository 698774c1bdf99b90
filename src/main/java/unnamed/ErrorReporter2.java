/*
 * Two static routines, each wrapping any RuntimeException with a message built from its arguments.
 * The first passes the smaller of two width values and the smaller of two height values, plus a
 * mode value and a configuration value, to a browser window function through JsBridge. The second
 * compares two rows by a primary column and an optional secondary column. Message text comes from
 * an interned string table, and the static initializer also fills the shared arrays.
 */
package unnamed;

final class ErrorReporter2 {

    static int runCount;

    static final void dispatch(int mode) {
        try {
            runCount++;
            int first = 1164086673 * ViewportSize.width;
            // ~a > ~b holds exactly when a < b, so this keeps the smaller width. With 800 against
            // 1024, ~800 = -801 is greater than ~1024 = -1025, and first becomes 800.
            if (~(481810819 * WindowSize.width) > ~first) {
                first = 481810819 * WindowSize.width;
            }
            int second = ViewportLayout.height * -18108489;
            // Same minimum taken for the height, written as a direct comparison.
            if (WindowLayout.height * 1723916885 < second) {
                second = WindowLayout.height * 1723916885;
            }
            try {
                JsBridge.callWindowFunction(ScriptHooks.defaultHook, -3254, new Object[]{
                    Integer.valueOf(first),
                    Integer.valueOf(second),
                    Integer.valueOf(ModeState.current((byte) -121)),
                    Integer.valueOf(RenderUtil.getValue(1, (Object[]) Config.entries[5]))
                }, strings[4]);
                if (mode != 54) {
                    ((Object[]) sharedBuffer[1])[0] = null;
                }
            } catch (Throwable ignored) {
                // failures here are deliberately ignored
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, strings[3] + mode + ')');
        }
    }

    static int callCount;

    static final int measure(byte mode, boolean flagA, Object[] argsA, int offsetA, boolean flagB, int offsetB, Object[] argsB) {
        try {
            callCount++;
            // Any mode other than 100 returns 115 at once; when mode is 100, mode - 100 passes 0
            // to the comparator.
            if (mode != 100) {
                return 115;
            }
            int result = ColumnComparator.compare(flagA, mode - 100, offsetA, argsB, argsA);
            // A tie on the primary column falls through to the secondary column only when offsetB
            // is not -1; otherwise the rows compare equal.
            if (0 == result) {
                if (-1 != offsetB) {
                    int tieBreak = ColumnComparator.compare(flagB, 0, offsetB, argsB, argsA);
                    return flagB ? -tieBreak : tieBreak;
                }
                return 0;
            }
            // A true flag negates the result, which reverses the order for that column.
            return flagA ? -result : result;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append(strings[2]).append(mode).append(',')
                            .append(flagA)
                            .append(',')
                            .append(argsA != null ? strings[1] : strings[0])
                            .append(',')
                            .append(offsetA)
                            .append(',')
                            .append(flagB)
                            .append(',')
                            .append(offsetB)
                            .append(',')
                            .append(argsB != null ? strings[1] : strings[0])
                            .append(')')
                            .toString());
        }
    }

    static Object[] sharedArgs;
    static Object[] sharedBuffer;

    private static final String[] strings = {
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars(""))
    };

    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x69;
        }
        return chars;
    }

    private static String xorString(char[] chars) {
        int size = chars.length;
        for (int i = 0; size >  i; i++) {
            // Each char is XORed with a key picked by its position modulo 5, and the result is
            // interned so that equal strings share one instance.
            chars[i] ^= switch (i % 5) {
                case 0 -> 66;
                case 1 -> 54;
                case 2 -> 32;
                case 3 -> 6;
                default -> 105;
            };
        }
        return new String(chars).intern();
    }

    static {
        sharedArgs = ArrayFactory.create(72, (byte) -67, new Object[2]);
        sharedBuffer = ArrayFiller.fill(new Object[1], 54, 77);
    }
}
