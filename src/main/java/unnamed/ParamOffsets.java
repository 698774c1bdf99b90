package unnamed;

final class ParamOffsets {

	/** The index of a program in its layout, -1 when it is not there. */
	static final int indexOf(byte marker, ConstantTarget program, Object[] layout) {
		Object[] programs = (Object[]) layout[0];
		// Compares by identity, not equals, so only the same program object matches.
		for (int i = 0; i < programs.length; i++)
			if (programs[i] == program)
				return i;
		return -1;
	}
}
