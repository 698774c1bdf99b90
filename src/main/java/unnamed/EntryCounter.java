package unnamed;

final class EntryCounter {

	/** The entries of the list that are set. */
	static final int count(Object[] list, int marker) {
		int count = 0;
		for (Object entry : list)
			if (entry != null)
				count++;
		return count;
	}
}
