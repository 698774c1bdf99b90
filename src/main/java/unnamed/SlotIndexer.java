package unnamed;

final class SlotIndexer {

	/** The pixel register of a parameter in the bound program; below 0 when it has none. */
	static final int pixelSlotOf(Object[] descriptor, byte marker) {
		return ((int[]) descriptor[6])[ParamBinder.program];
	}
}
