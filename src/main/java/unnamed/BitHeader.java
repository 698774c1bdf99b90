/*
 * Builds a header by reading fields in a fixed order from the bit reader shared through
 * AudioBlockDecoder, so it must be constructed when that reader sits at the matching position.
 * Several values are read only to skip them.
 */
package unnamed;

final class BitHeader {
	int submapCount;
	int[] submapFloors;
	int channelSubmap;
	int[] submapResidues;

	BitHeader() {
		AudioBlockDecoder.readBits(16);
		// The count is 1 unless a flag bit is set, in which case it is 1 plus a 4-bit value,
		// giving 1 to 16.
		this.submapCount = AudioBlockDecoder.readBit() != 0 ? 1 + AudioBlockDecoder.readBits(4) : 1;
		if (AudioBlockDecoder.readBit() != 0) {
			AudioBlockDecoder.readBits(8);
		}

		AudioBlockDecoder.readBits(2);
		if (this.submapCount > 1) {
			// This is read only when there is more than one submap; otherwise it stays 0.
			this.channelSubmap = AudioBlockDecoder.readBits(4);
		}

		this.submapFloors = new int[this.submapCount];
		this.submapResidues = new int[this.submapCount];
		for (int i = 0; i < this.submapCount; i++) {
			AudioBlockDecoder.readBits(8);
			this.submapFloors[i] = AudioBlockDecoder.readBits(8);
			this.submapResidues[i] = AudioBlockDecoder.readBits(8);
		}
	}
}
