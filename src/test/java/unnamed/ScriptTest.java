/*
 * Drives the script interpreter through hand-built scripts and checks the stack, the frame and the
 * globals that opcodes change. It also checks smaller helpers that map codes, decode hook
 * arguments and place the camera. script builds the instruction and operand arrays that a frame
 * runs, and run executes one script on a frame from ScriptLoader and returns a copy of the values
 * left on its int stack. Static inputs such as Dictionary.words are set by each test before the
 * run.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ScriptTest {

	/** A script of {@code { opcode, operand }} pairs, with the key 7. */
	static Object[] script(int... code) {
		// Each opcode-operand pair gives one instruction and one operand, so integer halving drops
		// an odd trailing opcode.
		Object[][] instructions = new Object[code.length / 2][];
		int[] operands = new int[code.length / 2];
		for (int i = 0; i < instructions.length; i++) {
			// RETURN becomes the shared MarkerHolder.marker. Any other opcode is wrapped in an
			// array whose second slot holds the opcode times a constant.
			instructions[i] = code[2 * i] == FrameStepper.RETURN ? MarkerHolder.marker
					: new Object[] { null, new int[] { code[2 * i] * -1106662259 } };
			operands[i] = code[2 * i + 1];
		}
		BaseSound node = new BaseSound();
		node.key = 7;
		// The key 7 is the first field of each logged failure line.
		return new Object[] { node, instructions, operands, null, null };
	}

	static int[] run(Object[] script, Object[] frame) {
		Interpreter.runFrame(1000, script, ScriptLoader.OPERANDS, frame);
		int[] registers = (int[]) frame[1];
		// The length comes from register 4, so the copy holds only the values still on the stack.
		return Arrays.copyOf((int[]) frame[16], registers[4] * -1983923233);
	}

	@Test
	void scriptPushesAndsOrsCallsAndReturns() {
		Client.openArchives();
		Dictionary.words = new String[] { null, "alpha", "beta", "gamma" };
		Config.entries[0] = new Object[] { new int[] { 77 } };
		InputValue.current = 555 * -1670051155;
		int[] properties = new int[48];
		properties[47] = 4242 * 1698897637;
		Object[] component = new Object[6];
		component[5] = properties;
		// Entry 1, slot 5 is the component whose property 47 holds 4242, the value
		// PUSH_COMPONENT_VALUE should push for 0x10005.
		InstructionTable.entries = new Object[][] { {}, { null, null, null, null, null, component } };
		Object[] frame = ScriptLoader.frame();
		frame[9] = ScriptLoader.names("alpha", "beta", "gamma");
		// The count is read before the run so that the last check can see it drop by one.
		int count = CounterHolder.count * 1738652333;

		// The expected stack traces as follows: 12 AND 10 = 8, and 8 OR 5 = 13. PUSH_WORD 2 gives
		// "beta", which is index 1 of the frame's names. Then come 77 from Config, 555 from
		// InputValue and 4242 from the component. The three ints before DISPATCH, the argument
		// before CALL and the 0x10005 before RUN_COMPONENT are all consumed.
		int[] stack = run(script(FrameStepper.PUSH_INT, 12, FrameStepper.PUSH_INT, 10, FrameStepper.AND, 0,
				FrameStepper.PUSH_INT, 5, FrameStepper.OR, 0,
				FrameStepper.PUSH_WORD, 2, FrameStepper.FIND_NAME, 0, FrameStepper.PUSH_SETTING, 0,
				FrameStepper.PUSH_INT, 9, FrameStepper.SET_EFFECT, 0, FrameStepper.PUSH_INPUT, 0,
				FrameStepper.PUSH_INT, 0x10005, FrameStepper.PUSH_COMPONENT_VALUE, 0, FrameStepper.PUSH_INT, 1,
				FrameStepper.PUSH_INT, 2, FrameStepper.PUSH_INT, 3, FrameStepper.DISPATCH, 0, FrameStepper.CALL, 2,
				FrameStepper.PUSH_INT, 0x10005, FrameStepper.RUN_COMPONENT, 0, FrameStepper.RETURN, 0), frame);

		assertArrayEquals(new int[] { 13, 1, 77, 555, 4242 }, stack);
		assertEquals(2, EffectSettings.level);
		assertEquals(1, ValueLookup.lookup((Object[]) GlobalState.values[29], 0));
		int[] registers = (int[]) frame[1];
		assertEquals(20, registers[2] * -1216525317);
		assertEquals(0, registers[1] * -125148343);
		assertEquals(0, registers[5] * -1684497533);
		assertEquals(count - 1, CounterHolder.count * 1738652333);
	}

	@Test
	void stringOpcodesPushWordsAndFindNames() {
		Dictionary.words = new String[] { null, "beta", "delta" };
		Object[] frame = ScriptLoader.frame();
		frame[9] = ScriptLoader.names("alpha", "beta");
		// Word 0 is null and "delta" is not among the names, so both lookups give -1, while "beta"
		// gives 1. PUSH_TEXT puts an empty string in frame slot 6, not on the int stack.
		int[] stack = run(script(FrameStepper.PUSH_WORD, 0, FrameStepper.FIND_NAME, 0, FrameStepper.PUSH_WORD, 2,
				FrameStepper.FIND_NAME, 0, FrameStepper.PUSH_WORD, 1, FrameStepper.FIND_NAME, 0, FrameStepper.PUSH_TEXT,
				0, FrameStepper.RETURN, 0), frame);
		assertArrayEquals(new int[] { -1, -1, 1 }, stack);
		assertEquals("", ((Object[]) frame[6])[0]);
	}

	@Test
	void twoStringsAreSentInAPacket() {
		Dictionary.words = new String[] { "ab", "c" };
		run(script(FrameStepper.PUSH_WORD, 0, FrameStepper.PUSH_WORD, 1, FrameStepper.SEND_STRINGS, 0,
				FrameStepper.RETURN, 0), ScriptLoader.frame());
		// The packet buffer sits in slot 2 of ClientState.slots[6]. The strings go out in pop
		// order, "c" before "ab", each one null-terminated. A leading 5 counts the five bytes that
		// follow, so the position ends at 6.
		Object[] buffer = (Object[]) ((Object[]) ClientState.slots[6])[2];
		assertEquals(6, ((int[]) buffer[1])[0] * 188347689);
		assertArrayEquals(new byte[] { 5, 'c', 0, 'a', 'b', 0 }, Arrays.copyOf((byte[]) buffer[0], 6));
	}

	@Test
	void failingScriptsAreLoggedWithTheirTrace() {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			Object[] frame = ScriptLoader.frame();
			// Without RETURN the script runs off its last instruction. The failure is logged, yet
			// the 5 it pushed can still be read.
			assertArrayEquals(new int[] { 5 }, run(script(FrameStepper.PUSH_INT, 5), frame));
			// Opcode 99 is unknown, so it also fails and is logged.
			run(script(FrameStepper.PUSH_INT, 5, 99, 0, FrameStepper.RETURN, 0), frame);
		} finally {
			System.setErr(err);
		}
		// Each line gives the script key, then a number that is 99 for the unknown opcode, then
		// the exception.
		String[] lines = log.toString().split("\\R");
		assertTrue(lines[0].startsWith("7 0 java.lang.ArrayIndexOutOfBoundsException"), lines[0]);
		assertTrue(lines[1].startsWith("7 99 java.lang.IllegalStateException"), lines[1]);
	}

	@Test
	void mapCodeAndGetFlag() {
		// Each code maps to a single bit except 20, which maps to 0.
		int[] codes = { 18, 82, 146, 210, 19, 85, 149, 211, 20 };
		int[] mapped = { 1, 2, 4, 8, 16, 32, 64, 128, 0 };
		for (int i = 0; i < codes.length; i++)
			assertEquals(mapped[i], StateTable.mapCode(codes[i], (byte) 4));
		// 0x3F800 has seven bits set from bit 11 upward, and the read gives 127.
		assertEquals(127, Dispatcher.getFlag(21, 0x3F800));
	}

	@Test
	void hookArgumentsAreDecoded() {
		Object[] component = new Object[43];
		component[42] = new boolean[3];
		// The bytes are a count of 3, tag 0 with the int 0x0000012C (300), tag 1 with the
		// null-terminated "hi", and tag 5. Tag 5 decodes to null and sets flag 2 of the component.
		// All eleven bytes are consumed.
		byte[] bytes = { 3, 0, 0, 0, 1, 44, 1, 'h', 'i', 0, 5 };
		Object[] buffer = ByteTransform.wrap(bytes, new Object[3], (byte) 0);
		assertArrayEquals(new Object[] { 300, "hi", null }, HookReader.read(component, buffer, -40));
		assertTrue(((boolean[]) component[42])[2]);
		assertEquals(bytes.length, ((int[]) buffer[1])[0] * 188347689);
		// A single zero byte, a count of 0, yields null rather than an empty array.
		assertNull(HookReader.read(component, ByteTransform.wrap(new byte[1], new Object[3], (byte) 0), -40));
	}

	@Test
	void cameraIsPlacedAroundItsTarget() {
		SampleConfig.ceiling = 256;
		Bootstrapper.floor = 512;
		ParamSetter.applyParams(1000, 384, 0, 0, 3000, 2000, 0, 1024);
		assertArrayEquals(new int[] { 2000, 1000, 1464, 0, 0 }, camera());
		ParamSetter.applyParams(1000, 384, 4096, 0, 3000, 2000, 2048, 1024);
		assertArrayEquals(new int[] { 3086, -86, 3000, 2048, 4096 }, camera());
	}

	/**
	 * Gathers camera x, y, z, pitch and yaw from their separate static holders so that one
	 * assertion checks all five.
	 */
	static int[] camera() {
		return new int[] { FrameEmitter.positionX * -336227613, OffsetConfig.positionY * -1265484461,
				ScaleConfig2.positionZ * -831727985, AngleState.pitch * -770500551, AngleOutput.yaw * 2137465505 };
	}
}
