package unnamed;

/** The native resource manager: started by a renderer, it releases the queued peers. */
final class NativeResources {
	static boolean started;

	/** Starts the manager. */
	static final void a(int marker) {
		started = true;
	}

	/** Releases the peers queued since the last call. */
	static final void b(byte marker) {
		// Same lock as NativeFreer.free, so a peer queued after the clear waits for the next call.
		synchronized (NativeFreer.pending) {
			NativeFreer.pending.clear();
		}
	}

	/** Shuts the manager down. */
	static final void a(byte marker) {
		// Drains the queue before the flag drops, so nothing queued before shutdown stays behind.
		b(marker);
		started = false;
	}
}
