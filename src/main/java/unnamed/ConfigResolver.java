package unnamed;

final class ConfigResolver {

	/**
	 * The triggers of a hook whose signature ends in 'Y': a count and that many ints, popped from
	 * the frame's int stack; null for other signatures.
	 */
	static final int[] resolve(byte marker, String signature, Object[] frame) {
		// Only the last character of the signature is checked.
		if (!signature.endsWith("Y"))
			return null;
		int[] stack = (int[]) frame[16];
		int[] registers = (int[]) frame[1];
		// The count is popped first, then the values, last pushed first, so filling from the end
		// keeps their push order.
		int[] triggers = new int[stack[(registers[4] -= -683687905) * -1983923233]];
		for (int i = triggers.length - 1; i >= 0; i--)
			triggers[i] = stack[(registers[4] -= -683687905) * -1983923233];
		return triggers;
	}
}
