/*
 * Rebuilds a standard MIDI file from a packed sequence whose opcodes, delta times and each kind of
 * event value sit in separate blocks, then records which keys each instrument program plays. load
 * fetches the raw bytes and passes them to the private constructor. The constructor scans the
 * opcodes once to count events by kind and size the output exactly. It then computes where each
 * value block starts and walks the opcodes again, writing the header, the track chunks and the
 * events into data. parseTracks later reads data back through MidiEventReader and fills tracks
 * once, until reset clears it.
 */
package unnamed;

final class MidiSequenceDecoder extends BaseSound {

    /**
     * Keyed by program value (bank bits plus program number); each entry is a 128-byte block with
     * 1 at every key struck by a note-on with velocity above zero. Null until parseTracks runs and
     * again after reset.
     */
    IntKeyedCache tracks;
    /**
     * The rebuilt MIDI file, sized exactly by the constructor's first pass, so every byte the
     * writer emits must be matched by a count made there.
     */
    byte[] data;

    // static

    static final MidiSequenceDecoder load(final Object[] params, final int offset, final int length) {
        // Returns null when ResourceLoader yields no bytes. Otherwise the bytes are wrapped so
        // that slot 0 holds the byte array and slot 1 an int holder for the encoded position,
        // which is how the constructor reads them.
        final byte[] os = ResourceLoader.getFile(false, params, offset, length);

        if (os == null) {
            return null;
        }
        else {
            return new MidiSequenceDecoder(ByteTransform.wrap(os, new Object[3], (byte) 47));
        }
    }

    // inits

    // Buffer positions are stored multiplied by 645494553 and read back multiplied by 188347689.
    private MidiSequenceDecoder(Object[] p) {
        // the header sits in the last three bytes
        ((int[]) p[1])[0] = (((byte[]) p[0]).length - 3) * 645494553;

        // Track count and division are read from the trailing header; the position is then set
        // back to zero so the opcode stream is read from the start.
        final int trackCount = ParamFlagReader.readValue(false, p);
        final int divisionOfQNote = ParamIndexReader.readIndex(-33, p);

        // 14 covers the header chunk: tag, length and three 2-byte fields. Each track adds 8 for
        // its chunk tag and length, plus 2 for the end-of-track type and zero length; the FF
        // before them is counted in the scan loop.
        int outputLength = 14 + (trackCount * 10);
        ((int[]) p[1])[0] = 0;

        // nOut counts opcode-4 events, which the writer emits as channel pressure with one value
        // byte.
        int nOut = 0;
        int previousMidiEvent = 0;
        int tempoCount = 0;
        int controllerCount = 0;
        int noteOnCount = 0;
        int noteOffCount = 0;
        int pitchBendCount = 0;
        int keyPressureCount = 0;
        int programChangeCount = 0;

        // count the events of each type
        for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
            // Running status restarts at each track.
            previousMidiEvent = -1;

            while (true) {
                // The low nibble selects the event kind (0 to 6 channel events, 7 end of track,
                // 0x17 tempo); the high nibble is XORed into the current channel by the writer.
                final int nextMidiEvent = ParamFlagReader.readValue(false, p);

                // A status byte is only written when the opcode differs from the previous one,
                // which is MIDI running status; the output size must count the same way the writer
                // loop decides it; an end of track always gets its FF, a meta event ending running status.
                if (nextMidiEvent != previousMidiEvent || nextMidiEvent == 7) {
                    outputLength++;
                }

                // Only the low nibble is kept. An opcode with a nonzero high nibble is at least 16
                // and so always differs from it, which makes every channel change get a fresh
                // status byte.
                previousMidiEvent = nextMidiEvent & 0x0f;

                if (nextMidiEvent == 7) {
                    break;
                }

                // Tempo events skip the channel switch; their five bytes (type, length and three
                // data bytes) are added after the loop, and their FF is counted above.
                if (nextMidiEvent == 0x17) {
                    tempoCount++;
                    continue;
                }

                if (previousMidiEvent == 0) {
                    noteOnCount++;
                }
                else if (previousMidiEvent == 1) {
                    noteOffCount++;
                }
                else if (previousMidiEvent == 2) {
                    controllerCount++;
                }
                else if (previousMidiEvent == 3) {
                    pitchBendCount++;
                }
                else if (previousMidiEvent == 4) {
                    nOut++;
                }
                else if (previousMidiEvent == 5) {
                    keyPressureCount++;
                }
                else if (previousMidiEvent == 6) {
                    programChangeCount++;
                }
                else {
                    // Low nibbles 8 to 15 mean a malformed stream, so decoding aborts.
                    throw new RuntimeException();
                }
            }
        }

        // Note on, note off, controller, pitch bend and key pressure carry two data bytes each,
        // channel pressure and program change one, tempo five. For example, 3 note-ons and 1
        // program change add 3*2 + 1 = 7 bytes.
        outputLength += 5 * tempoCount + 2 * (noteOnCount + noteOffCount + controllerCount + pitchBendCount + keyPressureCount) + (nOut + programChangeCount);

        // The delta-time block follows the opcodes. Every event, including each track's end and
        // each tempo event, has one delta time, which is why all counts appear in the loop bound
        // below.
        int deltaTimePosition = ((int[]) p[1])[0] * 188347689;

        // skip past the delta times
        for (int eventIndex = 0; eventIndex < trackCount + tempoCount + controllerCount + noteOnCount + noteOffCount + pitchBendCount + nOut + keyPressureCount + programChangeCount; eventIndex++) {
            OffsetCounter.readVarInt(188347689, p);
        }

        // Delta times are sized by the byte length of their packed block rather than value by
        // value.
        outputLength += ((((int[]) p[1])[0] * 188347689) - deltaTimePosition);

        // Controller numbers form the next block and are stored as deltas. This pass only counts
        // them; controllerPosition keeps the block start for the writer.
        int controllerPosition = ((int[]) p[1])[0] * 188347689;
        int modulationCount = 0;
        int modulationLsbCount = 0;
        int volumeCount = 0;
        int volumeLsbCount = 0;
        int panCount = 0;
        int panLsbCount = 0;
        int nrpnMsbCount = 0;
        int nrpnLsbCount = 0;
        int rpnMsbCount = 0;
        int rpnLsbCount = 0;
        int switchCount = 0;
        int otherControllerCount = 0;
        int controllerNumber = 0;

        // controllers
        for (int controllerIndex = 0; controllerIndex < controllerCount; controllerIndex++) {
            // A running sum masked to 7 bits: 120 followed by a delta of 10 gives 130 & 0x7f = 2.
            controllerNumber += ParamFlagReader.readValue(false, p);
            controllerNumber &= 0x7f;

            // Bank select MSB and LSB values share the program block. From here on,
            // programChangeCount sizes that block; the output size has already been taken.
            if (controllerNumber == 0) { // BANK
                programChangeCount++;
            }
            else if (controllerNumber == 32) { // BANK2
                programChangeCount++;
            }
            else if (controllerNumber == 1) {
                modulationCount++;
            }
            else if (controllerNumber == 33) {
                modulationLsbCount++;
            }
            else if (controllerNumber == 7) {
                volumeCount++;
            }
            else if (controllerNumber == 39) {
                volumeLsbCount++;
            }
            else if (controllerNumber == 10) { // pan
                panCount++;
            }
            else if (controllerNumber == 42) { // pan2
                panLsbCount++;
            }
            else if (controllerNumber == 99) {
                nrpnMsbCount++;
            }
            else if (controllerNumber == 98) {
                nrpnLsbCount++;
            }
            else if (controllerNumber == 101) {
                rpnMsbCount++;
            }
            else if (controllerNumber == 100) {
                rpnLsbCount++;
            }
            else if (controllerNumber == 64) { // sustain
                // Controllers 64, 65, 120, 121 and 123 all share one switch value block.
                switchCount++;
            }
            else if (controllerNumber == 65) {
                switchCount++;
            }
            else if (controllerNumber == 120) {
                switchCount++;
            }
            else if (controllerNumber == 121) {
                switchCount++;
            }
            else if (controllerNumber == 123) {
                switchCount++;
            }
            else {
                // Every controller number not listed above reads its values from a common block.
                otherControllerCount++;
            }
        }

        // Opcodes start at offset 0 and are read one byte per event in the writer.
        int opcodePosition = 0;

        // start offsets of the value blocks that follow
        int switchPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += switchCount * 645494553;
        int keyPressurePosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += keyPressureCount * 645494553;
        int channelPressurePosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += nOut * 645494553;
        int pitchBendHighPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += pitchBendCount * 645494553;
        int modulationPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += modulationCount * 645494553;
        int volumePosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += volumeCount * 645494553;
        int panPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += panCount * 645494553;
        // Note on, note off and key pressure share one key block, read in event order.
        int notePosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += (noteOnCount + noteOffCount + keyPressureCount) * 645494553;
        int noteOnVelocityPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += noteOnCount * 645494553;
        int otherControllerPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += otherControllerCount * 645494553;
        int noteOffVelocityPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += noteOffCount * 645494553;
        int modulationLsbPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += modulationLsbCount * 645494553;
        int volumeLsbPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += volumeLsbCount * 645494553;
        int panLsbPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += panLsbCount * 645494553;
        int programPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += programChangeCount * 645494553;
        // Pitch bend keeps its low parts in a block separate from the high parts placed earlier.
        int pitchBendLowPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += pitchBendCount * 645494553;
        int nrpnMsbPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += nrpnMsbCount * 645494553;
        int nrpnLsbPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += nrpnLsbCount * 645494553;
        int rpnMsbPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += rpnMsbCount * 645494553;
        int rpnLsbPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += rpnLsbCount * 645494553;
        // Each tempo event takes three bytes here.
        int tempoPosition = ((int[]) p[1])[0] * 188347689;
        ((int[]) p[1])[0] += tempoCount * 1936483659;

        this.data = new byte[outputLength];

        // The output cursor uses the same layout as p: byte array and position holder.
        Object[] m = ByteTransform.wrap(data, new Object[3], (byte) 123);

        // The header chunk identifier and its length of 6, which covers the three shorts that
        // follow.
        BitWriter.writeInt(1, m, 1297377380);
        BitWriter.writeInt(1, m, 6);

        // Format 1 when several tracks play together, 0 for a single track.
        int midiType = trackCount > 1 ? 1 : 0;

        BitWriterUtil.writeShort(m, true, midiType);
        BitWriterUtil.writeShort(m, true, trackCount);
        BitWriterUtil.writeShort(m, true, divisionOfQNote);

        ((int[]) p[1])[0] = deltaTimePosition * 645494553;

        // Channel and the value accumulators are not reset between tracks, because each stored
        // value is added to the previous one of its kind across the whole file.
        int channel = 0;
        int currentValue = 0;
        int nextValue = 0;
        int deltaMicroSecondsPerBeat = 0;
        int pitchValue = 0;
        int channelPressure = 0;
        int controllerValue2 = 0;

        // Last value for each controller number, so each controller's values accumulate
        // independently. instrument0 holds the running controller number.
        int[] instruments = new int[128];
        int instrument0 = 0;

        for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
            // Opens a track chunk.
            BitWriter.writeInt(1, m, 1297379947);

            // leave room for the track length
            ((int[]) m[1])[0] -= 1712989084;

            // Taken after the reserved length field, so the patched length counts only event
            // bytes.
            final int trackStart = ((int[]) m[1])[0] * 188347689;

            previousMidiEvent = -1;

            while (true) {
                // The input position was set back to the delta-time block before this loop, so
                // this reads that block in order.
                final int deltaTime = OffsetCounter.readVarInt(188347689, p);

                // variable-length delta time
                if ((deltaTime & ~0x7f) != 0) {
                    if ((deltaTime & ~0x3fff) != 0) {
                        if ((deltaTime & ~0x1fffff) != 0) {
                            if ((deltaTime & 0xf0000000) != 0) {
                                ByteEmitter.writeByte(0x80 | deltaTime >>> 28, (byte) -107, m);
                            }

                            ByteEmitter.writeByte(0x80 | deltaTime >>> 21, (byte) -112, m);
                        }

                        ByteEmitter.writeByte(0x80 | deltaTime >>> 14, (byte) -81, m);
                    }

                    ByteEmitter.writeByte(0x80 | deltaTime >>> 7, (byte) -59, m);
                }

                ByteEmitter.writeByte(deltaTime & 0x7F, (byte) -93, m);

                // Opcodes are read as unsigned bytes straight from their block.
                final int nextMidiEvent = ((byte[]) p[0])[opcodePosition++] & 0xFF;

                int statusChanged;

                // This must match the counting pass's test exactly, or the output overruns or
                // underfills data.
                if (nextMidiEvent != previousMidiEvent || nextMidiEvent == 7) {
                    statusChanged = 1;
                }
                else {
                    statusChanged = 0;
                }

                previousMidiEvent = nextMidiEvent & 0xF;

                // End of track writes FF 2F 00, then writeLength fills the reserved field with the
                // byte count since trackStart.
                if (nextMidiEvent == 7) {
                    if (statusChanged != 0) {
                        ByteEmitter.writeByte(255, (byte) -36, m);
                    }

                    ByteEmitter.writeByte(47, (byte) -91, m);
                    ByteEmitter.writeByte(0, (byte) -119, m);

                    FrameEmitter.writeLength(6507, ((int[]) m[1])[0] * 188347689 - trackStart, m);
                    break;
                }

                // Tempo is written as FF 51 03 followed by three tempo bytes copied unchanged.
                if (nextMidiEvent == 0x17) {
                    if (statusChanged != 0) {
                        ByteEmitter.writeByte(255, (byte) -62, m);
                    }

                    ByteEmitter.writeByte(81, (byte) -69, m);
                    ByteEmitter.writeByte(3, (byte) -100, m);
                    ByteEmitter.writeByte(((byte[]) p[0])[tempoPosition++], (byte) -94, m);
                    ByteEmitter.writeByte(((byte[]) p[0])[tempoPosition++], (byte) -75, m);
                    ByteEmitter.writeByte(((byte[]) p[0])[tempoPosition++], (byte) -97, m);
                    continue;
                }

                // The channel toggles by the high nibble; for example, channel 2 with high nibble
                // 3 becomes 1.
                channel ^= nextMidiEvent >> 4;

                if (previousMidiEvent == 0) {
                    if (statusChanged != 0) {
                        ByteEmitter.writeByte(144 + channel, (byte) -63, m);
                    }

                    // currentValue is the running key shared by note on, note off and key
                    // pressure, and each stored byte is a signed delta. For example, key 60 and a
                    // delta of -2 give 58.
                    currentValue += ((byte[]) p[0])[notePosition++];
                    nextValue += ((byte[]) p[0])[noteOnVelocityPosition++];
                    ByteEmitter.writeByte(currentValue & 0x7F, (byte) -36, m);
                    ByteEmitter.writeByte(nextValue & 0x7F, (byte) -65, m);
                }
                else if (previousMidiEvent == 1) {
                    if (statusChanged != 0) {
                        ByteEmitter.writeByte(128 + channel, (byte) -92, m);
                    }

                    currentValue += ((byte[]) p[0])[notePosition++];
                    // deltaMicroSecondsPerBeat accumulates the note-off velocity deltas.
                    deltaMicroSecondsPerBeat += ((byte[]) p[0])[noteOffVelocityPosition++];
                    ByteEmitter.writeByte(currentValue & 0x7F, (byte) -36, m);
                    ByteEmitter.writeByte(deltaMicroSecondsPerBeat & 0x7F, (byte) -48, m);
                }
                else if (previousMidiEvent == 2) {
                    if (statusChanged != 0) {
                        ByteEmitter.writeByte(176 + channel, (byte) -38, m);
                    }

                    // The controller number is rebuilt exactly as in the counting pass, so the
                    // branch below reads the same block that pass sized.
                    instrument0 = (instrument0 + ((byte[]) p[0])[controllerPosition++]) & 0x7F;
                    ByteEmitter.writeByte(instrument0, (byte) -58, m);

                    int controllerValue;

                    // Bank select values come from the program block, interleaved with program
                    // changes in event order.
                    if (instrument0 == 0 || instrument0 == 32) {
                        controllerValue = ((byte[]) p[0])[programPosition++];
                    }
                    else if (instrument0 == 1) {
                        controllerValue = ((byte[]) p[0])[modulationPosition++];
                    }
                    else if (instrument0 == 33) {
                        controllerValue = ((byte[]) p[0])[modulationLsbPosition++];
                    }
                    else if (instrument0 == 7) {
                        controllerValue = ((byte[]) p[0])[volumePosition++];
                    }
                    else if (instrument0 == 39) {
                        controllerValue = ((byte[]) p[0])[volumeLsbPosition++];
                    }
                    else if (instrument0 == 10) {
                        controllerValue = ((byte[]) p[0])[panPosition++];
                    }
                    else if (instrument0 == 42) {
                        controllerValue = ((byte[]) p[0])[panLsbPosition++];
                    }
                    else if (instrument0 == 99) {
                        controllerValue = ((byte[]) p[0])[nrpnMsbPosition++];
                    }
                    else if (instrument0 == 98) {
                        controllerValue = ((byte[]) p[0])[nrpnLsbPosition++];
                    }
                    else if (instrument0 == 101) {
                        controllerValue = ((byte[]) p[0])[rpnMsbPosition++];
                    }
                    else if (instrument0 == 100) {
                        controllerValue = ((byte[]) p[0])[rpnLsbPosition++];
                    }
                    else if (instrument0 == 64) {
                        controllerValue = ((byte[]) p[0])[switchPosition++];
                    }
                    else if (instrument0 == 65) {
                        controllerValue = ((byte[]) p[0])[switchPosition++];
                    }
                    else if (instrument0 == 120) {
                        controllerValue = ((byte[]) p[0])[switchPosition++];
                    }
                    else if (instrument0 == 121) {
                        controllerValue = ((byte[]) p[0])[switchPosition++];
                    }
                    else if (instrument0 == 123) {
                        controllerValue = ((byte[]) p[0])[switchPosition++];
                    }
                    else {
                        controllerValue = ((byte[]) p[0])[otherControllerPosition++];
                    }

                    // Values are deltas from that controller's last value; for example, volume 100
                    // and a stored -10 write 90.
                    controllerValue += instruments[instrument0];
                    instruments[instrument0] = controllerValue;
                    ByteEmitter.writeByte(controllerValue & 0x7F, (byte) -56, m);
                }
                else if (previousMidiEvent == 3) {
                    if (statusChanged != 0) {
                        ByteEmitter.writeByte(224 + channel, (byte) -69, m);
                    }

                    // Adds a low delta and a high delta shifted by 7 to the running value. For
                    // example, 8192 plus low 1 and high 0 writes 0x01, then 8193 >> 7 = 0x40.
                    pitchValue = pitchValue + ((byte[]) p[0])[pitchBendLowPosition++] + ((((byte[]) p[0])[pitchBendHighPosition++]) << 7);
                    ByteEmitter.writeByte(pitchValue & 0x7F, (byte) -93, m);
                    ByteEmitter.writeByte((pitchValue >> 7) & 0x7F, (byte) -126, m);
                }
                else if (previousMidiEvent == 4) {
                    if (statusChanged != 0) {
                        ByteEmitter.writeByte(208 + channel, (byte) -126, m);
                    }

                    // Channel pressure is accumulated from its own block.
                    channelPressure += ((byte[]) p[0])[channelPressurePosition++];
                    ByteEmitter.writeByte(channelPressure & 0x7F, (byte) -90, m);
                }
                else if (previousMidiEvent == 5) {
                    if (statusChanged != 0) {
                        ByteEmitter.writeByte(160 + channel, (byte) -64, m);
                    }

                    currentValue += ((byte[]) p[0])[notePosition++];
                    // Key pressure reads its key from the shared note block and its pressure from
                    // its own block.
                    controllerValue2 += ((byte[]) p[0])[keyPressurePosition++];
                    ByteEmitter.writeByte(currentValue & 0x7F, (byte) -46, m);
                    ByteEmitter.writeByte(controllerValue2 & 0x7F, (byte) -75, m);
                }
                else {
                    // Only opcode 6 (program change) is left. Its value is copied as stored, not
                    // accumulated.
                    if (previousMidiEvent != 6) {
                        throw new RuntimeException();
                    }

                    if (statusChanged != 0) {
                        ByteEmitter.writeByte(192 + channel, (byte) -53, m);
                    }

                    ByteEmitter.writeByte(((byte[]) p[0])[programPosition++], (byte) -60, m);
                }
            }
        }
    }

    // methods

    final void parseTracks() {
        // Runs once; the result stays cached until reset.
        if (this.tracks != null) {
            return;
        }

        this.tracks = new IntKeyedCache(16);

        // Per-channel state. Channel 9 starts at 128 in both arrays, so its notes key under 128
        // plus the program number and stay apart from programs on bank 0.
        final int[] channelPrograms = new int[16];
        final int[] channelBankSelects = new int[16];
        channelBankSelects[9] = 128;
        channelPrograms[9] = 128;

        final MidiEventReader reader = new MidiEventReader(this.data);
        final int trackCount = reader.getTrackCount();

        // Reads each track's first delta time and marks its position, so every track is ready
        // before the merge.
        for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
            reader.selectTrack(trackIndex);
            reader.readTrackTime(trackIndex);
            reader.markPosition(trackIndex);
        }

        // nextTrack picks a track, and all of its events at that time are handled before another
        // is chosen.
        while (true) {
            int trackIndex = reader.nextTrack();
            int lastEvent = reader.trackTimes[trackIndex];

            while (reader.trackTimes[trackIndex] == lastEvent) {
                reader.selectTrack(trackIndex);
                int status = reader.readMessage(trackIndex);

                // Status 1 marks the end of a track. The method returns once the reader reports
                // all tracks done; otherwise it picks the next track.
                if (status == 1) {
                    reader.endTrack();
                    reader.markPosition(trackIndex);

                    if (!reader.isDone()) {
                        break;
                    }

                    return;
                }

                // The status byte sits in the low 8 bits, the first data byte in bits 8–15 and the
                // second in bits 16–23.
                int command = status & 0xF0;

                if (command == 0xB0) {
                    int channel = status & 0xF;
                    int controller = status >> 8 & 0x7F;
                    int nextByte = status >> 16 & 0x7F;

                    if (controller == 0) {
                        // Bank MSB occupies bits 14–20 and LSB bits 7–13, and each mask clears
                        // only its own field. For example, MSB 1 and LSB 2 give 16384 + 256 =
                        // 16640.
                        channelBankSelects[channel] = (channelBankSelects[channel] & -2080769) + (nextByte << 14);
                    }

                    if (controller == 0x20) {
                        channelBankSelects[channel] = (channelBankSelects[channel] & -16257) + (nextByte << 7);
                    }
                }

                if (command == 0xC0) {
                    int channel = status & 0xF;
                    int programId = status >> 8 & 0x7F;
                    // A bank change takes effect only at the next program change on that channel.
                    channelPrograms[channel] = channelBankSelects[channel] + programId;
                }

                if (command == 0x90) {
                    int channel = status & 0xF;
                    int key = status >> 8 & 0x7F;
                    int velocity = status >> 16 & 0x7F;

                    // Note-ons with zero velocity act as note-offs and are skipped.
                    if (velocity > 0) {
                        int program = channelPrograms[channel];
                        ByteBlock extractedNoteTrack = (ByteBlock) this.tracks.findByKey(program);

                        if (extractedNoteTrack == null) {
                            extractedNoteTrack = new ByteBlock(new byte[128]);
                            this.tracks.put(extractedNoteTrack, program);
                        }

                        extractedNoteTrack.bytes[key] = 1;
                    }
                }

                // Reads the next delta time; the inner loop continues while this track's time is
                // unchanged.
                reader.readTrackTime(trackIndex);
                reader.markPosition(trackIndex);
            }
        }
    }

    final void reset() {
        // The next parseTracks call rebuilds the index from data.
        this.tracks = null;
    }
}
