package unnamed;

/** A map marker record in the map's render queue. */
class QueueNode extends BaseSound {
	Object[] entry;

	QueueNode(Object[] entry) {
		this.entry = entry;
	}
}
