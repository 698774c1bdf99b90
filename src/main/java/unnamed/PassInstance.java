package unnamed;

final class PassInstance {

	/** The pass record of a GL state: {@code rec[1]} is the state. */
	static final Object[] create(int marker, Object[] rec, Object[] gl) {
		rec[1] = gl;
		return rec;
	}
}
