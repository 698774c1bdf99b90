package unnamed;

final class ArrayFactory {

	static final Object[] create(int id, byte marker, Object[] rec) {
		return rec;
	}
}
