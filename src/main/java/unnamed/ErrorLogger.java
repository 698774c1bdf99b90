package unnamed;

final class ErrorLogger {

	/** Reports a failure with the trace of where it happened. */
	static final void log(Throwable cause, int marker, String trace) {
		// Prints the trace, one space, then the cause's string form to standard error.
		System.err.println(trace + ' ' + cause);
	}
}
