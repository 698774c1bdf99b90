package unnamed;

final class CounterHolder {

	/** Runs of the interpreter, counted down. */
	static int count;
}
