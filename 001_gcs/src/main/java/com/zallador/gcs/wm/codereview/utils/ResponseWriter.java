/*
 * Prints normal responses to standard output and errors to standard error.
 */
package com.zallador.gcs.wm.codereview.utils;

public class ResponseWriter {

	public static void setResponse(String response) {
		System.out.println(response);
	}

	public static void setErrorResponse(String errorResponse) {
		System.err.println(errorResponse);
	}

}
