package unnamed;

final class FlatFilePrefetcher {

	/** Loads group {@code id} of the archive. */
	static final void prefetch(byte marker, Object[] archive, int id) {
		// Reads file 0 of the group. The bytes that come back are not kept.
		ResourceLoader.getFile(false, archive, id, 0);
	}
}
