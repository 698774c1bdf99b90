package unnamed;

/** Acts on a component: keeps the last component, value, text and kind handed to it. */
final class Dispatcher3 {
	static int component;
	static int value;
	static String text;
	static int kind;

	static final void dispatch(int packedId, int value, String text, int marker, int kind) {
		Dispatcher3.component = packedId;
		Dispatcher3.value = value;
		Dispatcher3.text = text;
		Dispatcher3.kind = kind;
	}
}
