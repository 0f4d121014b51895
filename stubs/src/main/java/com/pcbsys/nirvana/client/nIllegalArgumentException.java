// Stand-in for the UM realm client (com.pcbsys.nirvana): an argument the client refuses.
package com.pcbsys.nirvana.client;

public class nIllegalArgumentException extends Exception {

	public nIllegalArgumentException(String message) {
		super(message);
	}
}
