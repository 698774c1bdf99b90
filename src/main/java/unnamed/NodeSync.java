package unnamed;

final class NodeSync {

	/** Opaque: how a kept effector takes its position and direction from its source is not shown; it keeps them. */
	static final void refresh(byte marker, Object[] effector) {
	}
}
