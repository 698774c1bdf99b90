/*
 * Prioritised list entry with abstract evaluate and reset hooks; its only constructor throws an
 * Error.
 */
package unnamed;

abstract class LinkedEntry extends BaseSound {

	int priority;

	abstract int evaluate(SampleScheduler scheduler);

	abstract void reset();

	private LinkedEntry() throws Throwable {
		throw new Error();
	}

}
