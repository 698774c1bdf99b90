/*
 * Sorts a String array in place by quicksort and applies every swap to a parallel int array, so
 * each value stays with its key. A null pivot sends every element left, while null keys facing a
 * non-null pivot stay right. Any RuntimeException is rewrapped through ErrorWrapper with a message
 * built from the static table and the call's arguments.
 */
package unnamed;

final class ParallelSorter {
	static int sortSeed;
	static int sortMagic;
	static int sortCalls;
	private static final String[] stringTable;

	static {
		sortSeed = 0;
		sortMagic = 1760451588;

		stringTable = new String[3];
		stringTable[0] = decodeString(decodeChars(""));
		stringTable[1] = decodeString(decodeChars(""));
		stringTable[2] = decodeString(decodeChars(""));
	}

	/**
	 * Sorts keys[lo..hi] inclusive, with hi passed before lo. salty only feeds the divisor check
	 * and the message: values -54 to 32 make divisor / 44 zero, while the recursive -128 and -90
	 * give 117 / 44 = 2 and 79 / 44 = 1.
	 */
	final static void quickSort(String[] keys, int[] values, byte salty, int hi, int lo) {
		try {
			sortCalls++;
			// the quotient is never used; a zero divisor throws
			int divisor = -11 - salty;
			int unusedModule = -71 / (divisor / 44);

			if (lo >= hi) return;
			// The middle element is swapped to hi so the scan below can run over lo..hi-1 without
			// touching the pivot.
			int mid = (hi + lo) / 2;
			int store = lo;
			String pivot = keys[mid];
			keys[mid] = keys[hi];
			keys[hi] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[hi];
			values[hi] = pivotValue;
			int scan = lo;

			while (scan < hi) {
				// equal keys alternate sides depending on the position's parity
				if (pivot == null || keys[scan] != null && keys[scan].compareTo(pivot) < (scan & 1)) {
					String tmp = keys[scan];
					keys[scan] = keys[store];
					keys[store] = tmp;
					int tmpValue = values[scan];
					values[scan] = values[store];
					values[store++] = tmpValue;
				}

				scan++;
			}

			// Puts the pivot at the boundary, so the recursion covers lo..store-1 and store+1..hi.
			keys[hi] = keys[store];
			keys[store] = pivot;
			values[hi] = values[store];
			values[store] = pivotValue;
			quickSort(keys, values, (byte) -128, store - 1, lo);
			quickSort(keys, values, (byte) -90, hi, store + 1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					stringTable[1]
							+ (keys != null ? stringTable[2] : stringTable[0])
							+ ','
							+ (values != null ? stringTable[2] : stringTable[0])
							+ ',' + salty + ',' + hi + ',' + lo + ')');
		}
	}

	private static char[] decodeChars(String encoded) {
		char[] chars = encoded.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 0x18);
		}
		return chars;
	}

	/**
	 * XORs each char with a key cycling every five positions and interns the result; decodeChars
	 * first applies 0x18 to one-char input.
	 */
	private static String decodeString(char[] chars) {
		int length = chars.length;
		for (int pos = 0; length > pos; pos++) {
			char[] buf = chars;
			int slot = pos;
			char ch = buf[slot];
			char key;
			switch (pos % 5) {
			case 0:
				key = 126;
				break;
			case 1:
				key = 34;
				break;
			case 2:
				key = 68;
				break;
			case 3:
				key = 90;
				break;
			default:
				key = 24;
			}
			buf[slot] = (char) (ch ^ key);
		}
		return new String(chars).intern();
	}
}
