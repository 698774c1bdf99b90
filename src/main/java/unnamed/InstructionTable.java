package unnamed;

final class InstructionTable {

	/** The components of each group, by group id (a component id is group << 16 | child). */
	static Object[][] entries;
}
