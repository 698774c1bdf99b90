/*
 * Carries out two steps of an interpreter over a state array whose slot 1 holds an int array of
 * positions and whose slot 16 holds an int value stack. Positions are kept multiplied by a fixed
 * constant and multiplied back on each use, so each adjustment subtracts a constant rather than a
 * plain count. stepBitwiseAnd combines two stack values, and processSlot reads three and hands
 * them to Dispatcher3. Runtime failures are rethrown through ErrorWrapper with the arguments in
 * the message.
 */
package unnamed;

final class ScriptRunner {
	static final void stepBitwiseAnd(Object[] state, int slot) {
		try {
			((int[]) state[1])[4] -= -1367375810;
			tickCount++;
			// Reads the two entries starting at the adjusted position in state[1][4]; their AND
			// overwrites the entry just below the position left in state[1][slot] after its own
			// adjustment.
			int left =
					((int[]) state[16])[((int[]) state[1])[4] * -1983923233];
			int right =
					((int[]) state[16])[-1983923233 * ((int[]) state[1])[4] + 1];
			((int[]) state[16])[-1 +
							   -1983923233 * (((int[]) state[1])[slot] -=
												 683687905)] = left & right;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					strings[3] + ((state != null) ? strings[0] : strings[1]) +
							',' + slot + ')');
		}
	}

	static final void processSlot(int guard, Object[] state) {
		try {
			callCount++;
			((int[]) state[1])[4] -= -2051063715;
			// Reads three adjacent stack entries from the adjusted position.
			int high =
					((int[]) state[16])[-1983923233 * ((int[]) state[1])[4]];
			int low =
					((int[]) state[16])[1 +
									   -1983923233 * ((int[]) state[1])[4]];
			int extra =
					((int[]) state[16])[2 +
									   -1983923233 * ((int[]) state[1])[4]];
			// The shift count masks to 16, so high fills the upper half and low is ORed in, e.g.
			// high 2 and low 5 give 131077; dispatch runs before the guard check, so it happens
			// even when that check then throws.
			Dispatcher3.dispatch(low | high << -47420976, extra, "", -125, 3);
			// Throws when the guard is in 26..86; the exception is wrapped below.
			int guardCheck = -78 / ((guard - 26) / 61);
		} catch (RuntimeException e) {
			// Wraps the ArithmeticException from the guard division, where guard 0 gives -26/61 =
			// 0 as the divisor while guard 87 gives 61/61 = 1, as well as failures reading state.
			throw ErrorWrapper.wrap(e,
					strings[2] + guard + ',' +
							((state != null) ? strings[0] : strings[1]) +
							')');
		}
	}

	private static char[] decodeChars(String str) {
		char[] array = str.toCharArray();
		if (array.length == 1) {
			int key = 84;
			array[0] = (char) (array[0] ^ key);
		}
		return array;
	}

	private static String decodeString(char[] array) {
		for (int i = 0, length = array.length; i < length; ++i) {
			char[] target = array;
			int index = i;
			char c = target[index];
			char key;
			switch (i % 5) {
				case 0 -> key = 6;
				case 1 -> key = 99;
				case 2 -> key = 55;
				case 3 -> key = 31;
				default -> key = 84;
			}
			target[index] = (char) (c ^ key);
		}
		return new String(array).intern();
	}

	/**
	 * Counts processSlot calls.
	 */
	static int callCount = 0;
	/**
	 * Counts stepBitwiseAnd calls.
	 */
	static int tickCount = 0;
	static Object[] frames = MatrixTables.create(18, false, 3, new Object[1]);
	static int index = 0;
	private static final String[] strings =
			new String[] {decodeString(decodeChars("")),
						  decodeString(decodeChars("")),
						  decodeString(decodeChars("")),
						  decodeString(decodeChars(""))};
}
