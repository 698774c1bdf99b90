package unnamed;

final class TableLookup {

	/** The file of a one-file group: file 0 of group {@code id}, or null when absent. */
	static final byte[] lookupBytes(byte marker, Object[] archive, int id) {
		return ResourceLoader.getFile(false, archive, id, 0);
	}

	/** The definition record of {@code key} in a table of records. */
	static final Object[] lookup(int marker, int key, Object table) {
		// table must be an Object[] whose entries are records; a key out of range throws.
		return (Object[]) ((Object[]) table)[key];
	}
}
