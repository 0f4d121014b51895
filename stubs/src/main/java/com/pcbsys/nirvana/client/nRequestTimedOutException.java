// Stand-in for the UM realm client (com.pcbsys.nirvana): the realm did not answer in time.
package com.pcbsys.nirvana.client;

public class nRequestTimedOutException extends Exception {

	public nRequestTimedOutException(String message) {
		super(message);
	}
}
