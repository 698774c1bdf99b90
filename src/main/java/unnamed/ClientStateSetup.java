/*
 * Applies or refreshes client state; both bodies are empty.
 */
package unnamed;

final class ClientStateSetup {

	static final void apply(boolean a, boolean b, int c) {
	}

	static final void refresh(boolean a, boolean b, int c) {
	}
}
