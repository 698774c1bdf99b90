/*
 * Reads a codebook in the Vorbis codebook layout from AudioBlockDecoder's bit stream: per-entry
 * code lengths, a decoding tree built from them, and an optional table of float vectors. The
 * constructor reads fields in stream order, so its reads cannot be reordered. readEntry turns bits
 * into a symbol, and lookupVector maps that symbol to its vector, which exists only when the
 * lookup type is nonzero.
 */
package unnamed;

final class VectorCodebook {
	private int[] codeLengths;
	private float[][] vectors;
	private int[] tree;
	private int entryCount;
	private int[] valueIndices;
	int dimensions;
	
	final float[] lookupVector() {
		return vectors[readEntry()];
	}
	
	// Largest r with r^root <= value.
	private static final int integerRoot(int value, int root) {
		// Starts one above the floating-point estimate and steps down to absorb pow rounding. For
		// value 10 and root 2 it starts at 4, then stops at 3 because 9 <= 10.
		int r = (int) Math.pow(value, 1.0 / root) + 1;
		while (MathUtil2.intPow(r, root, (byte)-83) > value) r--;
		return r;
	}
	
	// Assigns codewords from the code lengths and builds the decoding tree.
	private final void buildTree() {
		int[] codes = new int[this.entryCount];
		int[] lengthCodes = new int[33];
		for (int sym = 0; sym < this.entryCount; sym++) {
			int len = this.codeLengths[sym];
			if (len != 0) {
				// Codes are left-aligned in 32 bits, so bit marks the last bit of a len-bit code;
				// length 3 gives 1 << 29.
				int bit = 1 << 32 - len;
				int code = lengthCodes[len];
				codes[sym] = code;
				int entry;
				if ((code & bit) == 0) {
					entry = code | bit;
					for (int k = len - 1; k >= 1; k--) {
						int other = lengthCodes[k];
						if (other != code) break;
						int mask = 1 << 32 - k;
						if ((other & mask) != 0) {
							lengthCodes[k] = lengthCodes[k - 1];
							break;
						}
						lengthCodes[k] = other | mask;
					}
				}
				else {
					entry = lengthCodes[len - 1];
				}
				lengthCodes[len] = entry;
				// Longer lengths still holding the code just used move on to entry, so no later
				// codeword can start with this one.
				for (int k = len + 1; k <= 32; k++) {
					if (lengthCodes[k] == code) lengthCodes[k] = entry;
				}
			}
		}
		this.tree = new int[8];
		int nodeCount = 0;
		for (int sym = 0; sym < this.entryCount; sym++) {
			int len = this.codeLengths[sym];
			if (len != 0) {
				int code = codes[sym];
				int node = 0;
				for (int bit = 0; bit < len; bit++) {
					int bitMask = Integer.MIN_VALUE >>> bit;
					if ((code & bitMask) != 0) {
						// A set bit follows tree[node] as a child index and claims nodeCount on
						// first use, while a clear bit moves to node + 1. Leaves store ~sym, which
						// is always negative, so readEntry stops there.
						if (tree[node] == 0) tree[node] = nodeCount;
						node = tree[node];
					}
					else node++;
					// The array doubles whenever node runs past its end, starting from 8 ints.
					if (node >= tree.length) {
						int[] grown = new int[tree.length * 2];
						for (int j = 0; j < tree.length; j++) grown[j] = this.tree[j];
						this.tree = grown;
					}
					bitMask = bitMask >>> 1;
				}
				tree[node] = ~sym;
				if (node >= nodeCount) nodeCount = node + 1;
			}
		}
	}
	
	VectorCodebook() {
		AudioBlockDecoder.readBits(24);
		this.dimensions = AudioBlockDecoder.readBits(16);
		this.entryCount = AudioBlockDecoder.readBits(24);
		this.codeLengths = new int[this.entryCount];
		boolean ordered = AudioBlockDecoder.readBit() != 0;
		if (ordered) {
			int sym = 0;
			int len = AudioBlockDecoder.readBits(5) + 1;
			while (sym < this.entryCount) {
				int run = AudioBlockDecoder.readBits(BitUtil.bitLength(this.entryCount - sym, 4));
				// A run longer than the entries still unset would write past codeLengths, so it
				// throws IllegalStateException instead.
				if (run < 0 || run > this.entryCount - sym) throw new IllegalStateException();
				for (int j = 0; j < run; j++) this.codeLengths[sym++] = len;
				len++;
			}
		}
		else {
			boolean sparse = AudioBlockDecoder.readBit() != 0;
			for (int sym = 0; sym < this.entryCount; sym++) {
				// In sparse mode a 0 flag gives an entry length 0, and buildTree then gives it no
				// code.
				if (sparse && AudioBlockDecoder.readBit() == 0) this.codeLengths[sym] = 0;
				else this.codeLengths[sym] = AudioBlockDecoder.readBits(5) + 1;
			}
		}
		this.buildTree();
		int lookupType = AudioBlockDecoder.readBits(4);
		if (lookupType > 0) {
			float minValue = AudioBlockDecoder.decodeFloat32(AudioBlockDecoder.readBits(32));
			float delta = AudioBlockDecoder.decodeFloat32(AudioBlockDecoder.readBits(32));
			int valueBits = AudioBlockDecoder.readBits(4) + 1;
			boolean sequenced = AudioBlockDecoder.readBit() != 0;
			// The product is checked in long before the int multiplication below, so that
			// multiplication cannot wrap.
			if ((long) this.entryCount * this.dimensions > Integer.MAX_VALUE) throw new IllegalStateException();
			int count;
			if (lookupType == 1) {
				// Type 1 keeps count values that all dimensions share. For example, 16 entries in
				// 2 dimensions give count 4.
				count = integerRoot(this.entryCount, this.dimensions);
			}
			else {
				count = this.entryCount * this.dimensions;
			}
			this.valueIndices = new int[count];
			for (int j = 0; j < count; j++) this.valueIndices[j] = AudioBlockDecoder.readBits(valueBits);
			this.vectors = new float[this.entryCount][this.dimensions];
			if (lookupType == 1) {
				for (int entry = 0; entry < this.entryCount; entry++) {
					float previous = 0.0F;
					int divisor = 1;
					for (int dim = 0; dim < this.dimensions; dim++) {
						// The entry is read as digits in base count, one digit per dimension. With
						// count 4, entry 6 uses index 2 and then index 1.
						int idx = entry / divisor % count;
						float value = valueIndices[idx] * delta + minValue + previous;
						this.vectors[entry][dim] = value;
						// When sequenced, each value adds the one before it, so the vector is a
						// running sum.
						if (sequenced) previous = value;
						divisor *= count;
					}
				}
			}
			else {
				for (int entry = 0; entry < this.entryCount; entry++) {
					float previous = 0.0F;
					int idx = entry * this.dimensions;
					for (int dim = 0; dim < this.dimensions; dim++) {
						float value = this.valueIndices[idx] * delta + minValue + previous;
						this.vectors[entry][dim] = value;
						if (sequenced) previous = value;
						idx++;
					}
				}
			}
		}
	}
	
	// Walks the decoding tree one bit at a time.
	final int readEntry() {
		int node;
		for (node = 0; this.tree[node] >= 0; node = AudioBlockDecoder.readBit() != 0 ? this.tree[node] : node + 1);
		return ~this.tree[node];
	}
}
