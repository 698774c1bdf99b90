package unnamed;

final class WaveformParams extends Task {
	WaveformParams(int a, int d, int vel, int s, int r, int[] phbase,
				   byte[] buf) {
		this.attack = (byte) a;
		this.decay = (byte) d;
		this.level = vel;
		this.sustain = (byte) s;
		this.release = (byte) r;
		this.table = phbase;
		this.samples = buf;
	}

	byte attack;
	byte decay;
	int level;
	byte sustain;
	byte release;
	int[] table;
	byte[] samples;
}
