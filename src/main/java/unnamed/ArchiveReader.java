package unnamed;

final class ArchiveReader {

	/** Whether {@code text} is a decimal number. */
	static final boolean isValid(String text, int marker) {
		// The empty string holds no digit, so it is not a number.
		if (text.isEmpty())
			return false;
		// Only ASCII 0 to 9 count: a sign, a space or a decimal point fails.
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) < '0' || text.charAt(i) > '9')
				return false;
		return true;
	}

	/** The ids of the files of a group, 0 … n−1; null when the group is absent. */
	static final int[] getFileIds(Object[] archive, int group, int marker) {
		// Ids are taken as dense from 0, so counting stops at the first absent file and files
		// after a gap are never listed.
		int count = 0;
		while (ResourceLoader.getFile(false, archive, group, count) != null)
			count++;
		// A group with no file 0 gives null, not an empty array.
		if (count == 0)
			return null;
		int[] ids = new int[count];
		for (int i = 0; i < count; i++)
			ids[i] = i;
		return ids;
	}
}
