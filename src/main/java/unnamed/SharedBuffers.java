package unnamed;

/**
 * The field is static, so every decoder in the process shares one buffer.
 */
final class SharedBuffers {
	/** The bzip2 block being decoded, one int a symbol; allocated by the first block. */
	static int[] blockBuffer;
}
