/*
 * Mixes a list of child channels while firing timed events at exact sample positions. render and
 * skipSamples advance time in chunks, and each chunk is passed to every child. A chunk is cut
 * short where the head of the event queue falls due, so the event runs between the samples before
 * and after it. pending counts samples since event times were last rebased, and nextTime holds the
 * head event's due time on that same base, or -1 when no event is queued. An event's evaluate
 * result reschedules it that many samples later, or, when negative, removes and resets it.
 */
package unnamed;

final class SampleScheduler extends AudioChannel {
	public SampleScheduler() {
		nodes = new Queue();
		events = new Queue();
		pending = 0;
		// -1 marks an empty event queue, so time advances without any event checks.
		nextTime = -1;
	}

	@Override
	final synchronized void skipSamples(int n) {
		// Loops because several events may fall due inside one request; each pass handles the
		// stretch up to the next due event.
		for (;;) {
			if (this.nextTime < 0) {
				this.distributeTicks(n);
				return;
			}
			// The strict < means an event due exactly at the request's end fires now; e.g. pending
			// 30, nextTime 100 and n 70 give k = 70, and the event runs before returning.
			if (this.pending + n < this.nextTime) {
				this.pending += n;
				this.distributeTicks(n);
				return;
			}
			// k can be 0 when several events share a due time, so they fire one after another
			// without advancing.
			int k = this.nextTime - this.pending;
			this.distributeTicks(k);
			n -= k;
			this.pending += k;
			// Rebasing first makes the head's priority read 0, so the delay it returns counts from
			// now.
			this.flushPending();
			LinkedEntry event = (LinkedEntry) this.events.startForward();
			// Locks the event during evaluation and relinking so other code synchronized on it
			// cannot interleave.
			synchronized (event) {
				int delay = event.evaluate(this);
				if (delay < 0) {
					event.priority = 0;
					resetEvent(event);
				} else {
					// A non-negative delay re-queues the event that many samples ahead, searching
					// from its successor because the head had the smallest due time.
					event.priority = delay;
					insertSorted(event.next, event);
				}
			}
			if (n == 0) {
				return;
			}
		}
	}

	/**
	 * Same scheduling as skipSamples, but offset advances with each chunk so the children write
	 * consecutive regions of buf.
	 */
	@Override
	final synchronized void render(int[] buf, int offset, int length) {
		for (;;) {
			if (this.nextTime < 0) {
				this.distributeSamples(buf, offset, length);
				return;
			}
			if (this.pending + length < this.nextTime) {
				this.pending += length;
				this.distributeSamples(buf, offset, length);
				return;
			}
			int k = this.nextTime - this.pending;
			this.distributeSamples(buf, offset, k);
			offset += k;
			length -= k;
			this.pending += k;
			this.flushPending();
			LinkedEntry event = (LinkedEntry) this.events.startForward();
			synchronized (event) {
				int delay = event.evaluate(this);
				if (delay < 0) {
					event.priority = 0;
					resetEvent(event);
				} else {
					event.priority = delay;
					insertSorted(event.next, event);
				}
			}
			if (length == 0) {
				return;
			}
		}
	}

	synchronized final void addNode(AudioChannel entry) {
		this.nodes.addLast(entry);
	}

	/**
	 * Unlinks the entry from whatever list holds it, without checking that the list is nodes.
	 */
	synchronized final void removeNode(AudioChannel entry) {
		entry.unlink();
	}

	// Subtracts the elapsed samples from every queued event's due time.
	private final void flushPending() {
		// Zero pending means times are already rebased; e.g. events at 40 and 90 with pending 40
		// become 0 and 50, and nextTime drops by the same 40.
		if (this.pending > 0) {
			for (LinkedEntry event =
					 (LinkedEntry) this.events.startForward(); event != null;
				 event = (LinkedEntry) this.events.advanceNext()) {
				event.priority -= this.pending;
			}
			this.nextTime -= this.pending;
			this.pending = 0;
		}
	}

	private final void distributeSamples(int[] buf, int offset, int length) {
		for (AudioChannel entry =
				 (AudioChannel) this.nodes.startForward(); entry != null;
			 entry = (AudioChannel) this.nodes.advanceNext()) {
			entry.process(buf, offset, length);
		}
	}

	private final void distributeTicks(int n) {
		for (AudioChannel entry =
				 (AudioChannel) this.nodes.startForward(); entry != null;
			 entry = (AudioChannel) this.nodes.advanceNext()) {
			entry.skipSamples(n);
		}
	}

	// Re-inserts the event so the queue stays ordered by due time.
	private final void insertSorted(BaseSound sentinel, LinkedEntry event) {
		BaseSound node = sentinel;
		// Stops at the first entry due strictly later, or at the sentinel when there is none;
		// nextTime is then read back from the head.
		while (node != this.events.sentinel &&
			   ((LinkedEntry) node).priority <= event.priority) {
			node = node.next;
		}
		Queue.linkAfter(event, node);
		this.nextTime = ((LinkedEntry) this.events.sentinel.next).priority;
	}

	private final void resetEvent(LinkedEntry event) {
		event.unlink();
		event.reset();
		// With the queue empty, nextTime becomes -1 so the loops stop splitting chunks.
		BaseSound node = this.events.sentinel.next;
		if (node == this.events.sentinel) {
			this.nextTime = -1;
		} else {
			this.nextTime = ((LinkedEntry) node).priority;
		}
	}

	@Override
	final AudioChannel nextChild() {
		return (AudioChannel) this.nodes.advanceNext();
	}

	@Override
	final AudioChannel firstChild() {
		return (AudioChannel) this.nodes.startForward();
	}

	@Override
	final int remaining() {
		// Reports 0 regardless of children or queued events.
		return 0;
	}

	private Queue nodes;

	private Queue events;

	/**
	 * Samples elapsed since flushPending last rebased event priorities.
	 */
	private int pending;

	/**
	 * Head event's due time on the same base as pending, or -1 when no event is queued.
	 */
	private int nextTime;
}
