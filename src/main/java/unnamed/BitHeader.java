package unnamed;

final class BitHeader {
	int count;
	int[] firstBytes;
	int extra;
	int[] secondBytes;

	BitHeader() {
		AudioBlockDecoder.readBits(16);
		this.count = AudioBlockDecoder.readBit() != 0 ? 1 + AudioBlockDecoder.readBits(4) : 1;
		if (AudioBlockDecoder.readBit() != 0) {
			AudioBlockDecoder.readBits(8);
		}

		AudioBlockDecoder.readBits(2);
		if (this.count > 1) {
			this.extra = AudioBlockDecoder.readBits(4);
		}

		this.firstBytes = new int[this.count];
		this.secondBytes = new int[this.count];
		for (int i = 0; i < this.count; i++) {
			AudioBlockDecoder.readBits(8);
			this.firstBytes[i] = AudioBlockDecoder.readBits(8);
			this.secondBytes[i] = AudioBlockDecoder.readBits(8);
		}
	}
}
