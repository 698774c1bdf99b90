/*
 * Links a D3dShaderProgram whose one parameter has only a vertex register, writes constants in two
 * ways, and checks the floats that upload hands to IDirect3DDevice. Scratch memory allocated
 * through Unsafe backs the context and is freed in the finally block.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import jagdx.IDirect3DDevice;
import sun.misc.Unsafe;

class D3dShaderProgramTest {

	@Test
	void writesTheVertexBankByDescriptorAndBySlotAndUploadsIt() throws Exception {
		// The Unsafe instance is reached by reflection on its theUnsafe field.
		Field field = Unsafe.class.getDeclaredField("theUnsafe");
		field.setAccessible(true);
		Unsafe memory = (Unsafe) field.get(null);
		long scratch = memory.allocateMemory(4096);
		try {
			Object[] context = new Object[40];
			// Slot 27 of the context holds values derived from the scratch address, and slot 39
			// holds the Unsafe that accesses that memory.
			context[27] = new long[] { scratch * 3161332995133702355L, 0, 0, 0, 0, 0, 77 * -2790260092491969291L };
			context[39] = memory;
			// a float4 in vertex register 2, none in the pixel shader
			Object[] param = new Object[9];
			param[4] = Vector4Tags.float4;
			param[8] = new int[] { 2 };
			param[6] = new int[] { -1 };
			Object[] layout = { null, new Object[] { param }, new Object[0], null, null, new int[] { 0 } };
			D3dShaderProgram program = new D3dShaderProgram(context, layout, new Object[] { "prog", null, "vs", null, null });
			// Slot 0 of the layout is set after construction, so the layout refers back to the
			// program built from it.
			layout[0] = new Object[] { program };
			// An empty pixel constant array is the starting state for the check that nothing is
			// uploaded to the pixel stage.
			IDirect3DDevice.pixelConstants = new float[0];

			assertTrue(program.link());
			assertNotEquals(0L, program.vertexShader);
			assertEquals(0L, program.pixelShader);
			// Register 2 holds floats 8 to 11, so 1, 2, 3 and 4 land at the end of the uploaded
			// array.
			program.setVec4Pair(param, 1, 2, 3, 4);
			// The slot value 0 << 16 | 1 selects register 1, floats 4 to 7; a count of 3 writes 5,
			// 6 and 7 and leaves the fourth float at 0.
			program.setFloatRow(0 << 16 | 1, new float[] { 5, 6, 7, 8 }, 3);
			program.upload();
			assertArrayEquals(new float[] { 0, 0, 0, 0, 5, 6, 7, 0, 1, 2, 3, 4 }, IDirect3DDevice.vertexConstants);
			assertEquals(0, IDirect3DDevice.pixelConstants.length);
			// A float2 setter used on a float4 parameter throws ShaderException.
			assertThrows(ShaderException.class, () -> program.setFloat2Pair(param, 1, 2));
		} finally {
			memory.freeMemory(scratch);
		}
	}
}
