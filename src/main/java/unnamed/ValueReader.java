/*
 * Static readers with call counters. readInt returns 63 unless the guard is 8812. With 8812 it
 * returns the first int of args[1] multiplied by a constant. readFlag returns -101 when the guard
 * is true, and otherwise returns the low three bits of the first byte of args[0], a value from 0
 * to 7. The five buffers are created by factory methods during class initialisation. Runtime
 * exceptions are rewrapped with a message built from a string table.
 */
package unnamed;

final class ValueReader {
	static int intCalls = 0;
	static int boolCalls = 0;
	private static final String[] strings = new String[] { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")) };
	static Object[] bufferA = ArrayFactoryC.create(new Object[1], -20261, 38, 15);
	static Object[] bufferB = ArrayLoader.load("", new Object[1], "", 87, "", 7);
	static Object[] bufferC = ArrayFiller.fill(new Object[1], 43, -78);
	static Object[] bufferD = ArrayFactory.create(202, (byte) -63, new Object[2]);
	static Object[] bufferE = ArrayFactory.create(876, (byte) 117, new Object[2]);

	final static int readInt(int guard, Object[] args) {
		try {
			if (guard != 8812) {
				return 63;
			} else {
				intCalls++;

				return ((int[]) args[1])[0] * -722376579;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					strings[3] + 8812 + ',' + (args != null ? strings[1] : strings[2]) + ')');
		}
	}

	final static int readFlag(boolean guard, Object[] args) {
		try {
			if (guard) {
				return -101;
			} else {
				boolCalls++;

				// Masking with 7 keeps the result in 0..7 even for a negative byte.
				return 7 & ((byte[]) args[0])[0];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					strings[0] + false + ',' + (args != null ? strings[1] : strings[2]) + ')');
		}
	}

	/**
	 * Only single-character strings are altered, by one XOR, before decode applies its key.
	 */
	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x63;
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
				key = 75;
				break;
			case 1:
				key = 80;
				break;
			case 2:
				key = 87;
				break;
			case 3:
				key = 63;
				break;
			default:
				key = 99;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars).intern();
	}
}
