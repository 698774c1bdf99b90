package unnamed;

final class MarkerHolder {

	/** The return instruction, one for all scripts. */
	static Object[] marker = { null, new int[] { FrameStepper.RETURN * -1106662259 } };
}
