package unnamed;

/** Static-record allocator: hands back the record it is given. */
final class BufferTables {
	static final Object[] create(Object[] rec, int a, byte marker, int b) {
		return rec;
	}
}
