/*
 * Static rendering helpers. One times a fixed batch of renderer calls; the others read ints from
 * slots[16] at positions kept in counters inside slots[1], and write results back to slots[16] or
 * to slots[6]. Each method counts its calls and rewraps any RuntimeException through ErrorWrapper,
 * giving array arguments only as null or non-null. The static initializer builds the four shared
 * tables before any method runs.
 */
package unnamed;

import java.awt.Canvas;

final class RenderBenchmark {
	static Object[] stringTable;
	static Object[] configData;
	static Object[] emptyArray;
	static Object[] renderTargets;
	static int loadCalls;
	static int renderCalls;
	static int benchmarkCalls;
	static int combineCalls;
	
	private static final String[] encodedStrings = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};
	
	static {
		stringTable = ArrayFactory.create(110, (byte) -55, new Object[2]);
		configData = ArrayFiller.fill(new Object[1], 16, -54);
		emptyArray = new Object[0];
		renderTargets = LoadUtil.load(34, false, new Object[2], true);
	}
	
	static final int benchmarkFrames(int count) {
		try {
			RenderBenchmark.benchmarkCalls++;
			Renderer renderer = RenderState.renderer;
			boolean created = false;
			// When the config entry's value is nonzero, a separate 100x100 Canvas and a new
			// renderer on it are used instead of RenderState.renderer. Only in that case does the
			// final c(65) call happen.
			if (!(0 == RenderUtil.getValue(1, (Object[])Config.entries[39]))) {
				Canvas canvas = new Canvas();
				canvas.setSize(100, 100);
				created = true;
				renderer = Rasterizer2.create(0, null, 0, 1, null, canvas);
			}
			// ~i is greater than -10001 exactly while i is below 10000, so the loop runs 10000
			// times between the two Clock.now readings. Their difference is cast to int.
			long start = Clock.now((byte) -85);
			for (int i = 0; -10001 < ~i; i++) renderer.a(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
			if (count >= -15) combineOperands(null, -23);
			int elapsed = (int) (Clock.now((byte) -57) - start);
			renderer.r(0, 0, 100, 100, -16777216, 1);
			if (created) renderer.c(65);
			return elapsed;
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[5] + count + ')');
		}
	}
	
	static final void renderPass(boolean flag, Object[] slots) {
		try {
			RenderBenchmark.renderCalls++;
			int val = ((int[])slots[16])[- 1983923233 * (((int[])slots[1])[4] -= -683687905)];
			Object[] frame = ObjectFrameLoader.load(val, (byte)10);
			// A shift count of -661860336 keeps only its low five bits in Java, so val is shifted
			// right by 16 to pick the table row.
			Object[] table = InstructionTable.entries[val >> -661860336];
			ArrayCopier.copy(table, frame, slots, 4);
			if (!flag) renderPass(false, null);
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[3] + flag + ',' + (slots != null ? encodedStrings[2] : encodedStrings[0]) + ')');
		}
	}
	
	static final void combineOperands(Object[] slots, int operand) {
		try {
			RenderBenchmark.combineCalls++;
			((int[])slots[1])[4] -= -1367375810;
			// first and second are adjacent ints of slots[16] at the position given by the counter
			// in slots[1][4]. Their bitwise OR is written back into slots[16] after the counter
			// moves again.
			int first = ((int[])slots[16])[-1983923233 * ((int[])slots[1])[4]];
			if (operand != -10001) ((byte[])((Object[])RenderBenchmark.stringTable[1])[24])[0] = -39;
			int second = ((int[])slots[16])[-1983923233 * ((int[])slots[1])[4] + 1];
			((int[])slots[16])[-1 + (((int[])slots[1])[4] -= 683687905) * -1983923233] = first | second;
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[1] + (slots != null ? encodedStrings[2] : encodedStrings[0]) + ',' + operand + ')');
		}
	}
	
	static final void loadString(int index, Object[] slots) {
		try {
			RenderBenchmark.loadCalls++;
			int ratio = 97 / ((20 - index) / 36);
			Object[] entry = ObjectLookup.lookup(126, ((int[])slots[16])[-1983923233 * (((int[])slots[1])[4] -= -683687905)]);
			// text starts as an empty string and is replaced only when both the lookup result and
			// its element 4 are non-null, so slots[6] never receives null from here.
			String text = "";
			if (null != entry && null != entry[4]) text = (String) entry[4];
			((Object[])slots[6])[(((int[])slots[1])[5] -= 282080469) * -1684497533 - 1] = text;
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[4] + index + ',' + (slots != null ? encodedStrings[2] : encodedStrings[0]) + ')');
		}
	}
	
	/**
	 * Single-character input gets an extra XOR with 43 before decodeString runs. Other lengths
	 * pass through unchanged.
	 */
	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] = (char) (chars[0] ^ 43);
		return chars;
	}
	
	// XORs each char with a key cycling over five values.
	private static String decodeString(char[] cs) {
		char[] carr = cs; int clen = carr.length;
		for (int i = 0; clen > i; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 124; break;
				case 1: key = 48; break;
				case 2: key = 117; break;
				case 3: key = 84; break;
				default: key = 43; break;
			}
			carr[i] = (char) (carr[i] ^ key);
		}
		return new String(carr).intern();
	}
}
