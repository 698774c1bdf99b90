package unnamed;

import java.nio.charset.StandardCharsets;

final class ShaderLoader {

	/** The bytecode of a shader: its source's bytes, which the device takes as they are. */
	static final byte[] load(String source, Object[] context, int marker, String profile) {
		// ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the length is kept;
		// chars above 255 become '?'. No closing 0 is added, and context, marker and profile are
		// not read.
		return source.getBytes(StandardCharsets.ISO_8859_1);
	}
}
