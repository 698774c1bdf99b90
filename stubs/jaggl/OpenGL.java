package jaggl;

/**
 * Stand-in for the maker's OpenGL binding, which is not to be had: the calls that the client makes,
 * doing nothing, as no GL context is open.
 */
public class OpenGL {

	public static void glBindTexture(int target, int texture) {
	}

	public static void glEnable(int capability) {
	}

	public static void glDisable(int capability) {
	}
}
