/*
 * Wraps an argument array as a list node. Static routines set the shared calendar's time, store a
 * text value into an argument record, and step a static chain of arrays. Each routine counts its
 * calls and rethrows any RuntimeException wrapped with a message of its arguments, using a marker
 * string for whether each array is null.
 */
package unnamed;

import java.util.Date;

final class ListNode extends LinkedNode {

    static int setDateCount;

    static final void setDate(long time, boolean flag) {
        try {
            setDateCount++;
            TimeFormat.calendar.setTime(new Date(time));
            // A false flag also runs assignString on a fresh array.
            if (!flag) {
                assignString(new Object[5], false);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    strings[4]
                            + time
                            + ','
                            + flag
                            + ')');
        }
    }

    static int assignCount;

    static final void assignString(Object[] os, boolean flag) {
        try {
            assignCount++;
            String s = null;
            // A true flag makes the call a no-op apart from the count.
            if (flag) {
                return;
            }
            // Takes the first TextSource value when that array exists and falls back to a fixed
            // non-null string otherwise, so a null is never stored.
            if (null != TextSource.values) {
                s = (String) TextSource.values[0];
            }
            if (null == s) {
                s = "";
            }
            ((Object[]) os[6])[-1684497533 * (((int[]) os[1])[5] -= 282080469) - 1] = s;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    strings[5]
                            + (os != null ? strings[1] : strings[0])
                            + ','
                            + flag
                            + ')');
        }
    }

    Object[] args;

    ListNode(Object[] args) {
        try {
            this.args = args;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    strings[2]
                            + (args != null ? strings[1] : strings[0])
                            + ')');
        }
    }

    static int advanceCount;

    static final void advance(Object[] os, int i) {
        try {
            advanceCount++;
            StateFinalizer.apply(os, -119);
            // StateFinalizer runs on every call, but the chain moves one step, to the array in its
            // slot 2, only when i is 12 or less.
            if (i <= 12) {
                chain = (Object[]) chain[2];
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    strings[3]
                            + (os != null ? strings[1] : strings[0])
                            + ','
                            + i
                            + ')');
        }
    }

    static Object[] chain;

    private static final String[] strings = {
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars(""))
    };

    static {
        chain = ArrayFactory.create(640, (byte) 112, new Object[2]);
    }

    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xf;
        }
        return chars;
    }

    private static String xorString(char[] chars) {
        int size = chars.length;
        // Each char is XORed with a key chosen by its position modulo 5 and the result is
        // interned; in xorChars, single-char input gets one extra XOR first.
        for (int i = 0; size >  i; i++) {
            chars[i] ^= switch (i % 5) {
                case 0 -> 36;
                case 1 -> 63;
                case 2 -> 83;
                case 3 -> 77;
                default -> 15;
            };
        }
        return new String(chars).intern();
    }
}
