package unnamed;

final class MatrixTables {

	static final Object[] create(int id, boolean marker, int a, Object[] rec) {
		return rec;
	}
}
