package unnamed;

final class ObjectFrameLoader {

	/** The component record of {@code id} (group << 16 | child). */
	static final Object[] load(int id, byte marker) {
		return (Object[]) InstructionTable.entries[id >> 16][id & 0xffff];
	}
}
