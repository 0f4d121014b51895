// Stand-in for the UM realm client (com.pcbsys.nirvana): the realm refused the request to this user.
package com.pcbsys.nirvana.client;

public class nSecurityException extends Exception {

	public nSecurityException(String message) {
		super(message);
	}
}
