package unnamed;

final class FrameRunner {

	/** Runs the handler of a component. */
	static final void run(Object[] component, byte marker, Object[] group, Object[] frame) {
	}
}
