package unnamed;

final class NodeFactory {

	/** Fills an effector record for a source: its list node, identity, definition, position and direction. */
	static final Object[] create(int marker, Object[] source, Actor owner, Object[] rec) {
		// rec needs five slots: [0] direction floats, [1] its list node, [2] the source, [3]
		// position ints, [4] the definition.
		rec[1] = new ListNode(rec);
		rec[2] = source;
		// source[1] must be an int[] of at least three entries; its third gives the definition id.
		rec[4] = NodeDefinitions.get(marker, ((int[]) source[1])[2] * 798616535);
		rec[3] = new int[3];
		rec[0] = new float[2];
		return rec;
	}
}
