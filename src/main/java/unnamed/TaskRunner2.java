/*
 * A Runnable that stores an argument array when it is built. Each run adds one to runCount and
 * passes that array to TaskHandler.handle. Failures are rethrown through ErrorWrapper, using
 * message strings that are decoded once from the messages table.
 */
package unnamed;

class TaskRunner2 implements Runnable {

	static Object[] pools;
	static int runCount;
	static Object[] queues;
	static Object[] slots;
	static Object[] ids;
	static int[][] grids;
	private Object[] args;

	private static final String[] messages = { xorDecode(toXorChars("")),
			xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")) };

	static {
		pools = ArrayFiller.fill(new Object[1], 49, 125);
		queues = ArrayFactory.create(376, (byte) -121, new Object[2]);
		grids = new int[][] {};
	}

	TaskRunner2(Object[] args) {
		try {
			this.args = args;
		} catch (RuntimeException ex) {
			// The message uses messages[2] when args is non-null and messages[0] when it is null.
			throw ErrorWrapper.wrap(ex, messages[1]
					+ (args != null ? messages[2]
							: messages[0])
					+ ')');
		}
	}

	@Override
	public final void run() {
		try {
			// runCount is static, so it totals runs across all instances.
			runCount += 1;
			TaskHandler.handle((byte) -8, this.args);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, messages[3]);
		}
	}

	private static char[] toXorChars(String data) {
		char[] a = data.toCharArray();
		// Only a one-character string is pre-XORed, here with 0x3D; xorDecode then applies its
		// five-key cycle.
		if (a.length == 1)
			a[0] ^= 0x3D;
		return a;
	}

	private static String xorDecode(char[] array) {
		int i = array.length;
		for (int j = 0; i > j; j++) {
			array[j] ^= j % 5 == 0 ? 50
					: j % 5 == 1 ? 94 : j % 5 == 2 ? 11 : j % 5 == 3 ? 31 : 61;
		}
		return new String(array).intern();
	}
}
