package unnamed;

/** Reads settings. */
final class RenderUtil {
	/** The value of a setting record: its first int, 0 for a setting never set. */
	static final int getValue(int marker, Object[] setting) {
		return setting == null ? 0 : ((int[]) setting[0])[0];
	}
}
