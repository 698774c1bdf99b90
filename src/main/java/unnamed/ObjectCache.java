/*
 * Static helpers that read from, copy within or clear shared object arrays, each counting its
 * calls in its own static counter. Every method catches any RuntimeException and rewraps it
 * through ErrorWrapper, with a message built from an encodedStrings entry and the arguments; array
 * arguments appear only as null or non-null. clearCache can set cacheArray to null, so readers of
 * that field can find it null.
 */
package unnamed;

final class ObjectCache {
	static Object[] slotArray;
	static Object[] cacheArray;
	static int slotCalls;
	static int queryCalls;
	static int copyCalls;
	static int clearCalls;
	
	private static final String[] encodedStrings = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};
	
	static {
		// Both arrays come from ArrayFactory during class initialization, so they exist before any
		// method here runs.
		slotArray = ArrayFactory.create(189, (byte) 112, new Object[2]);
		cacheArray = ArrayFactory.create(149, (byte) 112, new Object[2]);
	}
	
	static final Action getSlot(int slot, Object[] slots) {
		try {
			// Slots up to 68 return null before the counter is touched. Otherwise element 2 of
			// slots is cast to Action, so slot 69 returns slots[2].
			if (slot <= 68) return (Action)null;
			slotCalls++;
			if (slots == null) return null;
			return (Action)slots[2];
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[4] + slot + ',' + (slots != null ? encodedStrings[1] : encodedStrings[0]) + ')');
		}
	}
	
	static final void copyEntry(int slot, Object[] slots) {
		try {
			copyCalls++;
			Object[] copy = ObjectFrameLoader.load(((int[])slots[16])[- 1983923233 * (((int[])slots[slot])[4] -= -683687905)], (byte)10);
			((int[])slots[16])[(((int[])slots[1])[4] -= 683687905) * -1983923233 - 1] = -554129843 * ((int[])copy[5])[26];
		}
		catch (RuntimeException ex) {
			// The message is built only from the arguments, so the contents of slots never go into
			// it.
			throw ErrorWrapper.wrap(ex, encodedStrings[5] + slot + ',' + (slots != null ? encodedStrings[1] : encodedStrings[0]) + ')');
		}
	}
	
	static final void clearCache(Object[] slots, boolean clear) {
		try {
			ObjectCache.clearCalls++;
			if (clear) ObjectCache.cacheArray = (Object[])null;
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, ObjectCache.encodedStrings[2] + (slots != null ? ObjectCache.encodedStrings[1] : ObjectCache.encodedStrings[0]) + ',' + clear + ')');
		}
	}
	
	static final int queryCount(byte kind, Object[] slots) {
		try {
			// Kinds below 45 return 15 without counting. Otherwise the result is slots[9]'s
			// palette index, or 0 when that element is null.
			if (kind < 45) return 15;
			ObjectCache.queryCalls++;
			return slots[9] != null ? ((ModelRenderer)slots[9]).getPaletteIndex() : 0;
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, encodedStrings[3] + kind + ',' + (slots != null ? encodedStrings[1] : encodedStrings[0]) + ')');
		}
	}
	
	/**
	 * Single-character input gets an extra XOR with 48 before decodeString runs. Longer input
	 * passes through unchanged.
	 */
	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) chars[0] = (char) (chars[0] ^ 48);
		return chars;
	}
	
	// XORs each char with a key cycling over five values.
	private static String decodeString(char[] cs) {
		char[] carr = cs; int clen = carr.length;
		for (int i = 0; clen > i; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 12; break;
				case 1: key = 21; break;
				case 2: key = 37; break;
				case 3: key = 24; break;
				default: key = 48; break;
			}
			carr[i] = (char) (carr[i] ^ key);
		}
		return new String(carr).intern();
	}
}
