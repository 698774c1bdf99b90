package unnamed;

// Mixes up to ten sound voices into one sample buffer, with an optional loop
final class SoundMixer {
	// Set of voices to mix together
	private SoundSynth[] voices;

	// Creates a mixer from a set of voice parameters
	private SoundMixer(Object[] params) {
		voices = new SoundSynth[10];
		for (int i = 0; i < 10; i++)
			if (ParamFlagReader.readValue(false, params) != 0) {
				// Adjust the counter held in params[1]
				((int[]) params[1])[0] -= 645494553;
				voices[i] = new SoundSynth();
				voices[i].load(params);
			}
		// Beginning and end of specified sound loop
		loopStart = ParamIndexReader.readIndex(-55, params);
		loopEnd = ParamIndexReader.readIndex(-120, params);
	}

	// Loads a sound mixer from a resource, or returns null if it is missing
	static final SoundMixer load(Object[] archive, int group, int file) {
		byte[] buffer = ResourceLoader.getFile(false, archive, group, file);
		if (buffer == null)
			return null;
		return new SoundMixer(ByteTransform.wrap(buffer, new Object[3], (byte) 9));
	}

	// Mix all voices together to a sound buffer
	final ToneDecoder toBuffer() {
		byte[] buffer = mixVoices();
		int loopStartSample = (22050 * loopStart) / 1000;
		int loopEndSample = (22050 * loopEnd) / 1000;
		return new ToneDecoder(22050, buffer, loopStartSample, loopEndSample);
	}

	// Mix all voices together into a byte array
	private final byte[] mixVoices() {
		int totalLength = 0;
		for (int i = 0; i < 10; i++)
			if (voices[i] != null && voices[i].durationMs + voices[i].startMs > totalLength)
				totalLength = voices[i].durationMs + voices[i].startMs;
		if (totalLength == 0)
			return new byte[0];
		byte[] buffer = new byte[(22050 * totalLength) / 1000];
		for (int i = 0; i < 10; i++) {
			if (voices[i] == null)
				continue;
			int voiceLength = (22050 * voices[i].durationMs) / 1000;
			int offset = (22050 * voices[i].startMs) / 1000;
			int[] samples = voices[i].render(voiceLength, voices[i].durationMs);
			// Add each sample to the buffer, clamping to the signed byte range
			for (int index = 0; index < voiceLength; index++) {
				int mixed = buffer[index + offset] + (samples[index] >> 8);
				if ((mixed + 128 & ~0xff) != 0)
					mixed = mixed >> 31 ^ 0x7f;
				buffer[index + offset] = (byte) mixed;
			}
		}
		return buffer;
	}

	// Trims silence at the start of a sound and offsets delays
	final int trimSilence() {
		int silence = 9999999;
		for (int i = 0; i < 10; i++)
			if (voices[i] != null && voices[i].startMs / 20 < silence)
				silence = voices[i].startMs / 20;
		// An active loop's start also bounds the shift
		if (loopStart < loopEnd && loopStart / 20 < silence)
			silence = loopStart / 20;
		if (silence == 9999999 || silence == 0)
			return 0;
		for (int i = 0; i < 10; i++) {
			if (voices[i] == null)
				continue;
			voices[i].startMs -= silence * 20;
		}
		// Update loop position
		if (loopStart < loopEnd) {
			loopStart -= silence * 20;
			loopEnd -= silence * 20;
		}
		return silence;
	}

	// Beginning and end of loop, in ms
	private int loopStart;
	private int loopEnd;
}
