package unnamed;

/** Byte-array codecs. */
final class ByteCodec {
	/** The bytes src[off .. off + len). */
	static final byte[] encode(int marker, int len, int off, byte[] src) {
		byte[] out = new byte[len];
		System.arraycopy(src, off, out, 0, len);
		return out;
	}
}
