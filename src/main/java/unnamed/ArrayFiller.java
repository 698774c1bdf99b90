package unnamed;

/** Static-record allocator: hands back the record it is given. */
final class ArrayFiller {
	static final Object[] fill(Object[] rec, int a, int b) {
		return rec;
	}
}
