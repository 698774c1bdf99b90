/*
 * Covers two paths: carving a heap buffer and a stream over it out of an owner array, and a short
 * script that stores an int variable into the frame.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jaclib.memory.Buffer;
import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeap;

class NativeMemoryTest {

	@Test
	void allocatesAHeapBufferOfFourBytesAnEntryAndAStreamOnIt() {
		Object[] owner = new Object[24];
		// The owner keeps its NativeHeap in slot 23, and the request points at the owner from slot
		// 0.
		owner[23] = new NativeHeap();
		Object[] request = new Object[11];
		request[0] = owner;
		NativeMemory.allocateHeap(10, true, request);
		// Ten entries of four bytes each give 40 bytes.
		assertEquals(40, ((Buffer) request[3]).getSize());
		assertTrue(request[10] instanceof Stream);
	}

	@Test
	void aScriptSetsAnIntVariable() {
		Object[] frame = ScriptLoader.frame();
		// The script pushes 3 and then 99, and SET_VARIABLE takes them as index and value, which
		// leaves the stack empty.
		int[] stack = ScriptTest.run(ScriptTest.script(FrameStepper.PUSH_INT, 3, FrameStepper.PUSH_INT, 99,
				FrameStepper.SET_VARIABLE, 0, FrameStepper.RETURN, 0), frame);
		assertEquals(0, stack.length);
		assertEquals(99, ((int[]) ((Object[]) frame[4])[1])[3]);
	}
}
