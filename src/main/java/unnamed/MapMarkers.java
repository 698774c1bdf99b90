package unnamed;

final class MapMarkers {

	/** Fills a marker record: its id, its queue node, and its tile and screen positions (slot 2). */
	static final Object[] create(Object[] rec, int marker, int markerId) {
		rec[0] = markerId;
		// The queue node refers back to this record.
		rec[1] = new QueueNode(rec);
		rec[2] = new int[6];
		return rec;
	}
}
