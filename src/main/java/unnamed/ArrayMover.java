package unnamed;

/** Moves a value from a buffer record to a sink: keeps the last value moved. */
final class ArrayMover {
	static int value;

	static final void move(Object[] source, int marker, Object[] sink, int value) {
		// Only the value is kept; source and sink are left untouched.
		ArrayMover.value = value;
	}
}
