package unnamed;

/** The shader-slot index record, set up once. */
final class SlotIndexer {
	static Object[] slots;

	static final void setup(int a, int b, Object[] rec) {
		slots = rec;
	}
}
