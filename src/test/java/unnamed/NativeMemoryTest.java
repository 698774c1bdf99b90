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
		owner[23] = new NativeHeap();
		Object[] request = new Object[11];
		request[0] = owner;
		NativeMemory.allocateHeap(10, true, request);
		assertEquals(40, ((Buffer) request[3]).getSize());
		assertTrue(request[10] instanceof Stream);
	}
}
