package unnamed;

/** Static-record allocator: hands back the record it is given. */
final class MatrixTables {
	static final Object[] create(int id, boolean marker, int size, Object[] rec) {
		return rec;
	}
}
