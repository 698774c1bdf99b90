/*
 * Stand-in for the maker's Direct3D 9 binding (jagdx), which is not to be had. A device with the
 * members that the client calls: a shader is made from any bytecode (its handle is non-zero, none
 * without bytecode), and the shader constants set are read from native memory at the address given
 * and kept per bank, four floats a register, as the device holds them.
 */
package jagdx;

import java.lang.reflect.Field;
import java.util.Arrays;

import sun.misc.Unsafe;

public class IDirect3DDevice {
	/** The vertex and pixel shader constants set so far. */
	public static float[] vertexConstants = new float[0];
	public static float[] pixelConstants = new float[0];
	private static long shaders;
	private static final Unsafe memory;

	static {
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			memory = (Unsafe) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static long CreateVertexShader(long device, byte[] code) {
		return code == null ? 0L : ++shaders;
	}

	public static long CreatePixelShader(long device, byte[] code) {
		return code == null ? 0L : ++shaders;
	}

	public static int SetVertexShaderConstantF(long device, int start, long address, int count) {
		vertexConstants = read(vertexConstants, start, address, count);
		// Always 0, D3D_OK; Direct3D 9 reports D3DERR_INVALIDCALL for bad calls.
		return 0;
	}

	public static int SetPixelShaderConstantF(long device, int start, long address, int count) {
		pixelConstants = read(pixelConstants, start, address, count);
		return 0;
	}

	private static float[] read(float[] bank, int start, long address, int count) {
		float[] kept = Arrays.copyOf(bank, Math.max(bank.length, 4 * (start + count)));
		for (int i = 0; i < 4 * count; i++)
			kept[4 * start + i] = memory.getFloat(address + 4L * i);
		return kept;
	}
}
