/*
 * Turns per-band pole parameters read from a stream into fixed-point filter coefficients for up to
 * two bands. readParams must run first: it fills the pole counts, the start and end frequency and
 * decay values and the attenuation pair, and may pass the stream on to an Envelope. computeFilter
 * then interpolates every pole between its start and end values by a ratio and expands the poles
 * into polynomial coefficients. It stores them as integers scaled by 65536 in the static
 * coefficients array, so all instances share one output table and the latest call wins. Band 0
 * also sets the static gain.
 */
package unnamed;

final class FilterState
{
	/**
	 * Linear band-0 gain times 65536, rewritten on each computeFilter call for band 0.
	 */
	static int gain;
	/**
	 * Per band, only the first 2 * bandCounts[band] entries are written by a call; later entries
	 * keep older values.
	 */
	static int[][] coefficients = new int[2][8];
	/**
	 * Indexed [band][0 = start, 1 = end][pole]; values between the two are reached through the
	 * ratio.
	 */
	private int[][][] freqParams = new int[2][2][4];
	private int[][][] decayParams;
	int[] bandCounts = new int[2];
	private int[] attenuation;
	/**
	 * Float working copy of the coefficients, also static and shared by all instances.
	 */
	private static float[][] coefTable = new float[2][8];
	private static float gainScale;

	final int computeFilter(int band, float ratio)
	{
		if (band == 0)
		{
			// The interpolated attenuation is scaled and read as decibels through 0.1^(x/20), so a
			// scaled value of 20 gives 0.1 and a gain of 6553.
			gainScale = (float) Math.pow(0.1D, (double) (((float) this.attenuation[0] + ratio * (float) (this.attenuation[1] - this.attenuation[0])) * 0.0030517578F / 20.0F));
			FilterState.gain = (int) (gainScale * 65536.0F);
		}

		// A band with no poles writes nothing and returns 0, leaving earlier coefficients in
		// place.
		if (this.bandCounts[band] == 0)
		{
			return 0;
		}
		else
		{
			// The first pole gives the factor 1 + c z^-1 + s z^-2, with c = -2 r cos w in slot 0
			// and s = r squared in slot 1.
			float decay0 = this.interpolatedDecay(band, 0, ratio);
			coefTable[band][0] = -2.0F * decay0 * (float) Math.cos((double) this.interpolatedFrequency(band, 0, ratio));
			coefTable[band][1] = decay0 * decay0;

			int n;
			// Each further pole multiplies the polynomial by its own factor, and the two new
			// highest terms are set first from the old top terms.
			for (n = 1; n < this.bandCounts[band]; n++)
			{
				float decay = this.interpolatedDecay(band, n, ratio);
				float cosTerm = -2.0F * decay * (float) Math.cos((double) this.interpolatedFrequency(band, n, ratio));
				float squareTerm = decay * decay;
				coefTable[band][n * 2 + 1] = coefTable[band][n * 2 - 1] * squareTerm;
				coefTable[band][n * 2] = coefTable[band][n * 2 - 1] * cosTerm + coefTable[band][n * 2 - 2] * squareTerm;

				// Runs downward so each term reads lower terms before this pass updates them;
				// running upward would mix new and old values.
				for (int k = n * 2 - 1; k >= 2; k--)
				{
					coefTable[band][k] += coefTable[band][k - 1] * cosTerm + coefTable[band][k - 2] * squareTerm;
				}

				// Terms 1 and 0 use the leading 1 implied for the old polynomial, which is why
				// squareTerm and cosTerm are added on their own.
				coefTable[band][1] += coefTable[band][0] * cosTerm + squareTerm;
				coefTable[band][0] += cosTerm;
			}

			if (band == 0)
			{
				for (n = 0; n < this.bandCounts[0] * 2; n++)
				{
					coefTable[0][n] *= gainScale;
				}
			}

			for (n = 0; n < this.bandCounts[band] * 2; n++)
			{
				coefficients[band][n] = (int) (coefTable[band][n] * 65536.0F);
			}

			// Number of coefficients written, for example 6 for three poles.
			return this.bandCounts[band] * 2;
		}
	}

	final void readParams(Object[] input, Envelope envelope)
	{
		// The high nibble is band 0's pole count and the low nibble is band 1's, so 0x32 gives 3
		// and 2.
		int config = ParamFlagReader.read(false, input);
		this.bandCounts[0] = config >> 4;
		this.bandCounts[1] = config & 15;

		if (config != 0)
		{
			this.attenuation[0] = ParamIndexReader.read(-114, input);
			this.attenuation[1] = ParamIndexReader.read(-39, input);
			int interpFlags = ParamFlagReader.read(false, input);

			int band;
			int pole;
			// All start pairs for both bands are read before any end pair, so the input must
			// supply them in that order.
			for (band = 0; band < 2; band++)
			{
				for (pole = 0; pole < this.bandCounts[band]; pole++)
				{
					this.freqParams[band][0][pole] = ParamIndexReader.read(-47, input);
					this.decayParams[band][0][pole] = ParamIndexReader.read(-64, input);
				}
			}

			for (band = 0; band < 2; band++)
			{
				for (pole = 0; pole < this.bandCounts[band]; pole++)
				{
					// Bit band*4 + pole marks a pole whose end values are read; for band 1, pole 2
					// that is bit 6.
					if ((interpFlags & 1 << band * 4 << pole) != 0)
					{
						this.freqParams[band][1][pole] = ParamIndexReader.read(-95, input);
						this.decayParams[band][1][pole] = ParamIndexReader.read(-58, input);
					}
					else
					{
						// An unflagged pole keeps its end equal to its start, so it does not
						// change with the ratio.
						this.freqParams[band][1][pole] = this.freqParams[band][0][pole];
						this.decayParams[band][1][pole] = this.decayParams[band][0][pole];
					}
				}
			}

			// The envelope is decoded only when some value can change with the ratio.
			if (interpFlags != 0 || this.attenuation[1] != this.attenuation[0])
			{
				envelope.decode(input);
			}
		}
		else
		{
			int[] bounds = this.attenuation;
			this.attenuation[1] = 0;
			bounds[0] = 0;
		}

	}

	private final float interpolatedFrequency(int band, int index, float ratio)
	{
		float start = (float) this.freqParams[band][0][index];
		float delta = (float) (this.freqParams[band][1][index] - this.freqParams[band][0][index]);
		// Linear interpolation from start to end, scaled to octaves and turned into an angle.
		return this.octaveToOmega((start + ratio * delta) * 0.00012207031F);
	}

	private final float interpolatedDecay(int band, int index, float ratio)
	{
		float start = (float) this.decayParams[band][0][index];
		float delta = (float) (this.decayParams[band][1][index] - this.decayParams[band][0][index]);
		// The value is read as negative decibels, so 1 - 10^(raw/20) is 0 when the interpolated
		// value is 0.
		float raw = -((start + ratio * delta) * 0.0015258789F);
		return 1.0F - (float) Math.pow(10.0D, (double) (raw / 20.0F));
	}

	private static final float octaveToOmega(float octave)
	{
		// The angle doubles per octave; octave 0 gives 32.703197 * pi / 11025, about 0.00932.
		return 32.703197F * (float) Math.pow(2.0D, (double) octave) * 3.1415927F / 11025.0F;
	}

	FilterState()
	{
		this.decayParams = new int[2][2][4];
		this.attenuation = new int[2];
	}
}
