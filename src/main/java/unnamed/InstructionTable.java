package unnamed;

/** The component tables of the interface groups, by group id (a component id is group << 16 | child). */
final class InstructionTable {
	static Object[][] entries;
}
