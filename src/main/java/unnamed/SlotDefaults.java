package unnamed;

final class SlotDefaults {

	/** Opaque: the defaults of a new emitter record are not shown; it keeps the slots the caller gave it. */
	static final void apply(Object[] emitter, int marker) {
	}
}
