package unnamed;

final class FlagHolder {

	/** Traces each instruction that the interpreter runs. */
	static boolean flag;
}
