/*
 * Checked exception for code review errors that callers must declare or catch; each of its
 * constructors only passes its arguments on to Exception.
 */
package com.zallador.gcs.wm.codereview.exceptions;

public class CodeReviewException extends Exception
{
	public CodeReviewException()
	{
	}

	public CodeReviewException(String message)
	{
		super(message);
	}

	public CodeReviewException(Throwable cause)
	{
		super(cause);
	}

	public CodeReviewException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CodeReviewException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
