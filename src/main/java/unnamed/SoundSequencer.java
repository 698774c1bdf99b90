/*
 * Holds two static script operations that read from and write to an Object[] state whose slot 1
 * holds integer counters, and counts how often each one ran. executeSequence acts only for type
 * 7898: it takes two strings from slot 6, builds a queued entry sized for both and writes them
 * into it. storeValue writes ScriptGlobals.value into slot 16. Any runtime error is rethrown
 * wrapped with the call's arguments, using strings from the static table.
 */
package unnamed;

final class SoundSequencer extends BaseSound
{
	private static final String[] strings = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};
	static int callCount;
	static int storeCount;
	static Object[] buffer;
	static Queue helper = new Queue();

	/**
	 * input is ignored.
	 */
	SoundSequencer(Object[] input)
	{

	}

	/**
	 * Pops two strings from the script stack and writes them into a new queued entry.
	 */
	static final void executeSequence(int type, Object[] input)
	{
		try
		{
			if(type != 7898)
			{
				return;
			}

			callCount = callCount + 1;

			{
				// Both reads decrement the counter at input[1][5] before use, so the strings come
				// from successive positions, and the order of these two lines decides which one is
				// nameA.
				String nameA = (String) ((Object[]) input[6])[(((int[]) input[1])[5] -= -282080469) * -1684497533];
				String nameB = (String) ((Object[]) input[6])[-1684497533 * (((int[]) input[1])[5] -= -282080469)];
				Object[] entry = RecordLookup.lookup(PacketTypes.active, (Object[]) ClientState.slots[11], 4);

				// Space is reserved for the sum of both measured sizes before either string is
				// written.
				BitWriterUtil.write((Object[]) entry[2], true, StringSizer.measure(-7488, nameA) - -StringSizer.measure(-7488, nameB));

				ArrayFactoryD.put((byte) -74, nameA, (Object[]) entry[2]);
				ArrayFactoryD.put((byte) -55, nameB, (Object[]) entry[2]);
				SlotUpdater.apply(ClientState.slots, entry, 6);
			}

		}
		catch(RuntimeException ex)
		{
			// The message carries the type and whether input was null, never its contents.
			throw ErrorWrapper.wrap(ex, strings[1] + type + ',' + (input != null ? strings[2] : strings[0]) + ')');
		}
	}

	final static void storeValue(int index, Object[] input)
	{
		// The slot index comes from the counter at input[1][index], which is decremented first;
		// the store happens before storeCount is increased, so a failed store is not counted.
		try
		{
			{
				((int[]) input[16])[-1983923233 * (((int[]) input[1])[index] -= 683687905) - 1] = ScriptGlobals.value;
			}
			storeCount = storeCount + 1;

		}
		catch(RuntimeException ex)
		{
			throw ErrorWrapper.wrap(ex, strings[3] + index + ',' + (input != null ? strings[2] : strings[0]) + ')');
		}
	}

	private static char[] toChars(String text)
	{
		char[] chars = text.toCharArray();

		// Only a one-character string gets an extra XOR with 0x7d; longer strings pass through
		// unchanged.
		if(chars.length == 1)
		{
			chars[0] ^= 0x7d;
		}

		return chars;
	}

	// strings are stored XOR-masked with a five-character key
	private static String decode(char[] chars)
	{
		int length = chars.length;

		for(int i = 0; length > i; i++)
		{
			int key;

			switch(i % 5)
			{
				case 0:
					key = 85;
					break;
				case 1:
					key = 31;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 101;
					break;
				default:
					key = 125;
					break;
			}

			// The array is changed in place before the String is built.
			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars).intern();
	}
}
