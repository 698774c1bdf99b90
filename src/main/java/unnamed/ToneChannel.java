package unnamed;

/**
 * The channel that plays a sound's samples (a ToneDecoder, held as the channel's parent) into the mix,
 * 16-bit: it repeats the sound's loop (loopStart … loopEnd) when it has one, and leaves the mix at the end.
 */
final class ToneChannel extends AudioChannel {
	private int position;

	/** Plays {@code sound} after {@code delay} samples of silence. */
	ToneChannel(ToneDecoder sound, int delay) {
		parent = sound;
		// A negative position counts down the delay: -1323 means 1323 silent samples first.
		position = -delay;
	}

	@Override
	final void render(int[] buffer, int bufferPos, int count) {
		ToneDecoder sound = (ToneDecoder) parent;
		for (int end = bufferPos + count; bufferPos < end; bufferPos++, position++) {
			// Loops only when loopStart < loopEnd, jumping back exactly at loopEnd.
			if (sound.loopStart < sound.loopEnd && position == sound.loopEnd)
				position = sound.loopStart;
			else if (position == sound.samples.length) {
				// Returns at once, so the rest of the buffer is left as it was.
				unlink();
				return;
			}
			// Samples are scaled by 256 into the 16-bit mix: 100 becomes 25600.
			if (position >= 0)
				buffer[bufferPos] += sound.samples[position] << 8;
		}
	}

	@Override
	final void skipSamples(int count) {
		ToneDecoder sound = (ToneDecoder) parent;
		position += count;
		// Wraps into the loop: with loop 100 to 200, a position of 250 becomes 150.
		if (sound.loopStart < sound.loopEnd && position >= sound.loopEnd)
			position = sound.loopStart + (position - sound.loopStart) % (sound.loopEnd - sound.loopStart);
		else if (sound.loopStart >= sound.loopEnd && position >= sound.samples.length)
			unlink();
	}

	@Override
	final int remaining() {
		// During the delay this is more than samples.length, and it ignores any loop.
		return ((ToneDecoder) parent).samples.length - position;
	}

	@Override
	final AudioChannel firstChild() {
		return null;
	}

	@Override
	final AudioChannel nextChild() {
		return null;
	}
}
