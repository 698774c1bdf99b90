package unnamed;

final class StateFinalizer {

	static final void apply(Object[] frame, int marker) {
	}
}
