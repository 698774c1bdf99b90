package unnamed;

/**
 * A piecewise-linear curve over a sound's length, with a shape and a start and end value that its
 * user reads. The curve is a list of points (time as a fraction of 65536 of the length, level 0..65535).
 */
final class Envelope {
	int shape;
	int start;
	int end;
	/**
	 * One point at level 0 until a decode, so step can run before loading.
	 */
	private int[] times = { 0 };
	private int[] levels = { 0 };
	private int tick;
	private int point;

	/** Reads shape (u8, not 0), start and end (ints), then the points. */
	final void load(Object[] r) {
		shape = ParamFlagReader.read(false, r);
		start = IntReader.readInt(0, r);
		end = IntReader.readInt(0, r);
		decode(r);
	}

	/** Reads the points: their count (u8), then time and level of each (u16 each). */
	final void decode(Object[] r) {
		int count = ParamFlagReader.read(false, r);
		times = new int[count];
		levels = new int[count];
		for (int i = 0; i < count; i++) {
			times[i] = ParamIndexReader.read(0, r);
			levels[i] = ParamIndexReader.read(0, r);
		}
	}

	final void reset() {
		tick = 0;
		point = 0;
	}

	/** The level at the next of {@code period} samples over the length; held before the first and after the last point. */
	final int step(int period) {
		// Time on the 65536 scale: tick 5 of period 10 gives 32768. It is computed in long so tick
		// × 65536 cannot overflow.
		int time = (int) ((long) tick++ * 65536 / period);
		// point only moves forward; reset rewinds it with the tick.
		while (point < times.length - 1 && time >= times[point + 1])
			point++;
		// Past the last point, or at a point's exact time, the level is that point's own.
		if (point == times.length - 1 || time <= times[point])
			return levels[point];
		// Between two points the level is linear: halfway from 0 to 1000 gives 500.
		return levels[point] + (int) ((long) (levels[point + 1] - levels[point]) * (time - times[point])
				/ (times[point + 1] - times[point]));
	}
}
