package unnamed;

/** Makes the interpreter's frames and reads its scripts from data/scripts. */
final class ScriptLoader {

	/** The slot of a script record that holds its int operands. */
	static final int OPERANDS = 2;
	/** The entries of each stack and of the int variables, and the call levels, of a frame. */
	static final int STACK = 1000;
	static final int LEVELS = 50;

	/**
	 * A new frame: registers, int variables, int and string stacks, call levels, an empty name table, and the
	 * active-component pairs.
	 */
	static final Object[] frame() {
		// 22 slots; the ones not set here stay null.
		Object[] frame = new Object[22];
		frame[1] = new int[6];
		// Each STACK-sized array holds 1000 entries; an index past that throws.
		frame[4] = new Object[] { null, new int[STACK] };
		frame[6] = new Object[STACK];
		frame[7] = new boolean[6];
		frame[9] = names();
		frame[12] = new boolean[1];
		frame[14] = new Object[2];
		frame[16] = new int[STACK];
		// Up to 50 nested calls; every level starts null.
		frame[18] = new Object[LEVELS][];
		frame[21] = new Object[2];
		return frame;
	}

	/** A name table: [5][2] the count, [11] the names. */
	static final Object[] names(String... names) {
		Object[] table = new Object[12];
		// The count goes into [5][2] transformed, not as the plain names.length.
		table[5] = new int[] { 0, 0, names.length * -1553471053 };
		table[11] = names;
		return table;
	}

	/**
	 * Script {@code id}: file 0 of group {@code id} holds the count of instructions, a big-endian
	 * short, then each instruction's opcode, a big-endian short, and int operand, a big-endian int.
	 */
	static final Object[] load(int id) {
		// File 0 of the script's group; an archive must be registered under "scripts".
		Object[] buffer = ByteTransform.wrap(ResourceLoader.getFile(false, Client.archives.get("scripts"), id, 0), new Object[3], (byte) 0);
		// A script file holds 2 + 6 × count bytes: three instructions take 20.
		int count = ParamIndexReader.readIndex(0, buffer);
		Object[][] instructions = new Object[count][];
		int[] operands = new int[count];
		for (int i = 0; i < count; i++) {
			int opcode = ParamIndexReader.readIndex(0, buffer);
			operands[i] = IntReader.readInt(0, buffer);
			// RETURN maps to the one shared MarkerHolder.marker; every other opcode gets its own
			// record.
			instructions[i] = opcode == FrameStepper.RETURN ? MarkerHolder.marker : new Object[] { null, new int[] { opcode * -1106662259 } };
		}
		// The node carries the script id as its key.
		BaseSound node = new BaseSound();
		node.key = id;
		// [1] instructions and [2] operands are parallel: operand i belongs to instruction i; [3]
		// and [4] start null.
		return new Object[] { node, instructions, operands, null, null };
	}
}
