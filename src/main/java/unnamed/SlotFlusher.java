/*
 * Accepts a marker and a slot array and changes neither of them.
 */
package unnamed;

final class SlotFlusher {

	static final void flush(byte marker, Object[] slot) {
	}
}
