package unnamed;

/** Sine and cosine of i/16384 of a turn: as ints scaled by 16384, and as floats. */
final class TrigTables {
	static final int[] sine = new int[16384];
	static final int[] cosine = new int[16384];
	static final float[] sinTable = new float[16384];
	static final float[] cosTable = new float[16384];

	static {
		for (int i = 0; i < 16384; i++) {
			double angle = i * 2.0 * Math.PI / 16384.0;
			sinTable[i] = (float) Math.sin(angle);
			cosTable[i] = (float) Math.cos(angle);
			// Truncates toward zero; i = 4096 is a quarter turn, so sine[4096] is 16384.
			sine[i] = (int) (16384.0 * Math.sin(angle));
			cosine[i] = (int) (16384.0 * Math.cos(angle));
		}
	}
}
