package unnamed;

final class EntryReader {

	static final void readEntries(int a, boolean marker, Object[] rec, int b) {
	}
}
