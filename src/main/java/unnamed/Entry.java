package unnamed;

/** An emitter record in an actor's scene list. */
class Entry extends Task {
	Object[] data;

	Entry(Object[] data) {
		this.data = data;
	}
}
