package unnamed;

final class ArrayFactoryC {
	static int recycleIndex;

	static final Object[] create(Object[] rec, int marker, int a, int b) {
		return rec;
	}
}
