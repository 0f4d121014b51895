// Stand-in for the UM realm client (com.pcbsys.nirvana): the session is paused.
package com.pcbsys.nirvana.client;

public class nSessionPausedException extends Exception {

	public nSessionPausedException(String message) {
		super(message);
	}
}
