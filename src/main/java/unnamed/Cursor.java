package unnamed;

final class Cursor {

	/** The target under the cursor, -1 for none. */
	static int target = -1 * -1955472951;
}
