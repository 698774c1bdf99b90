/*
 * Wraps the cause in a RuntimeException whose message is the context string.
 */
package unnamed;

final class ErrorWrapper {

	static final RuntimeException wrap(Throwable cause, String context) {
		return new RuntimeException(context, cause);
	}
}
