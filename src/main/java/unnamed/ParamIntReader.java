package unnamed;

final class ParamIntReader {

	/** Reads an unsigned big-endian short. */
	static final int read(int marker, Object[] rec) {
		return ParamIndexReader.readIndex(marker, rec);
	}
}
