// Stand-in for the UM realm client (com.pcbsys.nirvana): no channel or queue of that name exists.
package com.pcbsys.nirvana.client;

public class nChannelNotFoundException extends Exception {

	public nChannelNotFoundException(String message) {
		super(message);
	}
}
