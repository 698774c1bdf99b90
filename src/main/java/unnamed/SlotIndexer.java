package unnamed;

/** The shader-slot index record, set up once. */
final class SlotIndexer {
	static Object[] slots;

	static final void setup(int a, int b, Object[] rec) {
		slots = rec;
	}

	/** The pixel register of a parameter in the bound program; below 0 when it has none. */
	static final int pixelSlotOf(Object[] descriptor, byte marker) {
		return ((int[]) descriptor[6])[ParamBinder.program];
	}
}
