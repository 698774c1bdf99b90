package unnamed;

final class SlotLookup {

	/** The vertex register of a parameter in the bound program; below 0 when it has none. */
	static final int vertexSlotOf(int marker, Object[] descriptor) {
		// Same as pixelSlotOf, but reads descriptor[8]; both index by ParamBinder.program.
		return ((int[]) descriptor[8])[ParamBinder.program];
	}
}
