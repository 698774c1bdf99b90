package unnamed;

final class ArrayFiller {

	static final Object[] fill(Object[] rec, int a, int b) {
		return rec;
	}
}
