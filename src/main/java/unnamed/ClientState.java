package unnamed;

final class ClientState {

	static int state;
	static boolean ready;
	/** The connection record; [11] is handed to the packets made for it. */
	static Object[] slots = new Object[12];
}
