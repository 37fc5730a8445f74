package app.support;

/**
 * Final and unchecked, so callers need not declare or catch it.
 */
public final class AppRuntimeException extends RuntimeException {
	/**
	 * Creates an exception with the given message.
	 *
	 * @param msg the message
	 */
	public AppRuntimeException(final String msg) {
		super(msg);
	}
}
