/*
 * Unchecked code review exception; the two constructors that take a check number and a file path
 * also log a SEVERE entry with the cause as soon as the exception is created.
 */
package com.zallador.gcs.wm.codereview.exceptions;

import com.zallador.gcs.wm.codereview.utils.LogWriter;

public class CodeReviewRuntimeException extends RuntimeException
{
	public CodeReviewRuntimeException()
	{
	}

	public CodeReviewRuntimeException(String message)
	{
		super(message);
	}

	public CodeReviewRuntimeException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * The entry is written on construction, even if the exception is never thrown; an Exception
	 * argument binds here and any other Throwable binds to the next overload, which logs the same
	 * message.
	 */
	public CodeReviewRuntimeException(int filenum, String filepath, Exception cause)
	{
		super(cause);
		LogWriter.severe("An Error Occurred evaluating the check [" + filenum + "] in file [" + filepath + "]", cause);
	}

	public CodeReviewRuntimeException(int filenum, String filepath, Throwable cause)
	{
		super(cause);
		LogWriter.severe("An Error Occurred evaluating the check [" + filenum + "] in file [" + filepath + "]", cause);
	}

	public CodeReviewRuntimeException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public CodeReviewRuntimeException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace)
	{
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
