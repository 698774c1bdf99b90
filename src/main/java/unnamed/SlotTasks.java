package unnamed;

final class SlotTasks {

	/** The entry that holds an emitter record in its actor's scene list. */
	static final Entry create(byte marker, Object[] emitter) {
		// Makes a new Entry on every call; marker is never read.
		return new Entry(emitter);
	}
}
