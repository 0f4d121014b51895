package com.zallador.gcs.um;

/**
 * A wrapper class for exceptions that are thrown at a connection establishment.
 * 
 */
public class ConnectionException extends Exception {

	/**
	 * Kept fixed so serialized instances stay compatible across builds of this class.
	 */
	private static final long serialVersionUID = 2496282058712003173L;

	/** Constructor.
	 * 
	 * @param message exception description
	 * @param ex bubbled up exception
	 */
	public ConnectionException(final String message, final Throwable ex) {
		super(message, ex);
	}
	
	/** Constructor.
	 * 
	 * @param message exception description
	 */
	public ConnectionException(final String message) {
		super(message);
	}
	
	/** Constructor.
	 * 
	 * @param ex bubbled up exception
	 */
	public ConnectionException(final Exception ex) {
		// The cause's own message becomes this exception's message.
		super(ex);
	}
}
