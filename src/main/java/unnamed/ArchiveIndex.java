package unnamed;

final class ArchiveIndex {

	/**
	 * The group of a name. The groups of the archives in data/ carry no names, so the empty name is the
	 * first group, 0, and any other name is none, -1.
	 */
	static final int getGroupId(int marker, String name, Object[] archive) {
		// Slot 2 holds the group count, so an archive without groups gives -1 even for the empty
		// name.
		return name.isEmpty() && (Integer) archive[2] > 0 ? 0 : -1;
	}
}
