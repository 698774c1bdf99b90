package unnamed;

final class Loader {

	/**
	 * The arguments of a hook, popped from the frame's stacks as its signature says: a string for
	 * each 's', an int for each other character.
	 */
	static final Object load(Object[] frame, String signature, boolean marker) {
		int[] registers = (int[]) frame[1];
		Object[] args = new Object[signature.length()];
		// Pops run last to first, so the arguments end up in signature order, with the last
		// character's value on top. Strings come from frame[6], whose depth is registers[5], and
		// ints from frame[16].
		for (int i = args.length - 1; i >= 0; i--)
			if (signature.charAt(i) == 's')
				args[i] = ((Object[]) frame[6])[(registers[5] -= -282080469) * -1684497533];
			else
				args[i] = ((int[]) frame[16])[(registers[4] -= -683687905) * -1983923233];
		return args;
	}
}
