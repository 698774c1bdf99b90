package unnamed;

final class MatrixTables {

	static final Object[] create(int id, boolean marker, int size, Object[] rec) {
		return rec;
	}
}
