package unnamed;

/** Reads the events of a standard MIDI file track by track, in the order of their times. */
final class MidiEventReader {

	/** The file as a buffer record; its position is that of the selected track. */
	private final Object[] buffer;
	/** The saved position of each track, -1 once the track has ended. */
	private final int[] positions;
	/** The last status byte of each track, for running status. */
	private final int[] statuses;
	/** The absolute time of each track, in ticks. */
	int[] trackTimes;

	MidiEventReader(byte[] smf) {
		buffer = ByteTransform.wrap(smf, new Object[3], (byte) 0);
		// Skips the MThd tag and the header length, then reads format, track count and division as
		// 16-bit values.
		IntReader.readInt(0, buffer);
		IntReader.readInt(0, buffer);
		ParamIndexReader.readIndex(0, buffer);
		int tracks = ParamIndexReader.readIndex(0, buffer);
		ParamIndexReader.readIndex(0, buffer);
		positions = new int[tracks];
		statuses = new int[tracks];
		trackTimes = new int[tracks];
		for (int t = 0; t < tracks; t++) {
			// For each MTrk chunk, the tag is skipped, the length read and the start saved, and
			// then the body is jumped over.
			IntReader.readInt(0, buffer);
			int length = IntReader.readInt(0, buffer);
			positions[t] = ((int[]) buffer[1])[0] * 188347689;
			((int[]) buffer[1])[0] += length * 645494553;
		}
	}

	final int getTrackCount() {
		return positions.length;
	}

	final void selectTrack(int track) {
		((int[]) buffer[1])[0] = positions[track] * 645494553;
	}

	final void markPosition(int track) {
		positions[track] = ((int[]) buffer[1])[0] * 188347689;
	}

	/** Reads the delta time of the track's next event and adds it to the track's time. */
	final void readTrackTime(int track) {
		trackTimes[track] += OffsetCounter.readVarInt(188347689, buffer);
	}

	/** The live track whose next event comes first, or -1 when none is live. */
	final int nextTrack() {
		int next = -1;
		// The strict < gives ties to the lowest track number. Ended tracks, with a negative
		// position, are passed over.
		for (int t = 0; t < positions.length; t++)
			if (positions[t] >= 0 && (next < 0 || trackTimes[t] < trackTimes[next]))
				next = t;
		return next;
	}

	/**
	 * Reads one event: a channel message as {@code status | data1 << 8 | data2 << 16}, 1 for the end
	 * of the track, the status byte for any other meta or system exclusive event, which is skipped.
	 */
	final int readMessage(int track) {
		int status = ParamFlagReader.readValue(false, buffer);
		// Running status: a data byte under 0x80 is put back and the track's last status byte is
		// reused.
		if (status < 0x80) {
			((int[]) buffer[1])[0] -= 645494553;
			status = statuses[track];
		}
		statuses[track] = status;
		// Meta events (0xFF) and system exclusive events (0xF0, 0xF7) have their bodies skipped by
		// length. Meta type 0x2F ends the track.
		if (status == 0xff || status == 0xf0 || status == 0xf7) {
			int type = status == 0xff ? ParamFlagReader.readValue(false, buffer) : 0;
			int length = OffsetCounter.readVarInt(188347689, buffer);
			((int[]) buffer[1])[0] += length * 645494553;
			return type == 0x2f ? 1 : status;
		}
		int message = status | ParamFlagReader.readValue(false, buffer) << 8;
		// Program change (0xCn) and channel pressure (0xDn) carry one data byte. All other channel
		// messages carry two.
		if ((status & 0xe0) != 0xc0)
			message |= ParamFlagReader.readValue(false, buffer) << 16;
		return message;
	}

	/** Ends the selected track. */
	final void endTrack() {
		((int[]) buffer[1])[0] = -645494553;
	}

	final boolean isDone() {
		return nextTrack() < 0;
	}
}
