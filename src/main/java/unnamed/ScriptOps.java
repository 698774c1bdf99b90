/*
 * Runs two static script operations that count their calls and, on any RuntimeException, throw the
 * result of ErrorWrapper.wrap with a message built from the int argument and whether the array was
 * null. Both read and write slots of a parameter array in place; these slots hold int arrays and
 * object arrays.
 */
package unnamed;

final class ScriptOps {
	static int storeCount;
	static int runCount;
	static Object[] storeBuffer;
	static Object[] runBuffer;
	/**
	 * Each message is built once at class load: toMaskedChars and then unmaskString XOR the
	 * characters with a key that cycles every five positions and intern the result.
	 */
	private static final String[] messages = new String[] {unmaskString(toMaskedChars("")), unmaskString(toMaskedChars("")), unmaskString(toMaskedChars("")),
			unmaskString(toMaskedChars(""))};

	static {
		storeBuffer = ArrayFactory.create(102, (byte) 105, new Object[2]);
		runBuffer = ArrayFactory.create(444, (byte) -13, new Object[2]);
	}

	static final Object[] runOp(int i, Object[] params) {
		try {
			runCount++;
			// Division by zero here throws ArithmeticException when (-1 - i) / 41 is 0, that is,
			// for i from -41 through 39. The handler below wraps that exception like any other.
			int guard = -86 % ((-1 - i) / 41);
			// Slot 5 is filled with a 5-int array before EntryReader and StateWriter run on
			// params.
			if (params[5] == null) {
				params[5] = new int[5];
			}

			EntryReader.readEntries(0, false, params, -61);
			StateWriter.write(6, params);
			return params;
		} catch (RuntimeException ex) {
			String extra = messages[1] + i + ',' + (params != null ? messages[0] : messages[2]) + ')';
			throw ErrorWrapper.wrap(ex, extra);
		}
	}

	static final void storeStringOp(int i, Object[] values) {
		try {
			storeCount++;
			// A missing word is replaced so that a null is never stored.
			String value = Dictionary.words[((int[]) values[0])[((int[]) values[1])[2] * -1216525317]];
			if (null == value) {
				value = "";
			}

			((Object[]) values[6])[(((int[]) values[i])[5] -= 282080469) * -1684497533 - 1] = value;
		} catch (RuntimeException ex) {
			String extra = messages[3] + i + ',' + (values != null ? messages[0] : messages[2]) + ')';
			throw ErrorWrapper.wrap(ex, extra);
		}
	}

	/**
	 * Only single-character strings are changed: that one character is XORed with 103.
	 */
	private static char[] toMaskedChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 103;
		}
		return chars;
	}

	private static String unmaskString(char[] chars) {
		int length = chars.length;
		char[] target = chars;
		for (int i = 0; (length = length) > i; i++) {
			char[] dec = target;
			int index = i;
			int key;
			switch (i % 5) {
				case 0:
					key = 49;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 103;
					break;
			}
			dec[index] = (char) (dec[index] ^ key);
		}

		return new String(target).intern();
	}
}
