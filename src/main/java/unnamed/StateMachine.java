/*
 * Drives client state transitions from values held in a cache array and in global statics. step
 * either resets state, or snapshots the active session and clears parts of it before switching
 * mode. advance lowers a shared counter, compares the value that counter selects with a lookup
 * and, on a mismatch, picks one of four actions before applying state, redrawing and clearing the
 * dirty flag. store writes the current input value at an index derived from the lowered counter,
 * and loadTable reads a table of rows from a parameter stream. Each method counts its calls and
 * rewraps RuntimeException through ErrorWrapper.
 */
package unnamed;

final class StateMachine {
    static int advanceCount;
    static int stepCount;
    static int loadCount;
    static int updateCount;
    static int seedF;
    static int seedA;
    /**
     * Entry 0 marks a non-null argument and entry 1 a null one in wrapped messages; the others
     * begin each method's message.
     */
    private static final String[] strings;

    static {
        strings = new String[] { toText(toChars("")), toText(toChars("")), toText(toChars("")), toText(toChars("")), toText(toChars("")), toText(toChars("")) };
        StateMachine.seedF = -1268143953;
        StateMachine.seedA = -605347893;
    }
    
    final static void step(final byte modeType) {
        try {
            ++stepCount;
            // When StateFilter matches the scaled client state, only StateReset runs and nothing
            // below happens.
            if (StateFilter.matches(false, 466013987 * ClientState.state)) {
                StateReset.reset(true, false);
                return;
            }
            // The snapshot is captured before the modeType check, so it is replaced even when that
            // check throws.
            SessionData.snapshot = Snapshot.capture(-104, Sessions.active);
            // The division throws ArithmeticException when (-66 - modeType) / 52 is 0, that is for
            // modeType -117 to -15; e.g. -20 gives -46 / 52 = 0 and throws, while -10 gives -56 /
            // 52 = -1 and passes.
            final int modulo = 14 / ((-66 - modeType) / 52);
            final Object[] session = Sessions.active;
            // Slot 4 is cleared before the slot-2 array goes to SessionCleaner and the mode
            // switches to 5.
            session[4] = null;
            SessionCleaner.clear(-2327, null, (Object[])session[2]);
            ModeSwitcher.switchTo(-13669, 5);
        }
        catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, StateMachine.strings[5] + modeType + ')');
        }
    }
    
    final static void advance(final int sequence, final Object[] cachePtr) {
        try {
            ++advanceCount;
            // The int at index 4 of the int[] in slot 1 is lowered by sequence in place, and the
            // lowered value, scaled, picks seqUsed from the int[] in slot 16; the decrement stays
            // even when the method returns early.
            final int seqUsed = ((int[])cachePtr[16])[(((int[])cachePtr[1])[4] -= sequence) * -1983923233];
            final int seqTotal = ValueLookup.lookup((Object[])GlobalState.values[29], sequence + 683687905);
            // ~a == ~b is just a == b, so a match with the looked-up total ends the call before
            // any action or redraw.
            if (~seqTotal == ~seqUsed) {
                return;
            }
            if (StateTable.contains(16, 466013987 * ClientState.state)) {
                // ~seqTotal == -1 means seqTotal is 0, and ~x != 0 means the scaled cursor target
                // is not -1; both must hold for a target selection.
                if (~seqTotal == -1 && ~(Cursor.target * 1857523833) != 0) {
                    Targeting.select(5, Cursor.target * 1857523833, seqUsed, Defaults.value, false, 0);
                    Refresh.run((byte)(-104));
                    InputState.active = false;
                }
                else if (~seqUsed == -1) {
                    ModeReset.apply(sequence ^ 0xD73FC047);
                    InputState.active = false;
                }
                else if (ModeState.level * 1590225509 == 0) {
                    Dispatcher.dispatch(seqUsed, Channels.main, (byte)(-8));
                }
                else {
                    Targeting.pending = seqUsed * 568380445;
                }
            }
            // These three steps run on every mismatch, whether or not the state table contains the
            // current state.
            StateApplier.apply(GlobalState.values, true, seqUsed, (Object[])GlobalState.values[29]);
            Redraw.run(-120);
            Flags.dirty = false;
        }
        catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, StateMachine.strings[3] + sequence + ',' + ((cachePtr == null) ? StateMachine.strings[1] : StateMachine.strings[0]) + ')');
        }
    }
    
    final static void store(final Object[] cache, final byte tableType) {
        try {
            // Only tableType 26 writes: the counter at index 4 of the int[] in slot 1 drops by a
            // fixed amount, and the scaled current input value goes into the int[] in slot 16 at
            // one less than the scaled counter.
            if (tableType != 26) {
                return;
            }
            ((int[])cache[16])[-1 + -1983923233 * (((int[])cache[1])[4] -= 683687905)] = InputValue.current * 1737943333;
            ++StateMachine.updateCount;
        }
        catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, StateMachine.strings[4] + ((cache == null) ? StateMachine.strings[1] : StateMachine.strings[0]) + ',' + tableType + ')');
        }
    }
    
    final static void loadTable(final int tableMode, final Object[] stackObjRef, final Object[] cacheRef, final byte popType) {
        try {
            // Any popType other than 101 returns without counting the call.
            if (popType != 101) {
                return;
            }
            ++loadCount;
            // ~tableMode == -1 means tableMode is 0; every other mode only counts the call.
            if (-1 == ~tableMode) {
                final int count = ParamFlagReader.readValue(false, cacheRef);
                // A non-zero count hands the whole load to TableLoader and skips the row table.
                if (-1 != ~count) {
                    TableLoader.load(-12491, count, stackObjRef);
                    return;
                }
                // The nested call passes tableMode -27 with popType 101, so it only increments
                // loadCount and returns.
                if (null != cacheRef && (cacheRef.length == 1 || cacheRef.length == 19)) {
                    loadTable(-27, null, null, (byte)101);
                }
                // A second value from the stream gives the row count, each row holding four ints;
                // a negative count throws NegativeArraySizeException, which is wrapped.
                stackObjRef[13] = new int[ParamFlagReader.readValue(false, cacheRef)][4];
                // Each row reads an index first, then three values shifted left. Java keeps only
                // the low five bits of an int shift distance, and all three distances reduce to 4,
                // so each value is multiplied by 16; e.g. 3 becomes 48.
                for (int slot = 0; slot < ((Object[])stackObjRef[13]).length; ++slot) {
                    ((int[][])stackObjRef[13])[slot][0] = ParamIndexReader.readIndex(-35, cacheRef);
                    ((int[][])stackObjRef[13])[slot][1] = ParamFlagReader.readValue(false, cacheRef) << -1412435868;
                    ((int[][])stackObjRef[13])[slot][2] = ParamFlagReader.readValue(false, cacheRef) << -904632732;
                    ((int[][])stackObjRef[13])[slot][3] = ParamFlagReader.readValue(false, cacheRef) << -1475429212;
                }
            }
        }
        catch (RuntimeException re) {
            throw ErrorWrapper.wrap(re, StateMachine.strings[2] + tableMode + ',' + ((stackObjRef != null) ? StateMachine.strings[0] : StateMachine.strings[1]) + ',' + ((cacheRef != null) ? StateMachine.strings[0] : StateMachine.strings[1]) + ',' + popType + ')');
        }
    }
    
    // First step of decoding a string table entry
    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length == 1) {
            final char[] array = chars;
            final int n = 0;
            array[n] ^= 0x51;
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
                    c ^= 'd';
                    break;
                }
                case 1: {
                    c ^= '~';
                    break;
                }
                case 2: {
                    c ^= 'P';
                    break;
                }
                case 3: {
                    c ^= 'z';
                    break;
                }
                default: {
                    c ^= 'Q';
                    break;
                }
            }
        }
        return new String(chars).intern();
    }
}
