package unnamed;

final class TrigTables {

	/** Sine and cosine of 16384ths of a turn, times 16384. */
	static int[] sine = new int[16384];
	static int[] cosine = new int[16384];

	static {
		for (int i = 0; i < 16384; i++) {
			sine[i] = (int) (16384 * Math.sin(i * Math.PI / 8192));
			cosine[i] = (int) (16384 * Math.cos(i * Math.PI / 8192));
		}
	}
}
