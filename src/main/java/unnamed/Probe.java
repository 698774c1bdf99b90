package unnamed;

final class Probe {

	/** Whether the resource {@code id} of the table is there. */
	static final boolean check(byte marker, int a, Object[] table, int id) {
		// An id outside the table throws instead of returning false.
		return table[id] != null;
	}
}
