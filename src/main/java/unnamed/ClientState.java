package unnamed;

final class ClientState {
	static boolean ready;
	static Object[] slots;
	static int state;
}
