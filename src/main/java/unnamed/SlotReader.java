/*
 * Static helpers with call and error counters. checkValue returns true for any guard other than
 * -1. For -1 it counts an error and returns a comparison on Game.activeCount. readArray reads an
 * int array from the first argument and, when a flag cell in that argument is set, fills one entry
 * per slot from Game.readSlot. Runtime exceptions are rewrapped with the arguments appended, using
 * a string table built at class initialisation.
 */
package unnamed;

final class SlotReader {
	static int callCount = 0;
	static int errorCount = 0;
	private static final String[] strings = new String[] { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };
	static Object[] slots = ArrayFiller.fill(new Object[1], 105, -85);
	static int seed = 1283508841;
	static int counter = 0;
	static int flags = 0;

	final static boolean checkValue(int guard) {
		try {
			if (guard != -1) {
				return true;
			} else {
				++errorCount;
				return ~(-1410003643 * Game.activeCount) < -1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					strings[0] + guard + ')');
		}
	}

	final static int[] readArray(boolean guard, int index, Object[] args) {
		try {
			callCount++;
			int[] values = ArrayReader.readInts(2, (Object[]) args[0], index);
			if (!guard) {
				readArray(false, 43, (Object[]) null);
			}
			// Returns the values as read unless the first boolean in element 4 of args[0] is set.
			if (!((boolean[]) ((Object[]) args[0])[4])[0]) {
				return values;
			}
			if (null != args && 12 == args.length) {
				ArrayFactory.prepare(-63, -86, null, (byte) -97);
			}
			// Each slot is prepared first and then filled from the read result. values must have
			// at least as many entries as there are slots.
			for (int slot = 0; SlotLayout.slotCount * -1942301663 > slot; slot++) {
				ArrayFactory.prepare(slot, index, args, (byte) -120);
				values[slot] = Game.readSlot(-110, 0, -1672566703 * SlotState.offset, args)[ResultSlot.index * -310424499];
			}
			return values;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					strings[3] + guard + ',' + index + ',' + (args != null ? strings[1] : strings[2]) + ')');
		}
	}

	/**
	 * Only single-character strings are altered, by one XOR, before decode applies its key.
	 */
	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x61;
		}
		return chars;
	}

	// XORs each character with a repeating five-value key.
	private static String decode(char[] chars) {
		int length = chars.length;
		for (int i = 0; i < length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 51;
				break;
			case 1:
				key = 112;
				break;
			case 2:
				key = 96;
				break;
			case 3:
				key = 14;
				break;
			default:
				key = 97;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars).intern();
	}
}
