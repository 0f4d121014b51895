/*
 * Unchecked counterpart of OperationException, so callers need not declare it; its constructors
 * only forward to RuntimeException and, unlike CodeReviewRuntimeException, none of them writes to
 * the log.
 */
package com.zallador.gcs.wm.codereview.exceptions;

public class OperationRuntimeException extends RuntimeException
{
	public OperationRuntimeException()
	{
	}

	public OperationRuntimeException(String message)
	{
		super(message);
	}

	public OperationRuntimeException(Throwable cause)
	{
		super(cause);
	}

	public OperationRuntimeException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public OperationRuntimeException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
