package unnamed;

final class SlotDrawer {

	/** Moves each particle of an emitter and collides it with the scene; those kept join the draw list. */
	static final void draw(Object[] scene, long time, byte marker, Object[] emitter, Renderer renderer) {
		LinkedList slots = (LinkedList) emitter[0];
		// The loop ends at the first null the list yields; marker is never read.
		for (Slot slot = (Slot) slots.pollFirst(); slot != null; slot = (Slot) slots.removeLast())
			slot.moveAndCollide(scene, renderer, time);
	}
}
