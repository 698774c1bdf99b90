/*
 * Gives an emitter's null slots 4 and 8 each a record of twelve ints; filled slots stay.
 */
package unnamed;

final class SlotState {

	static int offset;

	static final void sync(Object[] emitter, boolean flag) {
		if (emitter[4] == null)
			emitter[4] = new Object[] { new int[12] };
		if (emitter[8] == null)
			emitter[8] = new Object[] { new int[12] };
	}
}
