package unnamed;

final class Dispatcher3 {

	/** Acts on the component {@code packedId} with {@code value}. */
	static final void dispatch(int packedId, int value, String text, int marker, int kind) {
	}
}
