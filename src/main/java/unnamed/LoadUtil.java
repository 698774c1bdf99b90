package unnamed;

final class LoadUtil {

	static final Object[] load(int id, boolean marker, Object[] rec, boolean flag) {
		return rec;
	}
}
