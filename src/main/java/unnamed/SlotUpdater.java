package unnamed;

final class SlotUpdater {

	/** Queues the packet in the slot of the connection record. */
	static final void apply(Object[] connection, Object[] packet, int slot) {
		// Overwrites any packet already in that slot; slot must lie within the connection record.
		connection[slot] = packet;
	}
}
