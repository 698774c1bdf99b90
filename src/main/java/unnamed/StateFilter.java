/*
 * Returns the flag as given, whatever the state value.
 */
package unnamed;

final class StateFilter {

	static final boolean matches(boolean flag, int state) {
		return flag;
	}
}
