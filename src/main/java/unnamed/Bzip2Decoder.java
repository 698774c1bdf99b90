/*
 * Decompresses bzip2-format block data from a source byte array into a caller's buffer. decompress
 * puts the source, the destination and fresh counters into one shared 18-slot state array and
 * calls decodeBlock. For each block, decodeBlock reads the header, the used-byte bitmap, the
 * selectors and the delta-coded code lengths, and builds canonical Huffman tables with
 * buildDecodeTables. It then undoes move-to-front and zero-run coding into
 * SharedBuffers.blockBuffer and links that buffer for an inverse Burrows–Wheeler walk.
 * decodeMtfSymbols performs that walk, expanding byte runs into the destination. All input bits
 * come through readBits, whose buffer and position share the int array in slot 5 with the output
 * counters.
 */
package unnamed;

/**
 * State-array slots as the methods use them: 0 the byte being repeated, 1 source bytes, 2
 * symbol-to-byte map, 3 and 15 coded and decoded selectors, 4, 11, 17 and 10 per-group base, perm,
 * limit and minimum length, 6 code lengths, 7 and 9 the 16- and 256-entry used-byte bitmaps, 8 and
 * 12 the move-to-front list and its 16 row offsets, 13 and 16 cumulative and per-byte counts, 14
 * the destination, and 5 the int counters.
 */
final class Bzip2Decoder {

    private static final byte readBit(Object[] ba) {
        return (byte) readBits(1, ba);
    }

    /**
     * Builds canonical Huffman decode tables. For lengths {1,2,2}, perm becomes [0,1,2],
     * limit[1]=0, limit[2]=3 and base[2]=1. Code 0 then maps to perm[0], and codes 2 and 3 map to
     * perm[2-1] and perm[3-1]. Each length must lie in 0..21, because base is indexed by length+1
     * within its 23 entries.
     */
    private static final void buildDecodeTables(int[] limit, int[] base, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
        // Lists symbols by increasing code length, ties in symbol order, which is the order in
        // which canonical codes are assigned.
        int pp = 0;
        for (int len = minLen; len <= maxLen; len++) {
            for (int sym = 0; sym < alphaSize; sym++) {
                if (length[sym] == len) {
                    perm[pp] = sym;
                    pp++;
                }
            }
        }
        for (int len = 0; len < 23; len++) {
            base[len] = 0;
        }
        // Counts each length one slot higher, so that after the prefix sum base[len] is the number
        // of symbols shorter than len.
        for (int len = 0; len < alphaSize; len++) {
            base[length[len] + 1]++;
        }
        for (int len = 1; len < 23; len++) {
            base[len] += base[len - 1];
        }
        for (int len = 0; len < 23; len++) {
            limit[len] = 0;
        }
        int vec = 0;
        // limit[len] becomes the largest code of that length, and vec the first code of the next
        // length, shifted up by one bit.
        for (int len = minLen; len <= maxLen; len++) {
            int delta = vec + (base[len + 1] - base[len]);
            limit[len] = delta - 1;
            vec = delta << 1;
        }
        // Rewrites base[len] as an offset, so that a code of length len minus base[len] indexes
        // perm directly; the minLen entry keeps its count of shorter symbols.
        for (int len = minLen + 1; len <= maxLen; len++) {
            base[len] = ((limit[len - 1] + 1) << 1) - base[len];
        }
    }

    /**
     * Walks the linked block entries and undoes the byte-run coding: four equal bytes followed by
     * a count byte stand for that byte repeated four plus count times. It stops when the
     * destination has no room left or the block is exhausted. The walk state (pending copies,
     * consumed count, look-ahead byte, next link, write position) is read from and written back to
     * the state arrays.
     */
    private static final void decodeMtfSymbols(Object[] ba) {
        byte currentSymbol = ((byte[]) ba[0])[0];
        // pending is how many copies of currentSymbol are still owed to the output, and rle is the
        // byte already read ahead from the block.
        int pending = ((int[]) ba[5])[6] * 1092616495;
        int count = ((int[]) ba[5])[2] * 1208554161;
        int rle = ((int[]) ba[5])[12] * -851000193;
        int link = ((int[]) ba[5])[11] * 69247225;
        byte[] blockData = (byte[]) ba[14];
        int writePos = ((int[]) ba[5])[13] * -883685097;
        int remaining = ((int[]) ba[5])[0] * 1619801547;
        final int initialRemaining = remaining;
        // The block length plus one; count reaches it once every entry, including the first one
        // loaded by decodeBlock, has been consumed.
        final int limit = ((int[]) ba[5])[9] * -449068217 + 1;
        decodeLoop: while (true) {
            // Flushes owed copies first. Running out of room here leaves pending as it is, so the
            // remainder can still be written later.
            if (pending > 0) {
                while (true) {
                    if (remaining == 0) {
                        break decodeLoop;
                    }
                    // The last copy is written after the loop so that a full buffer at that point
                    // can record exactly one copy still owed.
                    if (pending == 1) {
                        break;
                    }
                    blockData[writePos] = currentSymbol;
                    pending--;
                    writePos++;
                    remaining--;
                }
                if (remaining == 0) {
                    pending = 1;
                    break;
                }
                blockData[writePos] = currentSymbol;
                writePos++;
                remaining--;
            }
            while (true) {
                // The block is exhausted, and nothing is owed from it.
                if (count == limit) {
                    pending = 0;
                    break;
                }
                currentSymbol = (byte) rle;
                // Each entry holds a byte in its low 8 bits and the index of the next entry above
                // them.
                int packed = SharedBuffers.blockBuffer[link];
                byte next = (byte) packed;
                link = packed >> 8;
                count++;
                // A byte that differs from the one after it is written once.
                if (next != rle) {
                    rle = next;
                    if (remaining == 0) {
                        pending = 1;
                        break;
                    }
                    blockData[writePos] = currentSymbol;
                    writePos++;
                    remaining--;
                } else {
                    // Equal neighbours start a possible run. Two or three equal bytes followed by
                    // a different byte, or by the end of the block, go back to the flush with
                    // pending set to 2 or 3. For example, A A B writes A twice and keeps B as the
                    // look-ahead.
                    if (count != limit) {
                        pending = 2;
                        packed = SharedBuffers.blockBuffer[link];
                        next = (byte) packed;
                        link = packed >> 8;
                        count++;
                        if (count == limit) {
                            continue decodeLoop;
                        }
                        if (next != rle) {
                            rle = next;
                            continue decodeLoop;
                        }
                        pending = 3;
                        packed = SharedBuffers.blockBuffer[link];
                        next = (byte) packed;
                        link = packed >> 8;
                        count++;
                        if (count == limit) {
                            continue decodeLoop;
                        }
                        if (next != rle) {
                            rle = next;
                            continue decodeLoop;
                        }
                        // A fourth equal byte is always followed by a count byte, so A A A A then
                        // 3 owes seven copies of A. The byte after the count becomes the next
                        // look-ahead.
                        packed = SharedBuffers.blockBuffer[link];
                        byte len = (byte) packed;
                        link = packed >> 8;
                        count++;
                        pending = (len & 255) + 4;
                        packed = SharedBuffers.blockBuffer[link];
                        rle = (byte) packed;
                        link = packed >> 8;
                        count++;
                        continue decodeLoop;
                    }
                    // The last entry of the block equals the look-ahead, so it is written as a
                    // single byte.
                    if (remaining == 0) {
                        pending = 1;
                        break;
                    }
                    blockData[writePos] = currentSymbol;
                    writePos++;
                    remaining--;
                }
            }
            break;
        }
        // Adds the number of bytes written to the running output total in entry 10. The locals are
        // then stored back so that a later call continues from the same point.
        int initialCount = ((int[]) ba[5])[10] * 2025653855;
        ((int[]) ba[5])[10] += (initialRemaining - remaining) * 791991711;
        if (((int[]) ba[5])[10] * 2025653855 < initialCount) {
            /* empty */
        }
        ((byte[]) ba[0])[0] = currentSymbol;
        ((int[]) ba[5])[6] = pending * -2031032881;
        ((int[]) ba[5])[2] = count * -325323183;
        ((int[]) ba[5])[12] = rle * -1429931137;
        SharedBuffers.blockBuffer = SharedBuffers.blockBuffer;
        ((int[]) ba[5])[11] = link * 1006772553;
        ba[14] = blockData;
        ((int[]) ba[5])[13] = writePos * -1251361113;
        ((int[]) ba[5])[0] = remaining * -1306310685;
    }

    private static final byte readByte(Object[] ba) {
        return (byte) readBits(8, ba);
    }

    /**
     * Returns the next bitCount bits, most significant first. When too few bits are buffered, it
     * appends one source byte and advances the source position and input counter. With 5 buffered
     * bits 10110, asking for 3 returns (10110 >> 2) & 7 = 101, leaving 2 bits. bitCount must stay
     * small enough that the buffered bits fit in an int.
     */
    private static final int readBits(int bitCount, Object[] ba) {
        for (;;) {
            if (((int[]) ba[5])[7] * -754891187 >= bitCount) {
                int currentValue = ((((int[]) ba[5])[8] * 1635777785) >> (((int[]) ba[5])[7] * -754891187 - bitCount)) & ((1 << bitCount) - 1);
                ((int[]) ba[5])[7] -= bitCount * -509517179;
                return currentValue;
            }
            ((int[]) ba[5])[8] = ((((((int[]) ba[5])[8] * 1635777785) << 8) | (((byte[]) ba[1])[((int[]) ba[5])[1] * -1488390979]) & 255) * -1156577975);
            ((int[]) ba[5])[7] += 218829864;
            ((int[]) ba[5])[1] += 908306069;
            ((int[]) ba[5])[3] += 1497076899;
            if (((int[]) ba[5])[3] * -1929789685 == 0) {
                /* empty */
            }
        }
    }

    /**
     * Decodes blocks one after another until an end marker is read or the destination stops taking
     * a whole block. Each block's symbols are decoded with the group tables, converted from
     * move-to-front positions and zero runs into bytes in SharedBuffers.blockBuffer, and then
     * linked for decodeMtfSymbols.
     */
    private static final void decodeBlock(Object[] ba) {
        int inflatedValue = 0;
        int[] vv = null;
        int[] baseVector = null;
        int[] symbolPerm = null;
        ((int[]) ba[5])[14] = 1034815459;
        // The block buffer is allocated on the first call and then shared by every call, one int
        // per block byte.
        if (SharedBuffers.blockBuffer == null) {
            SharedBuffers.blockBuffer = new int[((int[]) ba[5])[14] * -870522656];
        }
        boolean bool = true;
        while (bool) {
            byte b = readByte(ba);
            // A first byte of 23 ends decoding without output from this block.
            if (b == 23) {
                return;
            }
            // The next nine bytes are read and discarded.
            b = readByte(ba);
            b = readByte(ba);
            b = readByte(ba);
            b = readByte(ba);
            b = readByte(ba);
            b = readByte(ba);
            b = readByte(ba);
            b = readByte(ba);
            b = readByte(ba);
            // One bit is read and ignored.
            if (readBit(ba) != 0) {
                /* empty */
            }
            ((int[]) ba[5])[5] = 0;
            // Three bytes form the 24-bit index at which the inverse walk starts, kept in entry 5.
            b = readByte(ba);
            ((int[]) ba[5])[5] = (((((int[]) ba[5])[5] * 803936991) << 8) | (b) & 255) * -821092065;
            b = readByte(ba);
            ((int[]) ba[5])[5] = (((((int[]) ba[5])[5] * 803936991) << 8) | (b) & 255) * -821092065;
            b = readByte(ba);
            ((int[]) ba[5])[5] = (((((int[]) ba[5])[5] * 803936991) << 8) | (b) & 255) * -821092065;
            // One bit per group of 16 byte values says whether that group has its own 16-bit
            // bitmap.
            for (int i = 0; i < 16; i++) {
                boolean inUse = readBit(ba) == 1;
                if (inUse) {
                    ((boolean[]) ba[7])[i] = true;
                } else {
                    ((boolean[]) ba[7])[i] = false;
                }
            }
            for (int i = 0; i < 256; i++) {
                ((boolean[]) ba[9])[i] = false;
            }
            // Byte value i*16+j is marked used when bit j of group i's bitmap is set.
            for (int i = 0; i < 16; i++) {
                if (((boolean[]) ba[7])[i]) {
                    for (int j = 0; j < 16; j++) {
                        boolean symbolUsed = readBit(ba) == 1;
                        if (symbolUsed) {
                            int symbolIndex = i * 16 + j;
                            ((boolean[]) ba[9])[symbolIndex] = true;
                        }
                    }
                }
            }
            buildSymbolMap(ba);
            // The alphabet has one code for each move-to-front position from 1 up, two run codes
            // standing for position 0, and an end-of-block code: used bytes plus two.
            int symCount = ((int[]) ba[5])[4] * 1779979439 + 2;
            // groupCount may be at most 6, the size of pos below.
            int groupCount = readBits(3, ba);
            int selectorCount = readBits(15, ba);
            // Each selector is sent in unary: the number of 1 bits before a 0.
            for (int i = 0; i < selectorCount; i++) {
                byte j = 0;
                for (;;) {
                    bool = readBit(ba) != 0;
                    if (!bool) {
                        break;
                    }
                    j++;
                }
                (((byte[]) ba[3])[i]) = j;
            }
            byte[] pos = new byte[6];
            for (byte v = 0; v < groupCount; v++) {
                pos[v] = v;
            }
            // Undoes move-to-front on the selectors. With pos [0,1,2] and code 2, the selector is
            // 2 and pos becomes [2,0,1].
            for (int i = 0; i < selectorCount; i++) {
                byte selector = ((byte[]) ba[3])[i];
                byte temp = pos[selector];
                for (/**/; selector > 0; selector--) {
                    pos[selector] = pos[selector - 1];
                }
                pos[0] = temp;
                (((byte[]) ba[15])[i]) = temp;
            }
            // Code lengths start from a 5-bit value and change per symbol: each bit pair 10 adds
            // one, 11 subtracts one, and a 0 bit ends that symbol's length.
            for (int table = 0; table < groupCount; table++) {
                int currentLength = readBits(5, ba);
                for (int symbolIndex = 0; symbolIndex < symCount; symbolIndex++) {
                    for (;;) {
                        bool = readBit(ba) != 0;
                        if (!bool) {
                            break;
                        }
                        bool = readBit(ba) == 0;
                        if (!bool) {
                            currentLength--;
                        } else {
                            currentLength++;
                        }
                    }
                    (((byte[][]) ba[6])[table][symbolIndex]) = (byte) currentLength;
                }
            }
            // The minimum and maximum start outside any valid length, so the first symbol sets
            // both.
            for (int table = 0; table < groupCount; table++) {
                int minLen = 32;
                int maxLen = 0;
                for (int len = 0; len < symCount; len++) {
                    if ((((byte[][]) ba[6])[table][len]) > maxLen) {
                        maxLen = (((byte[][]) ba[6])[table][len]);
                    }
                    if ((((byte[][]) ba[6])[table][len]) < minLen) {
                        minLen = (((byte[][]) ba[6])[table][len]);
                    }
                }
                buildDecodeTables(((int[][]) ba[17])[table], ((int[][]) ba[4])[table], (((int[][]) ba[11])[table]), ((byte[][]) ba[6])[table], minLen, maxLen, symCount);
                ((int[]) ba[10])[table] = minLen;
            }
            int eob = ((int[]) ba[5])[4] * 1779979439 + 1;
            // groupNumber at -1 and activeGroup at 0 force the first symbol to load the tables of
            // selector 0.
            int groupNumber = -1;
            int activeGroup = 0;
            for (int i = 0; i <= 255; i++) {
                (((int[]) ba[16])[i]) = 0;
            }
            // The move-to-front list occupies the end of a 4096-byte area in 16 rows of 16. It
            // starts in order 0..255 at positions 3840..4095, and each row offset points at its
            // first byte.
            int mtfPos = 4095;
            for (int row = 15; row >= 0; row--) {
                for (int col = 15; col >= 0; col--) {
                    (((byte[]) ba[8])[mtfPos]) = (byte) (row * 16 + col);
                    mtfPos--;
                }
                (((int[]) ba[12])[row]) = mtfPos + 1;
            }
            int count = 0;
            if (activeGroup == 0) {
                groupNumber++;
                // Each selector covers 50 symbols, after which the tables of the next selector are
                // loaded.
                activeGroup = 50;
                byte activeGroupIndex = (((byte[]) ba[15])[groupNumber]);
                inflatedValue = ((int[]) ba[10])[activeGroupIndex];
                vv = ((int[][]) ba[17])[activeGroupIndex];
                symbolPerm = ((int[][]) ba[11])[activeGroupIndex];
                baseVector = ((int[][]) ba[4])[activeGroupIndex];
            }
            activeGroup--;
            int firstVal = inflatedValue;
            // Reads the minimum code length, then adds one bit at a time until the code is no
            // larger than that length's limit.
            int firstBits = readBits(firstVal, ba);
            for (/**/; firstBits > vv[firstVal]; firstBits = firstBits << 1 | readBit(ba)) {
                firstVal++;
            }
            int symbol = symbolPerm[firstBits - baseVector[firstVal]];
            // Symbols up to end-of-block are either run codes (0 and 1) or a move-to-front
            // position plus one.
            while (symbol != eob) {
                if (symbol != 0 && symbol != 1) {
                    symbol -= 1;
                    byte value;
                    // Positions in the first row are moved up within that row, four at a time,
                    // then one at a time.
                    if (symbol < 16) {
                        int start = ((int[]) ba[12])[0];
                        value = (((byte[]) ba[8])[start + symbol]);
                        while (symbol > 3) {
                            int index = start + symbol;
                            (((byte[]) ba[8])[index]) = (((byte[]) ba[8])[index - 1]);
                            (((byte[]) ba[8])[index - 1]) = (((byte[]) ba[8])[index - 2]);
                            (((byte[]) ba[8])[index - 2]) = (((byte[]) ba[8])[index - 3]);
                            (((byte[]) ba[8])[index - 3]) = (((byte[]) ba[8])[index - 4]);
                            symbol -= 4;
                        }
                        while (symbol > 0) {
                            (((byte[]) ba[8])[start + symbol]) = (((byte[]) ba[8])[-1 + start + symbol]);
                            symbol--;
                        }
                        (((byte[]) ba[8])[start]) = value;
                    } else {
                        // For a later row, the byte is removed from its row. Each earlier row then
                        // gives its last byte to the start of the next row, whose start moves back
                        // by one, and the byte goes in front of row 0.
                        int listIndex = symbol / 16;
                        int offset = symbol % 16;
                        int position = ((int[]) ba[12])[listIndex] + offset;
                        value = (((byte[]) ba[8])[position]);
                        while (position > ((int[]) ba[12])[listIndex]) {
                            (((byte[]) ba[8])[position]) = (((byte[]) ba[8])[position - 1]);
                            position--;
                        }
                        (((int[]) ba[12])[listIndex])++;
                        while (listIndex > 0) {
                            (((int[]) ba[12])[listIndex])--;
                            (((byte[]) ba[8])[((int[]) ba[12])[listIndex]]) = (((byte[]) ba[8])[((int[]) ba[12])[listIndex - 1] + 16 - 1]);
                            listIndex--;
                        }
                        (((int[]) ba[12])[0])--;
                        (((byte[]) ba[8])[((int[]) ba[12])[0]]) = value;
                        // Once row 0 reaches the front of the area, all rows are copied back to
                        // its end, keeping the list order.
                        if (((int[]) ba[12])[0] == 0) {
                            // the MTF list reached the front of the buffer; repack it at the end
                            position = 4095;
                            for (int row = 15; row >= 0; row--) {
                                for (int col = 15; col >= 0; col--) {
                                    (((byte[]) ba[8])[position]) = (((byte[]) ba[8])[((int[]) ba[12])[row] + col]);
                                    position--;
                                }
                                (((int[]) ba[12])[row]) = position + 1;
                            }
                        }
                    }
                    (((int[]) ba[16])[(((byte[]) ba[2])[value & 255]) & 255])++;
                    // Stores the byte in the low 8 bits, leaving the upper bits zero for the link
                    // added later.
                    SharedBuffers.blockBuffer[count] = ((((byte[]) ba[2])[value & 255]) & 255);
                    count++;
                    if (activeGroup == 0) {
                        groupNumber++;
                        activeGroup = 50;
                        byte activeGroupIndex = (((byte[]) ba[15])[groupNumber]);
                        inflatedValue = ((int[]) ba[10])[activeGroupIndex];
                        vv = ((int[][]) ba[17])[activeGroupIndex];
                        symbolPerm = ((int[][]) ba[11])[activeGroupIndex];
                        baseVector = ((int[][]) ba[4])[activeGroupIndex];
                    }
                    activeGroup--;
                    int val = inflatedValue;
                    int bits = readBits(val, ba);
                    for (/**/; bits > vv[val]; bits = bits << 1 | readBit(ba)) {
                        val++;
                    }
                    symbol = symbolPerm[bits - baseVector[val]];
                } else {
                    // Run codes are digits in base 2 with values 1 and 2 per place. For example, 0
                    // then 1 gives -1+1+2*2, plus one, which is 5 copies of the front byte.
                    int weight = -1;
                    int runMultiplier = 1;
                    do {
                        if (symbol == 0) {
                            weight += 1 * runMultiplier;
                        } else if (symbol == 1) {
                            weight += 2 * runMultiplier;
                        }
                        runMultiplier *= 2;
                        if (activeGroup == 0) {
                            groupNumber++;
                            activeGroup = 50;
                            byte activeGroupIndex = (((byte[]) ba[15])[groupNumber]);
                            inflatedValue = ((int[]) ba[10])[activeGroupIndex];
                            vv = ((int[][]) ba[17])[activeGroupIndex];
                            symbolPerm = ((int[][]) ba[11])[activeGroupIndex];
                            baseVector = ((int[][]) ba[4])[activeGroupIndex];
                        }
                        activeGroup--;
                        int vec = inflatedValue;
                        int bits = readBits(vec, ba);
                        for (/**/; bits > vv[vec]; bits = bits << 1 | readBit(ba)) {
                            vec++;
                        }
                        symbol = symbolPerm[bits - baseVector[vec]];
                    } while (symbol == 0 || symbol == 1);
                    weight++;
                    // The run repeats the byte at the front of the move-to-front list, which run
                    // codes never move.
                    byte value = (((byte[]) ba[2])[(((byte[]) ba[8])[((int[]) ba[12])[0]]) & 255]);
                    (((int[]) ba[16])[(value) & 255]) += weight;
                    while (weight > 0) {
                        SharedBuffers.blockBuffer[count] = (value) & 255;
                        count++;
                        weight--;
                    }
                }
            }
            ((int[]) ba[5])[6] = 0;
            ((byte[]) ba[0])[0] = 0;
            (((int[]) ba[13])[0]) = 0;
            // Builds cumulative counts, so that entry b is the number of block bytes smaller than
            // b.
            for (int i = 1; i <= 256; i++) {
                (((int[]) ba[13])[i]) = (((int[]) ba[16])[i - 1]);
            }
            for (int i = 1; i <= 256; i++) {
                (((int[]) ba[13])[i]) += (((int[]) ba[13])[i - 1]);
            }
            // Visiting bytes in block order puts the links of equal bytes in order. Each entry for
            // byte b receives the index of the b-th-ranked occurrence in its upper bits.
            for (int i = 0; i < count; i++) {
                byte value = (byte) ((SharedBuffers.blockBuffer[i]) & 255);
                SharedBuffers.blockBuffer[((int[]) ba[13])[(value) & 255]] |= (i << 8);
                (((int[]) ba[13])[(value) & 255])++;
            }
            ((int[]) ba[5])[11] = (SharedBuffers.blockBuffer[((int[]) ba[5])[5] * 803936991] >> 8) * 1006772553;
            ((int[]) ba[5])[2] = 0;
            (((int[]) ba[5])[11]) = (SharedBuffers.blockBuffer[(((int[]) ba[5])[11] * 69247225)]) * 1006772553;
            ((int[]) ba[5])[12] = (byte) ((((int[]) ba[5])[11] * 69247225) & 255) * -1429931137;
            ((int[]) ba[5])[11] = (((((int[]) ba[5])[11] * 69247225) >> 8)) * 1006772553;
            ((int[]) ba[5])[2] -= 325323183;
            ((int[]) ba[5])[9] = count * -186714505;
            // Beforehand, the link at the start index was followed once to load the first byte,
            // the next link and the first consumed entry, and the block length was stored in entry
            // 9.
            decodeMtfSymbols(ba);
            // Another block is decoded only when this one was fully consumed and no copies are
            // still owed.
            bool = (((int[]) ba[5])[2] * 1208554161 == ((int[]) ba[5])[9] * -449068217 + 1 && ((int[]) ba[5])[6] * 1092616495 == 0);
        }
    }

    /**
     * Packs the used byte values in ascending order into slot 2 and leaves their count in entry 4.
     */
    private static final void buildSymbolMap(Object[] ba) {
        ((int[]) ba[5])[4] = 0;
        for (int i = 0; i < 256; i++) {
            if (((boolean[]) ba[9])[i]) {
                (((byte[]) ba[2])[((int[]) ba[5])[4] * 1779979439]) = (byte) i;
                ((int[]) ba[5])[4] -= 376208817;
            }
        }
    }

    /**
     * One state array is shared by all calls; decompress synchronizes on it.
     */
    private static Object[] state = StateArrays.allocate(new Object[18], -88);

    /**
     * Decodes from src starting at srcOffset into dest starting at index 0, writing at most
     * destLen bytes, and returns the number of bytes written.
     */
    final static int decompress(byte[] dest, int destLen, byte[] src, int ignored, int srcOffset) {
        // Calls are serialized because the state array and SharedBuffers.blockBuffer are shared.
        synchronized (state) {
            state[1] = src;
            ((int[]) state[5])[1] = (srcOffset * 908306069);
            state[14] = (dest);
            ((int[]) state[5])[13] = 0;
            ((int[]) state[5])[0] = (destLen * -1306310685);
            ((int[]) state[5])[7] = 0;
            ((int[]) state[5])[8] = 0;
            ((int[]) state[5])[3] = 0;
            ((int[]) state[5])[10] = 0;
            decodeBlock(state);
            // The bytes written are destLen minus the room still left in entry 0.
            int decompressedLength = destLen - ((((int[]) state[5])[0]) * 1619801547);
            // Drops the caller's arrays from the shared state once decoding returns.
            state[1] = (null);
            state[14] = (null);
            return decompressedLength;
        }
    }
}
