package unnamed;

final class PassChecker {

	/** Whether the slots for a pass were allocated. */
	static final boolean check(Object[] slots, int marker) {
		return slots != null;
	}
}
