package unnamed;

final class SlotDefaults {

	/** Gives a new emitter record its current and previous transforms. */
	static final void apply(Object[] emitter, int marker) {
		emitter[4] = new Object[] { new int[12] };
		emitter[8] = new Object[] { new int[12] };
	}
}
