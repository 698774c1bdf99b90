package unnamed;

final class RenderUtil {

	/** The value of a setting record. */
	static final int getValue(int marker, Object[] setting) {
		return ((int[]) setting[0])[0];
	}
}
