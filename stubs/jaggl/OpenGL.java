/*
 * Stand-in for the maker's OpenGL binding (jaggl), which is not to be had. A plain renderer with
 * the members that the client calls: init makes a context on a canvas (none without one), the
 * context is ready at once, no extension is offered, and every call that sets GL state is written
 * to the call log in the order made.
 */
package jaggl;

import java.awt.Canvas;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OpenGL {
	/** The calls made, in order, each as "name(arguments)". */
	public static final List<String> calls = new ArrayList<>();
	private static long contexts;
	private static int buffers;

	public long init(Canvas canvas, int red, int green, int blue, int depth, int stencil, int samples) {
		return canvas == null ? 0L : ++contexts;
	}

	public boolean b() {
		return true;
	}

	public boolean a(String extension) {
		return false;
	}

	public void setSwapInterval(int interval) {
		log("setSwapInterval", interval);
	}

	public static void glGenBuffersARB(int count, int[] names, int offset) {
		for (int i = 0; i < count; i++)
			names[offset + i] = ++buffers;
		log("glGenBuffersARB", count);
	}

	public static void glTexEnvi(int target, int name, int value) {
		log("glTexEnvi", target, name, value);
	}

	public static void glEnable(int capability) {
		log("glEnable", capability);
	}

	public static void glDisable(int capability) {
		log("glDisable", capability);
	}

	public static void glBlendFunc(int source, int destination) {
		log("glBlendFunc", source, destination);
	}

	public static void glAlphaFunc(int function, float reference) {
		log("glAlphaFunc", function, reference);
	}

	public static void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
		log("glColorMask", red, green, blue, alpha);
	}

	public static void glShadeModel(int mode) {
		log("glShadeModel", mode);
	}

	/**
	 * Logged as given; OpenGL clamps the clear depth to the range 0 to 1.
	 */
	public static void glClearDepth(double depth) {
		log("glClearDepth", depth);
	}

	public static void glDepthFunc(int function) {
		log("glDepthFunc", function);
	}

	public static void glPolygonMode(int face, int mode) {
		log("glPolygonMode", face, mode);
	}

	public static void glCullFace(int face) {
		log("glCullFace", face);
	}

	public static void glMatrixMode(int mode) {
		log("glMatrixMode", mode);
	}

	public static void glLoadIdentity() {
		log("glLoadIdentity");
	}

	public static void glLoadMatrixf(float[] matrix, int offset) {
		log("glLoadMatrixf", Arrays.copyOfRange(matrix, offset, offset + 16), offset);
	}

	public static void glColorMaterial(int face, int mode) {
		log("glColorMaterial", face, mode);
	}

	public static void glLightfv(int light, int name, float[] values, int offset) {
		log("glLightfv", light, name, Arrays.copyOfRange(values, offset, offset + 4), offset);
	}

	public static void glLightf(int light, int name, float value) {
		log("glLightf", light, name, value);
	}

	public static void glFogf(int name, float value) {
		log("glFogf", name, value);
	}

	public static void glFogi(int name, int value) {
		log("glFogi", name, value);
	}

	public static void glHint(int target, int mode) {
		log("glHint", target, mode);
	}

	public static void glBindTexture(int target, int texture) {
		log("glBindTexture", target, texture);
	}

	/**
	 * Calls are only logged: unlike OpenGL, no state is set and nothing is checked.
	 */
	private static void log(String name, Object... arguments) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < arguments.length; i++) {
			if (i > 0)
				call.append(", ");
			call.append(arguments[i] instanceof float[] ? Arrays.toString((float[]) arguments[i]) : String.valueOf(arguments[i]));
		}
		calls.add(call.append(')').toString());
	}
}
