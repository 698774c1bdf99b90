/*
 * Decodes a compressed audio resource into signed 8-bit PCM using an MDCT codec. The codec's setup
 * header is parsed once into static tables, while each instance holds one sound's packets, sample
 * rate, length and loop points. decodePcm feeds the packets one by one to decodeBlock. decodeBlock
 * reads a mode from the static bit cursor, runs the floor and residue decoders into the static
 * blockBuffer, inverse-transforms and windows it, then overlap-adds it with the previous block
 * held in overlapBuffer. The bit cursor and blockBuffer are static, so decodes must not run at the
 * same time on separate threads.
 */
package unnamed;

final class AudioBlockDecoder extends BaseSound {
    private static BitHeader[] mappings;
    private static float[] twiddleCShort;
    /**
     * Source array for the static bit cursor formed with byteIndex and bitOffset; setup parsing
     * and every block decode move this one cursor.
     */
    private static byte[] bitstream;
    private static float[] twiddleAShort;
    /**
     * Previous block's output after the buffer swap in decodeBlock; its second half is
     * overlap-added into the next block's result.
     */
    private float[] overlapBuffer;
    /**
     * Bit position inside bitstream[byteIndex], kept in 0..7; bits are taken least significant
     * first.
     */
    private static int bitOffset;
    private int loopEnd;
    private int blockIndex;
    private static float[] twiddleALong;
    /**
     * Size of the last decoded block, or 0 before the first one, in which case decodeBlock
     * produces no samples.
     */
    private int prevBlockSize;
    private static int shortBlockSize;
    private int loopStart;
    private static int[] bitReverseLong;
    private static float[] twiddleCLong;
    private static float[] twiddleBLong;
    private static ResidueDecoder[] floors;
    private static ToneCurveDecoder[] residues;
    private static float[] twiddleBShort;
    private static int longBlockSize;
    /**
     * Mapping index for each mode, checked against the mapping count in parseSetup.
     */
    private static int[] modeMapping;

    static final int readBit() {
        int bit = (bitstream[byteIndex] >> bitOffset) & 1;
        bitOffset++;
        // When bitOffset reaches 8 this shift adds one to byteIndex, and the mask below wraps the
        // offset back to 0.
        byteIndex += bitOffset >> 3;
        bitOffset &= 0x7;
        return bit;
    }

    private static final void setBitstream(byte[] data, int offset) {
        bitstream = data;
        byteIndex = offset;
        bitOffset = 0;
    }

    /**
     * Parses the setup from file 0 of group 0 on the first successful call; if that file is
     * unavailable it returns false and headersLoaded stays false, so a later call tries again.
     */
    private static final boolean loadHeaders(Object[] archive) {
        if (!headersLoaded) {
            byte[] setupData = ResourceLoader.getFile(false, archive, 0, 0);
            if (setupData == null) {
                return false;
            }
            parseSetup(setupData);
        }
        return true;
    }

    /**
     * Decodes one packet into blockBuffer and returns the samples completed by overlapping it with
     * the previous block, or null for the first block; the returned length is (previous size +
     * current size) / 4.
     */
    private final float[] decodeBlock(int packetIndex) {
        setBitstream(packetData[packetIndex], 0);

        // The first bit of each packet is read and discarded.
        readBit();
        // The mode field is as wide as BitUtil.bitLength reports for the highest mode index; an
        // out-of-range value throws.
        int mode = readBits(BitUtil.bitLength(modeMapping.length - 1, 4));
        if (mode >= modeMapping.length) {
            throw new IllegalStateException("mode " + mode);
        }
        boolean longBlock = modeFlags[mode];

        int blockSize = longBlock ? longBlockSize : shortBlockSize;

        int leftFlag = 0;
        int rightFlag = 0;
        // Only long blocks carry the two neighbour flags; a zero flag narrows that window edge to
        // a short block's span.
        if (longBlock) {
            leftFlag = readBit() != 0 ? 1 : 0;
            rightFlag = readBit() != 0 ? 1 : 0;
        }

        int halfSize = blockSize >> 1;
        int leftStart;
        int leftEnd;
        int leftSpan;
        // Example with long 2048, short 256 and leftFlag 0: leftStart = 512 - 64 = 448, leftEnd =
        // 576, leftSpan = 128; otherwise the edge covers 0..1024 with span 1024.
        if (longBlock && leftFlag == 0) {
            leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
            leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
            leftSpan = shortBlockSize >> 1;
        } else {
            leftStart = 0;
            leftEnd = halfSize;
            leftSpan = blockSize >> 1;
        }

        int rightStart;
        int rightEnd;
        int rightSpan;
        // Same example on the right with rightFlag 0: rightStart = 2048 - 512 - 64 = 1472,
        // rightEnd = 1600, rightSpan = 128; otherwise the edge covers 1024..2048.
        if (longBlock && rightFlag == 0) {
            rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
            rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
            rightSpan = shortBlockSize >> 1;
        } else {
            rightStart = halfSize;
            rightEnd = blockSize;
            rightSpan = blockSize >> 1;
        }

        BitHeader mapping = mappings[modeMapping[mode]];
        int submap = mapping.channelSubmap;
        // The floor is picked through the mapping's channelSubmap entry.
        ResidueDecoder floor = floors[mapping.submapFloors[submap]];

        // A false result from the floor's decode marks the block silent; each residue is still
        // called with that flag before the floor's apply step.
        boolean noResidue = !floor.decode();
        for (int i = 0; i < mapping.submapCount; i++) {
            ToneCurveDecoder residue = residues[mapping.submapResidues[i]];
            residue.synthesize(blockBuffer, blockSize >> 1, noResidue);
        }

        if (!noResidue) {
            // apply is given the first blockSize/2 entries, which hold the spectral coefficients.
            floors[mapping.submapFloors[mapping.channelSubmap]].apply(blockBuffer, blockSize >> 1);
        }

        if (noResidue) {
            // A silent block only clears its second half; its first half never reaches the output
            // because the overlap step checks noResidue.
            for (int i = blockSize >> 1; i < blockSize; i++) {
                blockBuffer[i] = 0.0F;
            }
        } else {
            // Inverse MDCT of the block, followed by windowing of both edges.
            int half = blockSize >> 1;
            int quarter = blockSize >> 2;
            int eighth = blockSize >> 3;

            float[] buf = blockBuffer;

            // Scales the blockSize/2 coefficients by one half before the transform.
            for (int i = 0; i < half; i++) {
                buf[i] = buf[i] * 0.5F;
            }

            // Mirrors the coefficients, negated, into the second half: buf[half + k] = -buf[half -
            // 1 - k]; with blockSize 8, buf[4] = -buf[3] and buf[7] = -buf[0].
            for (int i = half; i < blockSize; i++) {
                buf[i] = -buf[blockSize - i - 1];
            }

            // Tables are chosen by block kind; parseSetup built each set for exactly that block
            // size.
            float[] wa = longBlock ? twiddleALong : twiddleAShort;
            float[] wb = longBlock ? twiddleBLong : twiddleBShort;
            float[] ca = longBlock ? twiddleCLong : twiddleCShort;
            int[] cj = longBlock ? bitReverseLong : bitReverseShort;

            // First butterfly pass: pairs an entry near the front with its mirror near the back,
            // rotates the difference by twiddleA and stores the result at the back.
            for (int i = 0; i < quarter; i++) {
                float a = buf[4 * i] - buf[blockSize - 4 * i - 1];
                float b = buf[4 * i + 2] - buf[blockSize - 4 * i - 3];
                float c = wa[2 * i];
                float d = wa[2 * i + 1];
                buf[(blockSize - 4 * i - 1)] = a * c - b * d;
                buf[(blockSize - 4 * i - 3)] = a * d + b * c;
            }

            // Second pass works on groups of four: sums go to the second half and rotated
            // differences stay in the first, using twiddleA read backwards from index half - 4.
            for (int i = 0; i < eighth; i++) {
                float d = buf[half + 3 + 4 * i];
                float u = buf[half + 1 + 4 * i];
                float a = buf[4 * i + 3];
                float b = buf[4 * i + 1];
                buf[half + 3 + 4 * i] = d + a;
                buf[half + 1 + 4 * i] = u + b;
                float c = wa[half - 4 - 4 * i];
                float d2 = wa[half - 3 - 4 * i];
                buf[4 * i + 3] = (d - a) * c - (u - b) * d2;
                buf[4 * i + 1] = (u - b) * c + (d - a) * d2;
            }

            // Runs steps - 3 further passes. On pass s the span xi is blockSize >> (s + 2), the
            // group count is 2 << s and the twiddle stride is 8 << s, so pass 0 on a 2048 block
            // uses span 512, 2 groups and stride 8.
            int steps = BitUtil.bitLength(blockSize - 1, 4);
            for (int step = 0; step < steps - 3; step++) {
                int xi = blockSize >> step + 2;
                int dir = 8 << step;

                for (int group = 0; group < 2 << step; group++) {
                    int p1 = blockSize - 2 * xi * group;
                    int p2 = blockSize - xi * (2 * group + 1);

                    for (int j = 0; j < blockSize >> step + 4; j++) {
                        int k = 4 * j;
                        float t1 = buf[p1 - 1 - k];
                        float t2 = buf[p1 - 3 - k];
                        float t3 = buf[p2 - 1 - k];
                        float t4 = buf[p2 - 3 - k];

                        buf[p1 - 1 - k] = t1 + t3;
                        buf[p1 - 3 - k] = t2 + t4;

                        float wc = wa[j * dir];
                        float ws = wa[j * dir + 1];

                        buf[p2 - 1 - k] = (t1 - t3) * wc - (t2 - t4) * ws;
                        buf[p2 - 3 - k] = (t2 - t4) * wc + (t1 - t3) * ws;
                    }
                }
            }

            // Permutes the odd slots of 8-entry groups by the reversal table; the i < rev test
            // makes each pair swap only once.
            for (int i = 1; i < eighth - 1; i++) {
                int rev = cj[i];
                if (i < rev) {
                    int a = 8 * i;
                    int b = 8 * rev;

                    float t = buf[a + 1];
                    buf[a + 1] = buf[b + 1];
                    buf[b + 1] = t;

                    t = buf[a + 3];
                    buf[a + 3] = buf[b + 3];
                    buf[b + 3] = t;

                    t = buf[a + 5];
                    buf[a + 5] = buf[b + 5];
                    buf[b + 5] = t;

                    t = buf[a + 7];
                    buf[a + 7] = buf[b + 7];
                    buf[b + 7] = t;
                }
            }

            // Compacts the odd entries into the first half; the next loop then scatters groups of
            // four into the back half in reverse order.
            for (int i = 0; i < half; i++) {
                buf[i] = buf[2 * i + 1];
            }

            for (int i = 0; i < eighth; i++) {
                buf[(blockSize - 1 - 2 * i)] = buf[4 * i];
                buf[(blockSize - 2 - 2 * i)] = buf[4 * i + 1];
                buf[(blockSize - quarter - 1 - 2 * i)] = buf[4 * i + 2];
                buf[(blockSize - quarter - 2 - 2 * i)] = buf[4 * i + 3];
            }

            // Rotates mirrored pairs by twiddleC, combining sums and differences and halving each
            // result.
            for (int i = 0; i < eighth; i++) {
                float a = ca[2 * i];
                float b = ca[2 * i + 1];
                float c = buf[half + 2 * i];
                float d = buf[half + 2 * i + 1];
                float e = buf[(blockSize - 2 - 2 * i)];
                float f = buf[(blockSize - 1 - 2 * i)];
                float g = b * (c - e) + a * (d + f);
                buf[half + 2 * i] = (c + e + g) * 0.5F;
                buf[(blockSize - 2 - 2 * i)] = (c + e - g) * 0.5F;
                g = b * (d + f) - a * (c - e);
                buf[half + 2 * i + 1] = (d - f + g) * 0.5F;
                buf[(blockSize - 1 - 2 * i)] = (-d + f + g) * 0.5F;
            }

            // Final rotation by twiddleB writes the first half from both ends at once.
            for (int i = 0; i < quarter; i++) {
                buf[i] = buf[2 * i + half] * wb[2 * i] + buf[2 * i + 1 + half] * wb[2 * i + 1];
                buf[half - 1 - i] = buf[2 * i + half] * wb[2 * i + 1] - buf[2 * i + 1 + half] * wb[2 * i];
            }

            // These four quarter copies unfold the half-length result into blockSize samples;
            // their order matters because each one reads a quarter that the next one overwrites.
            for (int i = 0; i < quarter; i++) {
                buf[(blockSize - quarter + i)] = -buf[i];
            }

            for (int i = 0; i < quarter; i++) {
                buf[i] = buf[quarter + i];
            }

            for (int i = 0; i < quarter; i++) {
                buf[(quarter + i)] = -buf[quarter - i - 1];
            }

            for (int i = 0; i < quarter; i++) {
                buf[half + i] = buf[blockSize - i - 1];
            }

            // Rising edge: w = sin(π/2 · sin²θ), with θ running from 0 to π/2 across leftSpan
            // samples and measured at sample centres (the + 0.5); entries before leftStart are
            // left as they are but never reach the output.
            for (int i = leftStart; i < leftEnd; i++) {
                float phase = (float) Math.sin((i - leftStart + 0.5) / leftSpan * 0.5 * Math.PI);
                blockBuffer[i] *= (float) Math.sin(Math.PI * 0.5 * phase * phase);
            }

            // Falling edge: the + π/2 makes θ run from π/2 to π, so the weight goes from 1 toward
            // 0; entries past rightEnd are left as they are and lie beyond pendingSamples.
            for (int i = rightStart; i < rightEnd; i++) {
                float phase = (float) Math.sin((i - rightStart + 0.5) / rightSpan * 0.5 * Math.PI + Math.PI * 0.5);
                blockBuffer[i] *= (float) Math.sin(Math.PI * 0.5 * phase * phase);
            }
        }

        float[] result = null;
        // No output for the first block; it only primes overlapBuffer.
        if (prevBlockSize > 0) {
            // Worked example: previous long block of 2048 with right flag 0, current short block
            // of 256 gives a length of (2048 + 256) >> 2 = 576.
            result = new float[((prevBlockSize + blockSize) >> 2)];

            if (!prevNoResidue) {
                // Adds the previous block's tail starting at its midpoint; in the example
                // pendingSamples is 1600 - 1024 = 576, which fills result[0..575].
                for (int i = 0; i < pendingSamples; i++) {
                    int overlapPos = (prevBlockSize >> 1) + i;
                    result[i] += overlapBuffer[overlapPos];
                }
            }

            if (!noResidue) {
                // The current block's first half, from leftStart on, is aligned so its last entry
                // lands on the last result slot; for the short block, i = 0..127 goes to
                // result[448..575].
                for (int i = leftStart; i < (blockSize >> 1); i++) {
                    result[(result.length - (blockSize >> 1) + i)] += blockBuffer[i];
                }
            }
        }

        // Swap: this block becomes the overlap source, and the old overlap array is reused as the
        // static scratch buffer, so no array is allocated per block.
        float[] tmp = overlapBuffer;
        overlapBuffer = blockBuffer;
        blockBuffer = tmp;

        prevBlockSize = blockSize;
        // Samples of this block's second half still owed to the next block, counted up to
        // rightEnd: 1600 - 1024 = 576 in the example, or blockSize/2 for a full edge.
        pendingSamples = rightEnd - (blockSize >> 1);
        prevNoResidue = noResidue;

        return result;
    }

    /**
     * Returns a decoder for the given id, or null when the setup or the sound's data is not
     * available; when the setup is missing it first calls FlatFilePrefetcher for the resource.
     */
    static final AudioBlockDecoder create(Object[] archive, int id) {
        if (!loadHeaders(archive)) {
            FlatFilePrefetcher.prefetch((byte) 68, archive, id);
            return null;
        }
        byte[] audioData = TableLookup.lookupBytes((byte) -127, archive, id);
        if (audioData == null) {
            return null;
        }
        return new AudioBlockDecoder(audioData);
    }

    /**
     * Reads the shared setup from one bit cursor in a fixed order: block sizes, per-size transform
     * tables, then codebooks, floors, residues, mappings and modes.
     */
    private static final void parseSetup(byte[] setupData) {
        setBitstream(setupData, 0);

        // Sizes are powers of two from 4-bit exponents; for example 8 gives 256 and 11 gives 2048.
        shortBlockSize = 1 << readBits(4);
        longBlockSize = 1 << readBits(4);
        // Sized for the long block, which also fits short ones.
        blockBuffer = new float[longBlockSize];
        for (int mode = 0; mode < 2; mode++) {
            int blockSize = mode != 0 ? longBlockSize : shortBlockSize;
            int halfSize = blockSize >> 1;
            int quarter = blockSize >> 2;
            int eighth = blockSize >> 3;
            // twiddleA holds N/4 pairs of the cosine and negated sine of 4πi/N, N/2 floats in all.
            float[] twiddleA = new float[halfSize];
            for (int i = 0; i < quarter; i++) {
                twiddleA[2 * i] = (float) Math.cos(4 * i * Math.PI / blockSize);
                twiddleA[2 * i + 1] = -(float) Math.sin(4 * i * Math.PI / blockSize);
            }
            // twiddleB holds N/4 cosine and sine pairs at angles (2i + 1)π/(2N).
            float[] twiddleB = new float[halfSize];
            for (int i = 0; i < quarter; i++) {
                twiddleB[2 * i] = (float) Math.cos((2 * i + 1) * Math.PI / (2 * blockSize));
                twiddleB[2 * i + 1] = (float) Math.sin((2 * i + 1) * Math.PI / (2 * blockSize));
            }
            // twiddleC holds N/8 pairs at angles (4i + 2)π/N.
            float[] twiddleC = new float[quarter];
            for (int i = 0; i < eighth; i++) {
                twiddleC[2 * i] = (float) Math.cos((4 * i + 2) * Math.PI / blockSize);
                twiddleC[2 * i + 1] = -(float) Math.sin((4 * i + 2) * Math.PI / blockSize);
            }
            int[] bitrev = new int[eighth];
            int b = BitUtil.bitLength(eighth - 1, 4);
            for (int i = 0; i < eighth; i++) {
                bitrev[i] = BitReverser.reverse(i, b, 0);
            }
            if (mode != 0) {
                twiddleALong = twiddleA;
                twiddleBLong = twiddleB;
                twiddleCLong = twiddleC;
                bitReverseLong = bitrev;
            } else {
                twiddleAShort = twiddleA;
                twiddleBShort = twiddleB;
                twiddleCShort = twiddleC;
                bitReverseShort = bitrev;
            }
        }
        // Each count is stored as one less than the real count, so an 8-bit field gives 1..256 and
        // a 6-bit field gives 1..64.
        int codebookCount = readBits(8) + 1;
        codebooks = new VectorCodebook[codebookCount];
        for (int i = 0; i < codebookCount; i++) {
            codebooks[i] = new VectorCodebook();
        }
        int timeCount = readBits(6) + 1;
        // Time-domain entries are skipped as 16-bit values.
        for (int i = 0; i < timeCount; i++) {
            readBits(16);
        }
        int floorCount = readBits(6) + 1;
        floors = new ResidueDecoder[floorCount];
        for (int i = 0; i < floorCount; i++) {
            floors[i] = new ResidueDecoder();
        }
        int residueCount = readBits(6) + 1;
        residues = new ToneCurveDecoder[residueCount];
        for (int i = 0; i < residueCount; i++) {
            residues[i] = new ToneCurveDecoder();
        }
        int mappingCount = readBits(6) + 1;
        mappings = new BitHeader[mappingCount];
        for (int i = 0; i < mappingCount; i++) {
            mappings[i] = new BitHeader();
        }
        int modeCount = readBits(6) + 1;
        modeFlags = new boolean[modeCount];
        modeMapping = new int[modeCount];
        // Each mode reads a block flag, skips two 16-bit fields and reads an 8-bit mapping index,
        // which must be below mappingCount.
        for (int i = 0; i < modeCount; i++) {
            modeFlags[i] = readBit() != 0;
            readBits(16);
            readBits(16);
            modeMapping[i] = readBits(8);
            if (modeMapping[i] >= mappingCount) {
                throw new IllegalStateException("mapping " + modeMapping[i]);
            }
        }
        // Set only after the whole setup has been parsed, so an exception leaves it false and the
        // next loadHeaders call parses again.
        headersLoaded = true;
    }

    /**
     * Like create, but the sound is addressed by group and file, and a missing setup triggers
     * GroupPrefetcher instead.
     */
    static final AudioBlockDecoder createRange(Object[] archive, int group, int file) {
        if (!loadHeaders(archive)) {
            GroupPrefetcher.prefetch((byte) 73, file, archive, group);
            return null;
        }
        byte[] audioData = ResourceLoader.getFile(false, archive, group, file);
        if (audioData == null) {
            return null;
        }
        return new AudioBlockDecoder(audioData);
    }

    // Unpacks the packed 32-bit float format of the setup header.
    static final float decodeFloat32(int floor32) {
        // Bits 0..20 hold the mantissa, bits 21..30 the exponent and bit 31 the sign; the value is
        // ±mantissa · 2^(exponent - 788), so exponent 788 with mantissa 3 gives 3.0.
        int mantissa = floor32 & 0x1FFFFF;
        int sign = floor32 & 0x80000000;
        int exponent = (floor32 & 0x7FE00000) >> 21;
        if (sign != 0) {
            mantissa = -mantissa;
        }
        return (float) (mantissa * Math.pow(2.0, exponent - 788));
    }

    /**
     * Reads count bits least significant first, possibly across bytes. Example: with bitOffset 5
     * and count 6, bits 5..7 of the current byte become result bits 0..2, then bits 0..2 of the
     * next byte are added at shift 3, leaving bitOffset 3.
     */
    static final int readBits(int count) {
        int result = 0;
        int shift = 0;

        // The >= means a read ending exactly on a byte boundary still advances byteIndex and
        // leaves bitOffset at 0.
        while (count >= 8 - bitOffset) {
            int chunk = 8 - bitOffset;
            // The mask discards the sign extension that >> produces on a negative byte.
            result = result + (((bitstream[byteIndex] >> bitOffset) & (1 << chunk) - 1) << shift);
            bitOffset = 0;
            byteIndex++;
            shift += chunk;
            count -= chunk;
        }

        if (count > 0) {
            result = result + (((bitstream[byteIndex] >> bitOffset) & (1 << count) - 1) << shift);
            bitOffset += count;
        }

        return result;
    }

    private static boolean headersLoaded = false;

    /**
     * Output under construction; it is non-null from a call that ran out of budget until the call
     * that finishes, which is how decodePcm resumes.
     */
    private byte[] pcmBuffer;

    private boolean prevNoResidue;

    private static boolean[] modeFlags;

    private static int[] bitReverseShort;

    private int totalSamples;

    private boolean flagged;

    private int sampleRate;

    /**
     * Number of samples from the previous block's second half still to be overlapped.
     */
    private int pendingSamples;

    private byte[][] packetData;

    /**
     * Scratch block of length longBlockSize, shared by all instances and swapped with
     * overlapBuffer after each block.
     */
    private static float[] blockBuffer;

    private int outputPosition;

    private static int byteIndex;

    static VectorCodebook[] codebooks;

    /**
     * Decodes the sound into a ToneDecoder, optionally in slices. With a budget array, the samples
     * written are subtracted from budgetRemaining[0], and null is returned once it is spent; the
     * next call resumes at blockIndex. With null the whole sound decodes in one call.
     */
    final ToneDecoder decodePcm(int[] budgetRemaining) {
        if (budgetRemaining == null || budgetRemaining[0] > 0) {
            // State is reset only when no partial decode is pending.
            if (pcmBuffer == null) {
                prevBlockSize = 0;
                overlapBuffer = new float[longBlockSize];
                pcmBuffer = new byte[totalSamples];
                outputPosition = 0;
                blockIndex = 0;
            }

            while (blockIndex < packetData.length) {
                // The budget is checked before each block, so the last block can take it below
                // zero.
                if (budgetRemaining != null && budgetRemaining[0] <= 0) {
                    return (null);
                }
                float[] pcm = decodeBlock(blockIndex);

                if (pcm != null) {
                    int offset = outputPosition;
                    int bytesToCopy = pcm.length;

                    // Output is clamped to totalSamples; overlap output beyond that is dropped.
                    if (bytesToCopy > totalSamples - offset) {
                        bytesToCopy = totalSamples - offset;
                    }

                    for (int i = 0; i < bytesToCopy; i++) {
                        // Maps -1..1 to 0..256 around 128; for example 0.5 gives 192, stored as
                        // 192 - 128 = 64.
                        int v = (int) (128.0F + pcm[i] * 128.0F);
                        // Out-of-range values are clamped: ~v >> 31 is 0 for negative v and -1 for
                        // v above 255, which become -128 and 127 after the subtraction and byte
                        // cast, so 300 stores 127.
                        if ((v & 0xFFFFFF00) != 0) {
                            v = ((v ^ 0xFFFFFFFF) >> 31);
                        }
                        pcmBuffer[offset++] = (byte) (v - 128);
                    }

                    if (budgetRemaining != null) {
                        budgetRemaining[0] -= offset - outputPosition;
                    }

                    outputPosition = offset;
                }
                blockIndex++;
            }
            // Clearing overlapBuffer and pcmBuffer frees memory and makes the next call start a
            // fresh decode.
            overlapBuffer = null;

            byte[] result = pcmBuffer;
            pcmBuffer = null;
            return new ToneDecoder(sampleRate, result, this.loopStart, loopEnd, flagged);
        }

        // Returned when the budget was already spent on entry.
        return null;
    }

    private AudioBlockDecoder(byte[] data) {
        parseHeader(data);
    }

    /**
     * Reads the sample rate, length, loop points and packet table from the sound's own data.
     */
    private final void parseHeader(byte[] data) {
        Object[] packet = ByteTransform.wrap(data, new Object[3], (byte) 1);
        sampleRate = IntReader.readInt(-112, packet);
        totalSamples = IntReader.readInt(-93, packet);
        loopStart = IntReader.readInt(-89, packet);
        loopEnd = IntReader.readInt(-106, packet);
        // A negative loop end is stored as its complement with flagged set; for example -101
        // becomes 100.
        if (loopEnd < 0) {
            loopEnd = ~loopEnd;
            flagged = true;
        }
        int packetCount = IntReader.readInt(-105, packet);
        // Counts larger than the data are rejected before the packet array is allocated.
        if (packetCount < 0 || packetCount > data.length) {
            throw new IllegalStateException("packet count " + packetCount);
        }
        packetData = new byte[packetCount][];

        for (int i = 0; i < packetCount; i++) {
            int packetSize = 0;
            int b;

            // Packet sizes are coded as runs: values are summed while a value of 255 or more is
            // read, so 255, 255, 10 gives 520.
            do {
                b = ParamFlagReader.readValue(false, packet);
                packetSize += b;
            } while (b >= 255);

            if (packetSize > data.length) {
                throw new IllegalStateException("packet size " + packetSize);
            }
            byte[] packetData = new byte[packetSize];
            ByteReader.readBytes(packet, packetData, 0, packetSize, (byte) 59);
            this.packetData[i] = packetData;
        }
    }
}
