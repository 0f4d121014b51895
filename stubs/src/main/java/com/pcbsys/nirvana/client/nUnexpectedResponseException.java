// Stand-in for the UM realm client (com.pcbsys.nirvana): the realm gave an answer the client did not expect.
package com.pcbsys.nirvana.client;

public class nUnexpectedResponseException extends Exception {

	public nUnexpectedResponseException(String message) {
		super(message);
	}
}
