package unnamed;

final class ParamBinder {
	/** The program whose registers the parameters use, the one bound last. */
	static int program;

	static final void bind(int program, byte marker, Object[] descriptor) {
		// Each bind replaces the last; only one program is current at a time.
		ParamBinder.program = program;
	}
}
