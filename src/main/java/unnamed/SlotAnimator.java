package unnamed;

final class SlotAnimator {

	/**
	 * Ages and moves each particle of an emitter by deltaMs, then, unless the emitter is stopped, spawns one
	 * particle at the emitter's position, rising.
	 */
	static final void step(int marker, Object[] emitter, Renderer renderer, long now, int deltaMs, boolean flag) {
		// The loop stops at the first null the list hands back.
		LinkedList slots = (LinkedList) emitter[0];
		for (Slot slot = (Slot) slots.pollFirst(); slot != null; slot = (Slot) slots.removeLast())
			slot.update(now, deltaMs);
		// emitter[5][0] is the stopped flag; while it is set, nothing spawns.
		if (!((boolean[]) emitter[5])[0]) {
			int[] transform = (int[]) ((Object[]) emitter[4])[0];
			// The position is read from transform slots 4, 6 and 5, in that order; the y velocity
			// of -1024 makes the particle rise.
			new Slot(emitter, transform[4] * 2064204601, transform[6] * 766926679, transform[5] * 837922603, 0, -1024, 0,
					65536, 1000, 0xFF808080, 0, 0, false, true);
		}
	}
}
