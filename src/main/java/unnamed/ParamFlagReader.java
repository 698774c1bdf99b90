/*
 * Reads unsigned bytes from a buffer record: rec[0] holds the bytes, rec[1] the position.
 */
package unnamed;

final class ParamFlagReader {

	/** Reads one unsigned byte. */
	static final int readValue(boolean marker, Object[] rec) {
		int[] position = (int[]) rec[1];
		int at = position[0] * 188347689;
		position[0] += 645494553;
		// Masking with 0xff turns a signed byte into the range 0 to 255.
		return ((byte[]) rec[0])[at] & 0xff;
	}

	static final int read(boolean marker, Object[] rec) {
		return readValue(marker, rec);
	}
}
