package unnamed;

// Audio source that can be mixed into the output sound stream
abstract class AudioChannel extends BaseSound {
	int start;

	AudioChannel next2;

	CountedBase parent;

	// Whether or not channel is currently playing
	volatile boolean active = true;

	// Channel level; 255 unless overridden
	int maxVolume() {
		return 255;
	}

	// Read from sounds and mix into buffer, or skip samples from the buffer if paused
	final void process(int[] buffer, int bufferPos, int remaining) {
		if (active)
			render(buffer, bufferPos, remaining);
		else
			skipSamples(remaining);
	}

	// Returns the number of samples remaining from the sound buffer
	abstract int remaining();

	// Reads from this channel and mixes into the buffer
	abstract void render(int[] buffer, int bufferPos, int remaining);

	// Skip samples from the channel's sounds
	abstract void skipSamples(int remaining);

	// Returns the first of the channels mixed into this one, or null
	abstract AudioChannel firstChild();

	// Returns the next of the channels mixed into this one, after firstChild(), or null
	abstract AudioChannel nextChild();

	protected AudioChannel() {}
}
