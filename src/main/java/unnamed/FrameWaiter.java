/*
 * Sleeps the calling thread and re-sets its interrupt flag if the sleep is interrupted.
 */
package unnamed;

final class FrameWaiter {

	static final void sleep(int marker, long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
