/*
 * Offers a static run method taking a byte marker that performs nothing.
 */
package unnamed;

final class Refresh {

	static final void run(byte marker) {
	}
}
