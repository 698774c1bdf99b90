package unnamed;

/** The component records, by id group << 16 | child, from the groups' tables. */
final class ObjectFrameLoader {
	static final Object[] load(int id, byte marker) {
		// Example: id 0x30005 gives group 3, child 5. A negative id gives a negative group and
		// throws.
		return (Object[]) InstructionTable.entries[id >> 16][id & 0xFFFF];
	}
}
