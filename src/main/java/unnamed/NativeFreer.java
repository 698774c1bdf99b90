package unnamed;

import java.util.ArrayList;

/** The native objects whose peers wait to be freed, queued by their finalizers. */
final class NativeFreer {
	static final ArrayList<Object> pending = new ArrayList<>();

	/** Queues the peer of a collected object for release. */
	static final void free(Object object, int marker) {
		// Finalizers run on their own thread, so every access to pending holds its lock;
		// NativeResources.b takes the same one.
		synchronized (pending) {
			pending.add(object);
		}
	}
}
