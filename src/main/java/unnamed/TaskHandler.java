/*
 * Takes a marker and an argument record and leaves the record unchanged.
 */
package unnamed;

final class TaskHandler {

	static final void handle(byte marker, Object[] args) {
	}
}
