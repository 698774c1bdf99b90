package unnamed;

/** Static-record allocator: hands back the record it is given. */
final class LoadUtil {
	static final Object[] load(int id, boolean marker, Object[] rec, boolean flag) {
		return rec;
	}
}
