/*
 * Checked exception for failed operations; every constructor only forwards its arguments to
 * Exception, and nothing here writes to the log.
 */
package com.zallador.gcs.wm.codereview.exceptions;

public class OperationException extends Exception
{
	public OperationException()
	{
	}

	public OperationException(String message)
	{
		super(message);
	}

	public OperationException(Throwable cause)
	{
		super(cause);
	}

	public OperationException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public OperationException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
