// Stand-in for the UM realm client (com.pcbsys.nirvana): the session was closed.
package com.pcbsys.nirvana.client;

public class nSessionNotConnectedException extends Exception {

	public nSessionNotConnectedException(String message) {
		super(message);
	}
}
