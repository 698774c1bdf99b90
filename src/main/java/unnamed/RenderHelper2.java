/*
 * Static helpers that keep call counters, run one handler chosen by method id, turn a position
 * offset into pitch and yaw angles, look up a counter value by key, and move values between arrays
 * until a zero is read. Each of these methods wraps any RuntimeException with a message built from
 * one of the strings made at class load plus its arguments, where object arguments show only
 * whether they were null.
 */
package unnamed;

final class RenderHelper2
{
    /**
     * Incremented on each findState call.
     */
    static int invocations;

    /**
     * findState reads cache[4][2] as drain's source, so cache must be filled before findState runs
     * with an iteration above -86.
     */
    static Object[] cache;
    /**
     * Counts updatePolar calls that passed the mode check.
     */
    static int calls;
    /**
     * Incremented each time drain finishes its loop.
     */
    static int flushCount;
    /**
     * Incremented on each dispatch call.
     */
    static int entryCount;
    static boolean initialized;

    /**
     * Message prefixes for the error wrappers: index 0 for updatePolar, 3 for findState, 4 for
     * drain and 5 for dispatch, while 1 and 2 mark a null and a non-null object argument.
     */
    private static final String[] strings = new String[] {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")) };

    static
    {
        initialized = false;
        SlotIndexer.setup(5, 0, new Object[1]);
    }

    static final void dispatch(int methodId, Object[] context)
    {
        try {
            entryCount++;
            // Adds 683687905 to the counter at context[1][4] in place, then scales the new value
            // to choose an entry of context[16]; every call advances the counter, even when
            // methodId does not match.
            int functionIndex = ((int[]) context[16])[(((int[]) context[1])[4] -= -683687905) * -1983923233];

            // Only method id 11802 does work; any other id only advances the counter.
            if (methodId == 11802) {
                Object[] globals = ObjectFrameLoader.load(functionIndex, (byte) 10);
                // Java uses only the low five bits of an int shift count, so this shift by
                // 1311790224 shifts by 16.
                ArgSetter.apply(1, context, InstructionTable.entries[functionIndex >> 1311790224], globals);
            }
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, strings[5] + methodId + ',' + (context != null ? strings[2] : strings[1]) + ')');
        }
    }

    static final void updatePolar(int elevation, int origin, int mode, int width, int height, int time)
    {
        try {
            // Height, width and time are stored before the mode check, so they change even when
            // mode is not 1024.
            HeightState.height = height * -2015566071;
            WidthState.width = width * -1097148615;
            TimeState.time = time * 1557829535;

            if (mode != 1024) {
                return;
            }

            OriginState.origin = origin * 705863731;
            ElevationState.elevation = elevation * -505537517;
            calls++;

            // ~x <= -101 holds exactly when x >= 100, so the angles are recomputed only when the
            // origin, read through its multiplier, is at least 100.
            if (-101 >= ~(132733691 * OriginState.origin)) {
                int dz = 256 + WidthState.width * 1439568384;
                int dy = 256 + ElevationState.elevation * 471610880;
                int dx = PolarSampler.sampleHeight(dz, dy, mode - 7585, SpanState.span * 75902855) - TimeState.time * -1917533089;
                int dxNorm = dz + -(FrameEmitter.positionX * -336227613);
                int dyNorm = dx - OffsetConfig.positionY * -1265484461;
                int dzNorm = dy - ScaleConfig2.positionZ * -831727985;
                // Subtracting a negated product adds it, so length is sqrt(dxNorm * dxNorm +
                // dzNorm * dzNorm), the horizontal distance.
                int length = (int) Math.sqrt(dxNorm * dxNorm - -(dzNorm * dzNorm));

                // 2607.5945876176133 equals 16384 / (2 * pi), so the radian angle from atan2
                // becomes a 14-bit angle and & 0x3fff wraps it into 0..16383; yaw uses the negated
                // factor, which reverses its direction.
                AngleState.pitch = 1119442441 * ((int) (2607.5945876176133 * Math.atan2(dyNorm, length)) & 0x3fff);
                AngleOutput.yaw = -1216265887 * (((int) (Math.atan2(dxNorm, dzNorm) * -2607.5945876176133)) & 0x3fff);

                // A pitch below 1024 or above 3072, read through the same multiplier, is replaced
                // with a fixed stored value; ~p < -3073 holds exactly when p > 3072.
                if (1024 > AngleState.pitch * -770500551) {
                    AngleState.pitch = -447208448;
                }

                DelayState.delay = 0;

                if (-3073 > ~(AngleState.pitch * -770500551)) {
                    AngleState.pitch = -1341625344;
                }
            }
            // These three states get fixed values on every call that passed the mode check,
            // whether or not the angles were recomputed.
            ModeState.mode = -1377346997;
            LoopState.state = 948396701;
            StateCounter.count = 2028471895;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, strings[0] + elevation + ',' + origin + ',' + mode + ',' + width + ',' + height + ',' + time + ')');
        }
    }

    static final int findState(int key, int iteration, Object[] context)
    {
        try {
            invocations++;

            CounterState state = (CounterState) ((IntKeyedCache) context[0]).findByKey(key);

            // An iteration above -86 first drains cache[4][2] into a null sink, using
            // context[2][1] as drain's own guard value, before the result is chosen.
            if (iteration > -86) {
                drain((Object[]) null, ((int[]) context[2])[1], (Object[]) ((Object[]) cache[4])[2]);
            }

            if (state != null) {
                return state.value;
            }

            // A key missing from the cache falls back to the table entry: the result is 0 when its
            // first char array starts with 'i', and -1 otherwise.
            Object[] fallback = TableLookup.lookup(1, key, TableRegistry2.table);
            if (((char[]) fallback[0])[0] == 'i') {
                return 0;
            }
            return -1;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, strings[3] + key + ',' + iteration + ',' + (context != null ? strings[2] : strings[1]) + ')');
        }
    }

    static final void drain(Object[] sink, int iteration, Object[] source)
    {
        try {
            // An iteration above -100 returns at once, without reading source or counting a flush.
            if (iteration > -100) {
                return;
            }

            while (true) {
                int value = ParamFlagReader.readValue(false, source);

                // A zero value ends the loop; each non-zero value goes to ArrayMover.move together
                // with source and sink.
                if (0 == value) {
                    break;
                }

                ArrayMover.move(source, 0, sink, value);
            }
            flushCount++;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, strings[4] + (sink != null ? strings[2] : strings[1]) + ',' + iteration + ',' + (source != null ? strings[2] : strings[1]) + ')');
        }
    }

    /**
     * Same single-character rule as the helper in the shader program, but with key 25.
     */
    private static char[] toXorChars(String string)
    {
        char[] chars = string.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 25);
        }

        return chars;
    }

    /**
     * XORs the passed array in place with five fixed keys cycling by index modulo 5, then interns
     * the result.
     */
    private static String decodeString(char[] chars)
    {
        char[] copy = chars;
        int length = chars.length;

        for (int i = 0; length > i; ++i) {
            char[] target = copy;
            int offset = i;
            char value = target[offset];

            switch (i % 5) {
                case 0:
                    target[offset] = ((char) (value ^ 38));
                    break;
                case 1:
                    target[offset] = ((char) (value ^ 126));
                    break;
                case 2:
                    target[offset] = ((char) (value ^ 87));
                    break;
                case 3:
                    target[offset] = ((char) (value ^ 114));
                    break;
                default:
                    target[offset] = ((char) (value ^ 25));
            }
        }

        return new String(copy).intern();
    }
}
