package unnamed;

final class GroupPrefetcher {

	/** Loads group {@code group} of the archive. */
	static final void prefetch(byte marker, int file, Object[] archive, int group) {
		ResourceLoader.getFile(false, archive, group, file);
	}
}
