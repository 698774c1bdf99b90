package unnamed;

final class TableLookup {

	/** The file of a one-file group: file 0 of group {@code id}, or null when absent. */
	static final byte[] lookupBytes(byte marker, Object[] archive, int id) {
		return ResourceLoader.getFile(false, archive, id, 0);
	}
}
