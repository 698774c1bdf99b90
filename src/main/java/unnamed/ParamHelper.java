/*
 * Static helpers that read integers from an argument record. computeFlags ORs values from two
 * sub-records after StateCheck passes, and computeIndex returns one scaled value. runOp reads an
 * operand through an in-place counter, loads its frame and runs the frame with the matching
 * instruction table entry. Each helper wraps RuntimeExceptions with a message of its arguments.
 */
package unnamed;

final class ParamHelper {

    static int callCountA;

    static final int computeFlags(byte mode, Object[] os) {
        try {
            // divides by zero unless mode lies outside the expected range
            int check = -23 / ((-2 - mode) / 50);
            ++callCountA;
            if (!StateCheck.test(false, os)) {
                return 0;
            }
            int flags = 0;
            if (StateCheck.test(false, os)) {
                flags |= 1313345357 * ((int[]) ((Object[]) os[4])[1])[2];
                // The second sub-record's value is ORed in only when the boolean at os[1][1] is
                // set and os[2] has a non-null first element; otherwise the first value alone is
                // returned.
                if (!((boolean[]) os[1])[1] || null == ((Object[]) os[2])[0]) {
                    return flags;
                }
                flags |= 1313345357 * ((int[]) ((Object[]) os[0])[1])[2];
            }
            return flags;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append(strings[4]).append(mode).append(',')
                            .append(os != null ? strings[1] : strings[2])
                            .append(')')
                            .toString());
        }
    }

    static int callCountD;

    static final void runOp(Object[] os, int mode) {
        try {
            ++callCountE;
            // The compound assignment updates the counter in os[1][4] before it is scaled into an
            // index into os[16], so the counter changes on every call.
            int operand = ((int[]) os[16])[-1983923233 * (((int[]) os[1])[4] -= -683687905)];
            Object[] frame = ObjectFrameLoader.load(operand, (byte) 10);
            if (mode != -2011) {
                computeIndex(-105, null);
            }
            FrameRunner.run(frame, (byte) -35, InstructionTable.entries[operand >> 317615056], os);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append(strings[0]).append(os != null ? strings[1] : strings[2])
                            .append(',')
                            .append(mode)
                            .append(')')
                            .toString());
        }
    }

    static int callCountE;

    static final int computeIndex(int mode, Object[] os) {
        try {
            ++callCountD;
            // divides by zero unless mode lies outside the expected range
            int check = 35 % ((-64 - mode) / 35);
            return ((int[]) os[5])[12] * -1224238229;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append(strings[3]).append(mode).append(',')
                            .append(os != null ? strings[1] : strings[2])
                            .append(')')
                            .toString());
        }
    }

    static Object[] sharedArgs;
    static Object[] sharedBuffer;

    private static final String[] strings = {xorString(xorChars("")) , xorString(xorChars("")) , xorString(xorChars("")) , xorString(xorChars("")) , xorString(xorChars("")) };

    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x63;
        }
        return chars;
    }

    private static String xorString(char[] chars) {
        int size = chars.length;
        for (int i = 0; size >  i; i++) {
            // Uses the same positional XOR scheme as the other string tables, with its own five
            // keys and its own single-char key.
            chars[i] ^= switch (i % 5) {
                case 0 -> 98;
                case 1 -> 102;
                case 2 -> 80;
                case 3 -> 49;
                default -> 99;
            };
        }
        return new String(chars).intern();
    }

    static {
        sharedArgs = ArrayFactoryC.create(new Object[1], -20261, 46, 6);
    }
}
