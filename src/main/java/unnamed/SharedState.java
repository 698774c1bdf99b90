/*
 * Holds static records built at class load and a refresh routine that fills one of them. refresh
 * bumps two counters, looks up a record from ClientState.slots[11], and passes record[2] to
 * ByteEmitter and BitWriterUtil calls with values taken from several other classes. It then hands
 * the slots and the record to SlotUpdater. Any RuntimeException is rethrown through ErrorWrapper
 * with errorContext and the flag appended.
 */
package unnamed;

final class SharedState {
	static Object[] firstRecord;
	static Object[] secondRecord;
	static int updateCount;
	static Object[] thirdRecord;
	static Object[] fourthRecord;
	static EntryList entries;
	static Object[] singleRecord;
	/**
	 * Computed once at class load and used only as the message prefix in refresh.
	 */
	private static final String errorContext = xorDecode(toKeyChars(""));

	static {
		firstRecord = ArrayFactory.create(316, (byte) -76, new Object[2]);
		secondRecord = ArrayFactory.create(786, (byte) 119, new Object[2]);
		thirdRecord = ArrayFactory.create(556, (byte) -93, new Object[2]);
		fourthRecord = ArrayFactory.create(303, (byte) -83, new Object[2]);
		entries = new EntryList();
		singleRecord = MatrixTables.create(132, false, 0, new Object[1]);
	}

	static final void refresh(boolean flag) {
		try {
			// Both counters rise before any work, so they also count calls that then throw.
			updateCount++;
			RecordWriter.writeCount++;
			Object[] record = RecordLookup.lookup(LookupKeys.primaryKey, (Object[]) ClientState.slots[11], 4);
			ByteEmitter.writeByte(ModeState.current((byte) -126), (byte) -81, (Object[]) record[2]);
			BitWriterUtil.writeShort((Object[]) record[2], flag, ViewportSize.width * 1164086673);
			BitWriterUtil.writeShort((Object[]) record[2], true, ViewportLayout.height * -18108489);
			ByteEmitter.writeByte(RenderUtil.getValue(1, (Object[]) SlotTable.entries[30]), (byte) -99, (Object[]) record[2]);
			SlotUpdater.apply(ClientState.slots, record, 6);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, errorContext + flag + ')');
		}
	}

	private static char[] toKeyChars(String text) {
		char[] chars = text.toCharArray();
		// Only a one-character array is changed, by XOR with 'e'; longer or empty input passes
		// through unchanged.
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 'e');
		}

		return chars;
	}

	// Reverses the XOR obfuscation applied to string constants.
	private static String xorDecode(char[] chars) {
		// Each char is XORed in place with a key picked by its index mod 5, and the resulting
		// string is interned.
		int length = chars.length;
		char[] buffer = chars;

		for (int i = 0; length > i; i++) {
			char[] target = buffer;
			int index = i;
			final char current = buffer[i];
			char key;
			switch (i % 5) {
				case 0:
					key = 'z';
					break;
				case 1:
					key = '?';
					break;
				case 2:
					key = 24;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 'e';
			}

			target[index] = (char) (current ^ key);
		}

		return new String(buffer).intern();
	}
}
