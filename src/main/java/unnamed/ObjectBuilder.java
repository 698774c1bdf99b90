package unnamed;

/** Builds the information record of a renderer. */
final class ObjectBuilder {
	static final Object[] a(int a, int b, String name, Object[] record, long c, int d, String version) {
		return record;
	}
}
