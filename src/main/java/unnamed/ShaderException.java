package unnamed;

/** A shader parameter set with a value of another type. */
final class ShaderException extends RuntimeException {

	/**
	 * The descriptor is not kept: only the message reaches RuntimeException.
	 */
	ShaderException(Object[] descriptor, String message) {
		super(message);
	}
}
