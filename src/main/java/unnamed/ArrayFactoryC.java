package unnamed;

/** Static-record allocator: hands back the record it is given. */
final class ArrayFactoryC {
	static final Object[] create(Object[] rec, int marker, int a, int b) {
		return rec;
	}
}
