// Stand-in for the UM realm client (com.pcbsys.nirvana): the request named a realm that is not known.
package com.pcbsys.nirvana.client;

public class nUnknownRemoteRealmException extends Exception {

	public nUnknownRemoteRealmException(String message) {
		super(message);
	}
}
