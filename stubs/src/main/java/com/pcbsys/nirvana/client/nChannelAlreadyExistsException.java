// Stand-in for the UM realm client (com.pcbsys.nirvana): a channel or queue of that name exists already.
package com.pcbsys.nirvana.client;

public class nChannelAlreadyExistsException extends Exception {

	public nChannelAlreadyExistsException(String message) {
		super(message);
	}
}
