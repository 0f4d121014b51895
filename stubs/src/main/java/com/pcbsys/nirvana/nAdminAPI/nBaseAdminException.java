// Stand-in for the UM realm client (com.pcbsys.nirvana): the base of the admin API's exceptions.
package com.pcbsys.nirvana.nAdminAPI;

public class nBaseAdminException extends Exception {

	public nBaseAdminException(String message) {
		super(message);
	}
}
