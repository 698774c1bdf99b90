/*
 * Holds a sample buffer with its rate and loop bounds; readFrom updates them from a stream,
 * passing each reader the current value, so the fields also serve as the previous state for the
 * next read.
 */
package unnamed;

final class ToneDecoder extends CountedBase
{
	int sampleRate;
	byte[] samples;
	int loopStart;
	int loopEnd;
	boolean flagged;

	final ToneDecoder readFrom(Object[] input)
	{
		samples = TileDecoder.decode(input, 0, samples);
		sampleRate = FixedPoint.read(input, (byte) 125, sampleRate);

		// Equal bounds mean one value is read for both; otherwise two are read, and if they come
		// out equal loopStart drops by one so the next read still takes two, turning 15 and 15
		// into 14 and 15.
		if(loopStart == loopEnd)
		{
			loopStart = loopEnd = DeltaReader.read(loopStart, input, (byte) -89);
		}
		else
		{
			loopStart = DeltaReader.read(loopStart, input, (byte) 23);
			loopEnd = DeltaReader.read(loopEnd, input, (byte) -125);

			if(loopStart == loopEnd)
			{
				loopStart--;
			}
		}

		return this;
	}

	/**
	 * This constructor leaves flagged false.
	 */
	ToneDecoder(int sampleRate, byte[] samples, int loopStart, int loopEnd)
	{
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}

	ToneDecoder(int sampleRate, byte[] samples, int loopStart, int loopEnd, boolean flagged)
	{
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		this.flagged = flagged;
	}
}
